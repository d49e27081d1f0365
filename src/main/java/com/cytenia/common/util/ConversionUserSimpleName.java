/*
 * Parses a comma-separated address line once, in the constructor, into an immutable pipe-delimited
 * string of short names.
 */
package com.cytenia.common.util;

/**
 * The user short names of a mail address line. The line lists the receivers separated by commas,
 * each as its short name, optionally followed by {@code <display text>}:
 * {@code "zs<张三>,ls"}. {@link #getUserSimpleString()} gives them as {@code "|zs|ls|"}, so that
 * {@code '<that>' like '%|' || userSimpleName || '|%'} finds each user; "" when there is none.
 */
public class ConversionUserSimpleName {

	private final String userSimpleString;

	public ConversionUserSimpleName(String simpleNames) {
		StringBuilder sb = new StringBuilder();
		if (simpleNames != null) {
			for (String item : simpleNames.split(",")) {
				int lt = item.indexOf('<');
				String name = (lt >= 0 ? item.substring(0, lt) : item).trim();
				if (name.length() > 0) {
					// The leading pipe is added only before the first name, so "zs<张三>,ls" builds
					// "|zs|" and then "|zs|ls|". Blank items, and items that are only display
					// text, add nothing.
					sb.append(sb.length() == 0 ? "|" : "").append(name).append('|');
				}
			}
		}
		userSimpleString = sb.toString();
	}

	public String getUserSimpleString() {
		return userSimpleString;
	}
}
