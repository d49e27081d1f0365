package com.cytenia.common.util;

/** Escapes text that users typed before it is placed into HTML. Null becomes "". */
public class CharacterTool {

	/**
	 * Escapes &amp;, &lt;, &gt;, double and single quotes, and turns line breaks into
	 * {@code <br>}, so that the text shows as typed.
	 */
	public static String escapeHTMLTags(String text) {
		if (text == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(text.length() + 16);
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			case '\r':
				if (i + 1 < text.length() && text.charAt(i + 1) == '\n') {
					i++;
				}
				sb.append("<br>");
				break;
			case '\n': sb.append("<br>"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/** Escapes only &lt; and &gt;, so that no tag in the text takes effect. */
	public static String escapeHTMLTagsSimple(String text) {
		if (text == null) {
			return "";
		}
		return text.replace("<", "&lt;").replace(">", "&gt;");
	}
}
