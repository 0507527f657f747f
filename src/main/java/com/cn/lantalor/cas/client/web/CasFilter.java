/*
 * Guards the requests it is mapped to: CasClient.isValid decides whether a request goes on down
 * the chain, and any other request is answered by a view resolver. The resolver is built once in
 * init from the class named by the VIEW_RESOLVER property, so init must run before doFilter.
 */
package com.cn.lantalor.cas.client.web;

import com.cn.lantalor.cas.client.CasClient;
import com.cn.lantalor.cas.client.GetProperties;
import com.cn.lantalor.cas.client.constan.Constants;
import com.cn.lantalor.cas.client.mvc.ViewResolver;

import java.io.IOException;
import java.util.HashMap;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Passes a signed-in request on down the chain and answers any other with the view that the
 * ViewResolver named by view_resolver_class picks.
 */
public class CasFilter implements Filter {
	private ViewResolver viewResolver;

	@Override
	public void init(FilterConfig filterConfig) throws ServletException {
		try {
			// The class needs a public no-argument constructor; any failure, including a missing
			// property, stops the filter from starting.
			viewResolver = (ViewResolver) Class.forName(GetProperties.getProperty(Constants.VIEW_RESOLVER)).newInstance();
		} catch (Exception e) {
			throw new ServletException("Can't create the view resolver", e);
		}
	}

	@Override
	public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain) throws IOException, ServletException {
		HttpServletRequest request = (HttpServletRequest) req;
		HttpServletResponse response = (HttpServletResponse) res;
		if (CasClient.isValid(request)) {
			chain.doFilter(request, response);
			// Returning here keeps a passed request from also being rendered as unsigned.
			return;
		}
		try {
			// The model is empty, so the chosen view alone decides what is written.
			viewResolver.resolveView(request, response).render(new HashMap<String, Object>(), request, response);
		} catch (Exception e) {
			throw new ServletException(e);
		}
	}

	@Override
	public void destroy() {
	}
}
