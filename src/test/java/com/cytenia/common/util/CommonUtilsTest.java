/*
 * Calls CommonUtils' static helpers with plain values or with a request from request(): two
 * dynamic proxies whose session reads and writes one map. That map is both the session contents
 * and the switch for whether a session exists. Filling it turns an anonymous request into a
 * logged-in one without a container.
 */
package com.cytenia.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.junit.Test;

/** The value, session and SQL rules that the actions and BDs build on. */
public class CommonUtilsTest {

	@Test
	public void emptiness() {
		assertTrue(CommonUtils.isEmpty(null));
		assertTrue(CommonUtils.isEmpty("  "));
		assertTrue(CommonUtils.isEmpty(new ArrayList()));
		assertTrue(CommonUtils.isEmpty(new Object[0]));
		// The text "null" counts as filled for isEmpty, even though null2String turns it into "".
		// A zero number is not empty.
		assertFalse(CommonUtils.isEmpty("null"));
		assertFalse(CommonUtils.isEmpty(0L));
		// an id from the request must be a whole number
		assertFalse(CommonUtils.isEmpty("123", true));
		// With the flag true, text that is not a whole number counts as empty, so "1 or 1=1" is
		// refused as an id.
		assertTrue(CommonUtils.isEmpty("1 or 1=1", true));
		assertEquals("", CommonUtils.null2String("null"));
		assertEquals("", CommonUtils.null2String(null));
	}

	@Test
	public void monthAndDayPaddingForDateRanges() {
		// '03-07' <= to_char(po.empBirth, 'MM-DD') needs two digits each
		assertEquals("03-07", CommonUtils.appenZero("3", 2) + "-" + CommonUtils.appenZero("7", 2));
		assertEquals("12", CommonUtils.appenZero("12", 2));
		assertEquals("2024", CommonUtils.appenZero("2024", 2));
	}

	@Test
	public void idListsBecomeInConditions() {
		// Empty items between commas are dropped. An empty list becomes the always-false (1=0), so
		// the query matches nothing.
		assertEquals("(a.emp_id in (1,2,3))", CommonUtils.convertStr("1,2,,3,", "a.emp_id"));
		assertEquals("(1=0)", CommonUtils.convertStr("", "a.emp_id"));
		StringBuilder ids = new StringBuilder();
		for (int i = 1; i <= 1001; i++) {
			ids.append(i).append(',');
		}
		String sql = CommonUtils.convertStr(ids.toString(), "x");
		// 1001 ids become an in list of the first 1000 and a second in list of one, joined by or.
		assertTrue(sql.endsWith(",1000) or x in (1001))"));
		// Parameters are ordered by name and then by value, so a=2 and a=1 swap, and an empty
		// value stays as "b=".
		assertEquals("a=1&a=2&b=&c=3", CommonUtils.sortedQueryParams("c=3&a=2&b=&a=1"));
	}

	@Test
	public void mailLinkOpensUrlAuthUnderTheRootPath() {
		// the mails put the link after "http://server:port", with or without the root in the path
		String plain = CommonUtils.getUniUrl("/ezflowopen!updateProcess.action?p_wf_recordId=5");
		String rooted = CommonUtils.getUniUrl("/defaultroot/ezflowopen!updateProcess.action?p_wf_recordId=5");
		assertTrue(plain, plain.startsWith("/defaultroot/urlAuth!auth.action?redirect_url=%2Fezflowopen"));
		assertTrue(rooted, rooted.startsWith("/defaultroot/urlAuth!auth.action?redirect_url=%2Fdefaultroot%2Fezflowopen"));
		// The token is the MD5 of the UTF-8 Base64 of the query string alone, so a root prefix in
		// the path does not change it.
		assertTrue(plain.endsWith("&token=" + new MD5().toMD5(new BASE64().BASE64EncoderUTF8("p_wf_recordId=5"))));
	}

	@Test
	public void scopeTakesInUserOrgParentOrGroup() {
		// $..$ holds user ids, *..* org ids and @..@ group ids: user 7, org 5, group 9.
		String scope = "$7$*5*@9@";
		assertTrue(CommonUtils.isContainsScope(scope, "7", "1", "", "", false));
		assertTrue(CommonUtils.isContainsScope(scope, "8", "5", "", "", false));
		// The fourth argument lists the org's parents. These count only when the last flag is
		// true, so org 5 among them matches only then.
		assertTrue(CommonUtils.isContainsScope(scope, "8", "6", "$1$$5$$6$", "", true));
		assertFalse(CommonUtils.isContainsScope(scope, "8", "6", "$1$$5$$6$", "", false));
		// The fifth argument is a comma list of the user's group ids, and 9 in it matches @9@.
		assertTrue(CommonUtils.isContainsScope(scope, "8", "6", "", "3,9", false));
		assertFalse(CommonUtils.isContainsScope("", "7", "5", "", "", true));
	}

	@Test
	public void loggedInUserFromSession() {
		Map<String, Object> attrs = new HashMap<String, Object>();
		HttpServletRequest request = request(attrs);
		// With no session, windowOvertime reports a timeout and the getters fall back to a null
		// user, domain 0 and page size 15.
		assertTrue(CommonUtils.windowOvertime(request));
		assertNull(CommonUtils.getSessionUserId(request));
		assertEquals(Long.valueOf(0), CommonUtils.getSessionDomainId(request));
		assertEquals(15, CommonUtils.getUserPageSize(request));
		attrs.put("userId", "42");
		attrs.put("domainId", "0");
		attrs.put("orgId", 5L);
		attrs.put("userName", "张三");
		attrs.put("userPageSize", "30");
		assertFalse(CommonUtils.windowOvertime(request));
		assertEquals(Long.valueOf(42), CommonUtils.getSessionUserId(request));
		assertEquals(Long.valueOf(5), CommonUtils.getSessionOrgId(request));
		assertEquals("张三", CommonUtils.getSessionUserName(request));
		assertEquals("", CommonUtils.getSessionOrgIdString(request));
		assertEquals(30, CommonUtils.getUserPageSize(request));
		CommonUtils.setSessionUserPageSize(20, request);
		assertEquals(20, CommonUtils.getUserPageSize(request));
	}

	/** A request whose session holds {@code attrs}; no session while attrs is empty. */
	static HttpServletRequest request(final Map<String, Object> attrs) {
		final HttpSession session = (HttpSession) Proxy.newProxyInstance(CommonUtilsTest.class.getClassLoader(),
				new Class[] { HttpSession.class }, (p, m, a) -> {
					if (m.getName().equals("getAttribute")) return attrs.get(a[0]);
					if (m.getName().equals("setAttribute")) return attrs.put((String) a[0], a[1]);
					return null;
				});
		return (HttpServletRequest) Proxy.newProxyInstance(CommonUtilsTest.class.getClassLoader(),
				new Class[] { HttpServletRequest.class }, (p, m, a) -> {
					if (m.getName().equals("getSession")) {
						// getSession() with no argument counts as create=true. getSession(false)
						// returns null while the map is empty.
						boolean create = a == null || (Boolean) a[0];
						return create || !attrs.isEmpty() ? session : null;
					}
					return null;
				});
	}
}
