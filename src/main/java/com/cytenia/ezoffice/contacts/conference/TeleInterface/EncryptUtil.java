/*
 * Produces the two encodings used for telephone-conference signatures, both computed over the
 * UTF-8 bytes of the text.
 */
package com.cytenia.ezoffice.contacts.conference.TeleInterface;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

/**
 * 电话会议平台接口的签名: MD5 摘要 (十六进制) 与 Base64 编码。
 */
public class EncryptUtil {

	public String md5Digest(String text) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < digest.length; i++) {
			// Masking with 0xff keeps negative bytes positive, and %02X pads to two upper-case hex
			// digits, so the result is always 32 characters.
			sb.append(String.format("%02X", digest[i] & 0xff));
		}
		return sb.toString();
	}

	public String base64Encoder(String text) {
		return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
	}
}
