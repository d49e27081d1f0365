/*
 * Builds a request from a plain map by backing an HttpServletRequestWrapper with a dynamic proxy
 * whose Handler answers every HttpServletRequest call. Parameter calls read the original map, and
 * attribute calls work on a copy taken at construction. getSession returns a second proxy on the
 * same Handler, so session attributes and request attributes are one shared map. Later changes to
 * the caller's map show in parameters but not in attributes.
 */
package com.cytenia.common.util;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpSession;

/**
 * 由流程变量map构造的请求，供移动端/接口办理流程时调用表单类的 方法(HttpServletRequest)。
 * 请求参数取自map（String[]原样，其他值转为字符串）；请求属性和会话属性起初也是map中的值，
 * setAttribute只改本请求的属性，不改map。其余方法返回空值(null、0、false)。
 */
public class WhirHttpRequest extends HttpServletRequestWrapper {

	public WhirHttpRequest(Map parameters) {
		super((HttpServletRequest) proxy(HttpServletRequest.class, new Handler(parameters)));
	}

	private static Object proxy(Class type, InvocationHandler handler) {
		return Proxy.newProxyInstance(WhirHttpRequest.class.getClassLoader(), new Class[] { type }, handler);
	}

	/** 请求和会话共用 */
	private static class Handler implements InvocationHandler {
		private final Map parameters;
		private final Map attributes;
		private HttpSession session;

		Handler(Map parameters) {
			this.parameters = parameters;
			this.attributes = new HashMap(parameters);
		}

		public Object invoke(Object proxy, Method method, Object[] args) {
			String name = method.getName();
			if ("getParameter".equals(name)) {
				// getParameter gives the first element of a String[] value; an empty array throws
				// ArrayIndexOutOfBoundsException.
				String[] values = values(args[0]);
				return values == null ? null : values[0];
			} else if ("getParameterValues".equals(name)) {
				return values(args[0]);
			} else if ("getParameterNames".equals(name)) {
				return Collections.enumeration(parameters.keySet());
			} else if ("getParameterMap".equals(name)) {
				Map map = new HashMap();
				for (Iterator it = parameters.keySet().iterator(); it.hasNext();) {
					Object key = it.next();
					map.put(key, values(key));
				}
				return map;
			} else if ("getAttribute".equals(name)) {
				return attributes.get(args[0]);
			} else if ("setAttribute".equals(name)) {
				attributes.put(args[0], args[1]);
				return null;
			} else if ("removeAttribute".equals(name)) {
				attributes.remove(args[0]);
				return null;
			} else if ("getAttributeNames".equals(name)) {
				return Collections.enumeration(attributes.keySet());
			} else if ("getSession".equals(name)) {
				if (session == null) {
					// Created on first use and kept, so every getSession call, with or without its
					// create flag, returns the same session proxy.
					session = (HttpSession) proxy(HttpSession.class, this);
				}
				return session;
			} else if ("equals".equals(name)) {
				// equals and hashCode go by proxy identity, so each proxy equals only itself.
				return Boolean.valueOf(proxy == args[0]);
			} else if ("hashCode".equals(name)) {
				return Integer.valueOf(System.identityHashCode(proxy));
			}
			// Every other call, e.g. getHeader or getContextPath, answers null, and int, long and
			// boolean methods answer zero or false because a null cannot be unboxed into them.
			Class type = method.getReturnType();
			if (type == boolean.class) {
				return Boolean.FALSE;
			} else if (type == int.class) {
				return Integer.valueOf(0);
			} else if (type == long.class) {
				return Long.valueOf(0);
			}
			return null;
		}

		private String[] values(Object key) {
			Object value = parameters.get(key);
			if (value == null) {
				return null;
			}
			// A value that is not an array becomes a one-element array of its text, e.g. an
			// Integer 5 becomes {"5"}.
			return value instanceof String[] ? (String[]) value : new String[] { String.valueOf(value) };
		}
	}
}
