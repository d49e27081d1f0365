/*
 * Extends commons-lang StringUtils, so callers get both its methods and these additions through
 * one class name. The additions cover empty-object and number tests, character-code strings,
 * line-break and tag conversion, thumbnail names, and list joining.
 */
package com.cytenia.component.util;

import java.util.List;

/**
 * 字符串工具：commons-lang的StringUtils（isEmpty、isBlank、isNumeric等），加上本系统用到的方法
 */
public class StringUtils extends org.apache.commons.lang.StringUtils {

	/**
	 * 对象为null或其字符串为空
	 */
	public static boolean isEmpty(Object obj) {
		// Whitespace is not empty here: an object whose text is " " returns false.
		return obj == null || obj.toString().length() == 0;
	}

	/**
	 * 是否为数字（可带符号和小数），如"-1.5"
	 */
	public static boolean isNumber(String str) {
		// Digits are needed on both sides of a decimal point, so "1." and ".5" are rejected.
		return str != null && str.matches("[+-]?\\d+(\\.\\d+)?");
	}

	/**
	 * 是否为整数（可带符号），如"-15"
	 */
	public static boolean isInteger(String str) {
		return str != null && str.matches("[+-]?\\d+");
	}

	/**
	 * 把每个字符换成它的编码，连成一串数字，用于把字符串当数字比较
	 */
	public static String stringToASCII(String str) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < str.length(); i++) {
			// Example: "AB" gives "6566", each char's code with no separator between them.
			sb.append((int) str.charAt(i));
		}
		return sb.toString();
	}

	/**
	 * 换行转为&lt;br&gt;
	 */
	public static String AddBr(String str) {
		// "\r\n" is tried before the single characters, so a CRLF pair becomes one <br>, not two.
		return str == null ? "" : str.replaceAll("\r\n|\r|\n", "<br>");
	}

	/**
	 * 去掉html标签，只留文字
	 */
	public static String HtmlToText(String html) {
		if (html == null) {
			return "";
		}
		// Script and style blocks are removed with their contents first; (?is) makes this
		// case-insensitive and lets it span lines. Entities such as &amp; are left as they are.
		return html.replaceAll("(?is)<(script|style)[^>]*>.*?</\\1>", "").replaceAll("<[^>]*>", "");
	}

	/**
	 * 取小图的文件名：a/b.jpg 取 a/b_small.jpg（小图与原图同目录，见ImageUtils的调用）
	 */
	public static String getFilePathOrNameSmall(String fileName) {
		int dot = fileName.lastIndexOf('.');
		// When there is no dot after the last slash, the suffix is appended. For example, "a.d/c"
		// gives "a.d/c_small".
		if (dot <= fileName.lastIndexOf('/')) {
			return fileName + "_small";
		}
		return fileName.substring(0, dot) + "_small" + fileName.substring(dot);
	}

	/**
	 * 把list的元素用分隔符连成字符串
	 */
	public static String listToString(List list, String separator) {
		// join turns null elements into empty text and returns null for a null list.
		return join(list, separator);
	}
}
