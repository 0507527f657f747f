/*
 * Stand-in for the CAS server, a sign-in service that can't be had here. It keeps the tickets it
 * issues in memory and serves CasClientService over Hessian at /hessian/hessianRemoting and a
 * sign-in page at /. Started by `mvn test-compile exec:java` on port 8081.
 */
package casstub;

import com.caucho.hessian.server.HessianServlet;
import com.cn.lantalor.cas.client.bean.UserStore;
import com.cn.lantalor.cas.client.service.CasClientService;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;

public class CasServer extends HessianServlet implements CasClientService {
	/** Ticket to user id. */
	private static final Map<String, String> TICKETS = new ConcurrentHashMap<String, String>();

	@Override
	public boolean isVaild(String code) {
		return code != null && TICKETS.containsKey(code);
	}

	@Override
	public UserStore getUserId(String code) {
		if (!isVaild(code)) {
			return null;
		}
		UserStore userStore = new UserStore();
		userStore.setUserId(TICKETS.get(code));
		return userStore;
	}

	/** The sign-in page: issues a ticket for `user` and sends the browser back to `redirect`. */
	public static class SignIn extends HttpServlet {
		@Override
		protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
			String user = request.getParameter("user");
			String redirect = request.getParameter("redirect");
			if (StringUtils.isBlank(user)) {
				response.setContentType("text/html; charset=UTF-8");
				response.getWriter().print("<form>User name: <input name=\"user\"><input type=\"hidden\" name=\"redirect\" value=\""
						+ StringEscapeUtils.escapeHtml(StringUtils.defaultString(redirect)) + "\"><button>Sign in</button></form>");
				return;
			}
			String ticket = UUID.randomUUID().toString();
			TICKETS.put(ticket, user);
			Cookie cookie = new Cookie("ST", ticket);
			cookie.setPath("/");
			response.addCookie(cookie);
			response.sendRedirect(redirect + "?ST=" + ticket);
		}
	}

	public static Server start(int port) throws Exception {
		ServletContextHandler context = new ServletContextHandler();
		context.addServlet(CasServer.class, "/hessian/hessianRemoting");
		context.addServlet(SignIn.class, "/");
		Server server = new Server(port);
		server.setHandler(context);
		server.start();
		return server;
	}

	public static void main(String[] args) throws Exception {
		start(8081).join();
	}
}
