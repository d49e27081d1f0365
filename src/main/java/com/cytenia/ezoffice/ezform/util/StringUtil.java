package com.cytenia.ezoffice.ezform.util;

public class StringUtil {

	/** The text with the characters that XHTML gives a meaning escaped; null gives "". */
	public static String XHTMLEnc(String s) {
		if (s == null) {
			return "";
		}
		StringBuilder b = new StringBuilder(s.length());
		for (char c : s.toCharArray()) {
			switch (c) {
			case '&': b.append("&amp;"); break;
			case '<': b.append("&lt;"); break;
			case '>': b.append("&gt;"); break;
			case '"': b.append("&quot;"); break;
			case '\'': b.append("&#39;"); break;
			default: b.append(c);
			}
		}
		return b.toString();
	}

	/** True for a non-empty run of digits; so an id can go into SQL unquoted. */
	public static boolean isNumber(String s) {
		return s != null && s.matches("[0-9]+");
	}
}
