/*
 * Maps a show code to a component class by name and builds instances through reflection.
 * createUIClass prefixes this package and "UI", createClass loads the class, and invokeConstructor
 * picks the public constructor taking that many Strings. Example: code "807" loads UI807, and two
 * params call UI807(String, String).
 */
package com.cytenia.ezoffice.ezform.ui;

import java.lang.reflect.Constructor;

/**
 * Finds the component class of a field's show code ("111" is UI111 of this package) and builds it.
 */
public class UIFactory {

	private static final UIFactory instance = new UIFactory();

	public static UIFactory getInstance() {
		return instance;
	}

	public Class createUIClass(String code) {
		return createClass(UIFactory.class.getPackage().getName() + ".UI" + code);
	}

	public Class createClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// An unknown code surfaces as IllegalArgumentException.
			throw new IllegalArgumentException("no such class: " + className, e);
		}
	}

	/** Calls the public constructor that takes as many String arguments as params holds. */
	public static Object invokeConstructor(Class clazz, Object[] params) {
		try {
			// Every parameter type is String, so any count without a matching constructor, or any
			// non-String argument, ends as IllegalStateException.
			Class[] types = new Class[params.length];
			for (int i = 0; i < params.length; i++) {
				types[i] = String.class;
			}
			Constructor c = clazz.getConstructor(types);
			return c.newInstance(params);
		} catch (Exception e) {
			throw new IllegalStateException("cannot build " + clazz.getName(), e);
		}
	}
}
