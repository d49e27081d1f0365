/*
 * Hashes text to an MD5 digest written as uppercase hex.
 */
package com.cytenia.component.util;

import java.nio.charset.StandardCharsets;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * MD5摘要
 */
public class MD5 {

	/**
	 * @param str 明文（按UTF-8取字节）
	 * @return 32位大写十六进制的MD5值，与ORG_EMPLOYEE.USERPASSWORD中保存的密码同格式
	 */
	public String toMD5(String str) {
		// md5Hex gives 32 lowercase hex characters, and they are uppercased here to match the
		// stored form.
		return DigestUtils.md5Hex(str.getBytes(StandardCharsets.UTF_8)).toUpperCase();
	}
}
