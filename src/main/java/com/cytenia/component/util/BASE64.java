/*
 * Encodes a string's bytes in a named charset as single-line Base64.
 */
package com.cytenia.component.util;

import java.io.UnsupportedEncodingException;

import org.apache.commons.codec.binary.Base64;

/**
 * BASE64编码
 */
public class BASE64 {

	/**
	 * @param str 字符串
	 * @param encoding 取字节用的字符编码
	 * @return BASE64编码（不换行）
	 */
	public static String BASE64Encoder(String str, String encoding) {
		try {
			return Base64.encodeBase64String(str.getBytes(encoding));
		} catch (UnsupportedEncodingException e) {
			// An unknown charset name becomes an unchecked exception, so callers need no try
			// block.
			throw new IllegalArgumentException(e);
		}
	}
}
