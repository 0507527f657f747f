package com.cn.lantalor.cas.client.bean;

import java.io.Serializable;

/**
 * The signed-in user that the CAS server sends back over Hessian.
 */
public class UserStore implements Serializable {
	private static final long serialVersionUID = 1L;
	private String userId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
