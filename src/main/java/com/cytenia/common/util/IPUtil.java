/*
 * Picks the client IP from proxy headers in a fixed order, falls back to the socket address, and
 * keeps only the first address of a chain.
 */
package com.cytenia.common.util;

import javax.servlet.http.HttpServletRequest;

/**
 * 取请求来源ip
 */
public class IPUtil {

	/**
	 * 依次取代理头 x-forwarded-for、Proxy-Client-IP、WL-Proxy-Client-IP 中第一个有值（非unknown）的，
	 * 都没有时取 request.getRemoteAddr()；经多级代理时（"a, b"）取第一个ip
	 */
	public static String getIpAddr(HttpServletRequest request) {
		String[] headers = { "x-forwarded-for", "Proxy-Client-IP", "WL-Proxy-Client-IP" };
		String ip = null;
		for (int i = 0; i < headers.length && isEmpty(ip); i++) {
			ip = request.getHeader(headers[i]);
		}
		if (isEmpty(ip)) {
			ip = request.getRemoteAddr();
		}
		// A header value such as "a, b" gives "a". A null remote address gives an empty string.
		return ip == null ? "" : ip.split(",")[0].trim();
	}

	private static boolean isEmpty(String ip) {
		return ip == null || ip.length() == 0 || "unknown".equalsIgnoreCase(ip);
	}
}
