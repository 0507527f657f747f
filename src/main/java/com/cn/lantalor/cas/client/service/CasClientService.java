/*
 * Remote Hessian contract that takes a service ticket and returns the user or its validity.
 */
package com.cn.lantalor.cas.client.service;

import com.cn.lantalor.cas.client.bean.UserStore;

public interface CasClientService {
	UserStore getUserId(String code);
	boolean isVaild(String code);
}
