package com.cytenia.service.common;

import static org.junit.Assert.assertEquals;

import com.cytenia.common.util.MD5;
import com.cytenia.start.TestDb;
import com.cytenia.start.WebApp;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The single sign-on of loginAuthSSO: the user whose token and identity number the link carries is logged on. */
@RunWith(WebApp.Runner.class)
public class TicketUtilTest {

	private final long user = 931000 + System.nanoTime() % 9000;

	@After
	public void removeUser() throws Exception {
		TestDb.removeUser(user);
	}

	/** A token is matched as it is stored, a backslash in it too. */
	@Test
	public void theUserOfTheTokenIsLoggedOn() throws Exception {
		TestDb.user(user, "sso" + user, "单点");
		String token = "tk" + user + "\\a";
		TestDb.sql("update org_employee set user_token='" + token.replace("\\", "\\\\") + "', empidcard='4401" + user + "' where emp_id=" + user);
		final Map<String, Object> session = new HashMap<String, Object>();
		HttpSession httpSession = (HttpSession) Proxy.newProxyInstance(HttpSession.class.getClassLoader(), new Class[] { HttpSession.class },
				(proxy, method, args) -> "setAttribute".equals(method.getName()) && args[1] != null ? session.put((String) args[0], args[1]) : null);
		HttpServletResponse response = (HttpServletResponse) Proxy.newProxyInstance(HttpServletResponse.class.getClassLoader(),
				new Class[] { HttpServletResponse.class }, (proxy, method, args) -> null);
		HttpServletRequest request = TestDb.request("userName", "sso" + user, "token", token, "rnd",
				new MD5().toMD5(token).toLowerCase().substring(2, 10), "identityNo", "4401" + user, "reurl", "/defaultroot/desktop.jsp");
		assertEquals("/defaultroot/desktop.jsp", new TicketUtil().loginAuthSSO(request, response, httpSession));
		assertEquals("sso" + user, session.get("userAccount"));
		assertEquals(String.valueOf(user), String.valueOf(session.get("userId")));
	}
}
