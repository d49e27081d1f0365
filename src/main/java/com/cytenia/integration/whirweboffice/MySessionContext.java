/*
 * Keeps a static map from session id to HttpSession: adding under an existing id replaces the
 * entry, null sessions and null ids are ignored, and an unknown id gives null.
 */
package com.cytenia.integration.whirweboffice;

import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpSession;

/**
 * The live sessions by id: SystemListener adds each session when it is created and removes it when
 * it ends, so that a request without the session cookie (the Office plug-in's, OfficeUtilServlet)
 * finds the user's session by the id it carries.
 */
public class MySessionContext {

	/**
	 * ConcurrentHashMap lets listener threads add and remove entries while requests read them; an
	 * entry stays until DelSession.
	 */
	private static final ConcurrentHashMap<String, HttpSession> SESSIONS = new ConcurrentHashMap<String, HttpSession>();

	public static void AddSession(HttpSession session) {
		if (session != null) {
			SESSIONS.put(session.getId(), session);
		}
	}

	public static void DelSession(HttpSession session) {
		if (session != null) {
			SESSIONS.remove(session.getId());
		}
	}

	public static HttpSession getSession(String sessionId) {
		return sessionId == null ? null : SESSIONS.get(sessionId);
	}
}
