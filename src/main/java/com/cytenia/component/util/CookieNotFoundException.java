/*
 * Checked exception, so callers must catch or declare it. It can carry an optional message.
 */
package com.cytenia.component.util;

/**
 * cookie没有被找到时的异常
 */
public class CookieNotFoundException extends Exception {
	private static final long serialVersionUID = 1L;

	public CookieNotFoundException() {
		super();
	}

	public CookieNotFoundException(String message) {
		super(message);
	}
}
