/*
 * Decides how a request without a valid sign-in is answered: scripts get a JSON view, everything
 * else gets a redirect view.
 */
package com.cn.lantalor.cas.client.mvc;

import com.cn.lantalor.cas.client.mvc.view.JsonView;
import com.cn.lantalor.cas.client.mvc.view.RedirectView;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * JsonView for an XMLHttpRequest, RedirectView for any other request.
 */
public class DefaultViewResolver implements ViewResolver {
	@Override
	public View resolveView(HttpServletRequest request, HttpServletResponse response) {
		// Only this exact header value counts; a missing header is null and falls through to the
		// redirect.
		if ("XMLHttpRequest".equals(request.getHeader("X-Requested-With"))) {
			return new JsonView();
		}
		return new RedirectView();
	}
}
