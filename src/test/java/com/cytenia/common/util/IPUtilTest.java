/*
 * Builds requests as proxies that answer getRemoteAddr with a fixed address and every other call
 * from a header map keyed by its first argument. It then checks which address IPUtil.getIpAddr
 * picks.
 */
package com.cytenia.common.util;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

/** Which address a request comes from, as the IP white lists check it. */
public class IPUtilTest {

	private static HttpServletRequest request(final String remoteAddr, String... headers) {
		final Map<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < headers.length; i += 2) {
			map.put(headers[i], headers[i + 1]);
		}
		return (HttpServletRequest) Proxy.newProxyInstance(IPUtilTest.class.getClassLoader(),
				new Class[] { HttpServletRequest.class },
				(proxy, method, args) -> "getRemoteAddr".equals(method.getName()) ? remoteAddr : map.get(args[0]));
	}

	@Test
	public void theFirstProxyHeaderWithAnAddressWinsOverTheConnection() {
		assertEquals("10.0.0.5", IPUtil.getIpAddr(request("127.0.0.1", "x-forwarded-for", "10.0.0.5, 172.16.0.1",
				"Proxy-Client-IP", "10.0.0.6")));
		// "unknown" and an empty value are both skipped, so the third header, WL-Proxy-Client-IP,
		// decides.
		assertEquals("10.0.0.7", IPUtil.getIpAddr(request("127.0.0.1", "x-forwarded-for", "unknown",
				"Proxy-Client-IP", "", "WL-Proxy-Client-IP", "10.0.0.7")));
	}

	@Test
	public void withoutProxyHeadersTheConnectionAddressIsUsed() {
		// With no headers, the map returns null for each name and the connection's remote address
		// is used.
		assertEquals("192.168.1.20", IPUtil.getIpAddr(request("192.168.1.20")));
	}
}
