/*
 * Hashes text with the platform's MD5 digest and hex-encodes it through a lookup table. Both
 * public methods share one implementation, so either name gives identical strings.
 */
package com.cytenia.common.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as the code stores and compares them: 32 upper-case hex characters of the UTF-8
 * bytes of the text. Passwords are kept this way in ORG_EMPLOYEE.USERPASSWORD, whichever of the
 * two names wrote them; callers that want lower case (TicketUtil) lower it themselves.
 */
public class MD5 {

	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	/** The MD5 of {@code text} as upper-case hex; null stays null. */
	public String toMD5(String text) {
		if (text == null) {
			return null;
		}
		MessageDigest md;
		try {
			// A new MessageDigest is taken on each call because digest instances hold state, so
			// the method can run on several threads at once. MD5 is required on every Java
			// platform.
			md = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
		byte[] digest = md.digest(text.getBytes(StandardCharsets.UTF_8));
		char[] out = new char[digest.length * 2];
		for (int i = 0; i < digest.length; i++) {
			// Each byte gives two characters, high nibble first. The mask removes sign extension,
			// so byte -1 (0xFF) gives "FF" instead of a negative index.
			out[2 * i] = HEX[(digest[i] >> 4) & 0xF];
			out[2 * i + 1] = HEX[digest[i] & 0xF];
		}
		return new String(out);
	}

	/** The same digest as {@link #toMD5(String)}, under the name the password screens use. */
	public String getMD5ofStr(String text) {
		return toMD5(text);
	}
}
