package com.cn.lantalor.cas.client.web;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

public class WebContext {
	/**
	 * Value of the request's cookie of that name, or null when there is none.
	 */
	public static String getCookieByName(String name, HttpServletRequest request) {
		Cookie[] cookies = request.getCookies();
		if (cookies != null) {
			for (Cookie cookie : cookies) {
				if (name.equals(cookie.getName())) {
					return cookie.getValue();
				}
			}
		}
		return null;
	}
}
