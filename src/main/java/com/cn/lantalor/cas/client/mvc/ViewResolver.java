/*
 * Chooses the View that should render a given request and response.
 */
package com.cn.lantalor.cas.client.mvc;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * @Description 视图解析
 */
public interface ViewResolver {
	public View resolveView(HttpServletRequest request,HttpServletResponse response);  
}
