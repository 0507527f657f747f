/*
 * Reads the CAS server URL and the Hessian connect and read timeouts from cas.properties once, at
 * class load. It then builds a Hessian proxy to the remote CasClientService at url +
 * "/hessian/hessianRemoting". Both public checks take the service ticket from the request and
 * forward it to that proxy. If the proxy could not be created, hessianService stays null, and the
 * checks return null or false without any remote call.
 */
package com.cn.lantalor.cas.client;

import com.caucho.hessian.client.HessianProxyFactory;
import com.cn.lantalor.cas.client.bean.UserStore;
import com.cn.lantalor.cas.client.constan.Constants;
import com.cn.lantalor.cas.client.service.CasClientService;
import com.cn.lantalor.cas.client.web.WebContext;

import java.net.MalformedURLException;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;

public class CasClient {
	private static String url;
	private static long conn_time;
	private static long read_time;
	private static final long DEFAULT_CONNECTION_TIMEOUT = 3000;
	private static final long DEFAULT_READ_TIMEOUT = 3000;
	private static final String HESSIAN_CONNECTION_TIMEOUT = "connection_timeout";
	private static final String HESSIAN_READ_TIMEOUT = "read_timeout";
	private static CasClientService hessianService = null;
	static {
		url = GetProperties.getProperty(Constants.CAS_URL);
		conn_time = DEFAULT_CONNECTION_TIMEOUT;
		// Example: connection_timeout=5000 replaces the 3000 ms default, and a blank or absent
		// value keeps it. A non-numeric value makes Long.valueOf throw, which aborts class
		// initialisation.
		String cTime = GetProperties.getProperty(HESSIAN_CONNECTION_TIMEOUT);
		if (StringUtils.isNotBlank(cTime)) {
			conn_time = Long.valueOf(cTime);
		}
		read_time = DEFAULT_READ_TIMEOUT;
		String rTime = GetProperties.getProperty(HESSIAN_READ_TIMEOUT);
		if (StringUtils.isNotBlank(rTime)) {
			read_time = Long.valueOf(rTime);
		}
		HessianProxyFactory factory = new HessianProxyFactory();
		factory.setConnectTimeout(conn_time);
		factory.setReadTimeout(read_time);
		try {
			hessianService = (CasClientService) factory.create(CasClientService.class, url + "/hessian/hessianRemoting");
		} catch (MalformedURLException e) {
			// Only a malformed URL is caught here, and in that case hessianService remains null.
			e.printStackTrace();
		}
	}

	/**
	 * Returns the remote user record for the ticket, or null when there is no proxy. A missing
	 * ticket is passed on as null.
	 */
	public static UserStore getUserId(HttpServletRequest request) {
		if (hessianService != null) {
			String uuid = getUuId(request);
			return hessianService.getUserId(uuid);
		}
		return null;
	}

	/**
	 * Asks the remote service whether the ticket is valid, and gives false when there is no proxy.
	 */
	public static boolean isValid(HttpServletRequest request) {
		if (hessianService != null) {
			String uuid = getUuId(request);
			return hessianService.isVaild(uuid);
		}
		return false;
	}

	// Service ticket from the request parameter, falling back to the cookie
	private static String getUuId(HttpServletRequest request) {
		String uuid = request.getParameter(Constants.REQUEST_PARAM_NAME_SERVICE_TICKET);
		// An empty or whitespace-only parameter counts as absent, so the cookie with the same name
		// "ST" is tried instead.
		if (StringUtils.isBlank(uuid)) {
			uuid = WebContext.getCookieByName(Constants.REQUEST_PARAM_NAME_SERVICE_TICKET, request);
		}
		return uuid;
	}
}
