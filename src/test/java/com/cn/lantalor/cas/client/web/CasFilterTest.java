/*
 * Tests the filter end to end. It starts CasServer on the port of the CAS_URL property and a Jetty
 * app on a free port, with CasFilter in front of a servlet that prints the user id. It then checks
 * what browser, script, signed-in and unknown-ticket requests get back. Both servers start once
 * for the class and stop after it, so all tests share the tickets CasServer keeps in memory.
 */
package com.cn.lantalor.cas.client.web;

import static org.junit.Assert.assertEquals;

import casstub.CasServer;
import com.cn.lantalor.cas.client.CasClient;
import com.cn.lantalor.cas.client.GetProperties;
import com.cn.lantalor.cas.client.constan.Constants;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.EnumSet;
import java.util.Properties;
import java.util.Scanner;

import javax.servlet.DispatcherType;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class CasFilterTest {
	private static Server cas;
	private static Server app;
	private static String appUrl;

	public static class UserServlet extends HttpServlet {
		@Override
		protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
			response.getWriter().print(CasClient.getUserId(request).getUserId());
		}
	}

	@BeforeClass
	public static void start() throws Exception {
		cas = CasServer.start(URI.create(GetProperties.getProperty(Constants.CAS_URL)).getPort());
		ServletContextHandler context = new ServletContextHandler();
		context.setContextPath("/app");
		context.addFilter(CasFilter.class, "/*", EnumSet.of(DispatcherType.REQUEST));
		context.addServlet(UserServlet.class, "/*");
		// Port 0 lets Jetty pick a free port, which is read back below to build appUrl.
		app = new Server(0);
		app.setHandler(context);
		app.start();
		appUrl = "http://localhost:" + ((ServerConnector) app.getConnectors()[0]).getLocalPort() + "/app/user";
	}

	@AfterClass
	public static void stop() throws Exception {
		app.stop();
		cas.stop();
	}

	private static HttpURLConnection get(String url, String header, String value) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// Redirects are not followed, so tests can check the 302 status and its Location header
		// themselves.
		connection.setInstanceFollowRedirects(false);
		if (header != null) {
			connection.setRequestProperty(header, value);
		}
		return connection;
	}

	private static String body(HttpURLConnection connection) throws IOException {
		assertEquals(200, connection.getResponseCode());
		// With the \A delimiter, next() returns the whole stream as one token.
		return new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next().trim();
	}

	private static void assertSentToSignIn(HttpURLConnection connection) throws IOException {
		assertEquals(302, connection.getResponseCode());
		// The httpsAddressesKeepTheirScheme test shows that this address follows the CAS_URL and
		// REDICT_URL properties, with the redirect URL-encoded, so this string holds only for the
		// values those properties have in the test run.
		assertEquals("http://localhost:8081?redirect=http%3A%2F%2Flocalhost%3A8080%2Fapp", connection.getHeaderField("Location"));
	}

	@Test
	public void browserWithoutTicketIsSentToSignIn() throws IOException {
		assertSentToSignIn(get(appUrl, null, null));
	}

	@Test
	public void scriptWithoutTicketGetsJson401() throws IOException {
		// The JSON 401 arrives with HTTP status 200, because body asserts 200 before reading.
		assertEquals("{\"cas_code\":{\"code\":\"401\"}}", body(get(appUrl, "X-Requested-With", "XMLHttpRequest")));
	}

	@Test
	public void signedInTicketPassesAsParameterOrCookie() throws IOException {
		HttpURLConnection signIn = get("http://localhost:8081/?user=alice&redirect=http://localhost:8080/app", null, null);
		assertEquals(302, signIn.getResponseCode());
		// The ticket is the part of CasServer's redirect that follows ?ST=.
		String ticket = signIn.getHeaderField("Location").split("\\?ST=")[1];
		assertEquals("alice", body(get(appUrl + "?ST=" + ticket, null, null)));
		// The same ticket is accepted a second time, now as an ST cookie, so a ticket can be
		// checked more than once.
		assertEquals("alice", body(get(appUrl, "Cookie", "ST=" + ticket)));
	}

	@Test
	public void unknownTicketIsSentToSignIn() throws IOException {
		assertSentToSignIn(get(appUrl + "?ST=unknown", null, null));
	}

	@Test
	public void httpsAddressesKeepTheirScheme() throws Exception {
		// Forces CasClient's static initialisation to run before the properties are changed.
		Class.forName(CasClient.class.getName());
		Field field = GetProperties.class.getDeclaredField("props");
		field.setAccessible(true);
		// props is static, so changes made here reach the filter running in the app.
		Properties props = (Properties) field.get(null);
		Properties saved = (Properties) props.clone();
		props.setProperty(Constants.CAS_URL, "https://cas.example.com");
		props.setProperty(Constants.REDICT_URL, "https://app.example.com");
		try {
			HttpURLConnection connection = get(appUrl, null, null);
			assertEquals(302, connection.getResponseCode());
			assertEquals("https://cas.example.com?redirect=https%3A%2F%2Fapp.example.com%2Fapp", connection.getHeaderField("Location"));
		} finally {
			// putAll writes the saved values back, so later tests see the original addresses.
			props.putAll(saved);
		}
	}
}
