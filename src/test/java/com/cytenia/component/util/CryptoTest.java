/*
 * Checks the logon page's RSA path, using a helper that mimics the page's encryption, then an MD5
 * digest's format and an AES round trip under a key name.
 */
package com.cytenia.component.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.interfaces.RSAPublicKey;

import org.junit.Test;

/** Password transport (RSA), stored passwords (MD5) and configuration secrets (AES). */
public class CryptoTest {

	/** Encrypts as the logon page's RSA.js does: chars packed low byte first, no padding, hex. */
	private String encryptLikePage(String text, RSAPublicKey key) {
		byte[] bytes = new byte[text.length()];
		for (int i = 0; i < bytes.length; i++) {
			// Reverses the char order and keeps only each char's low byte, so the first char ends
			// up least significant; for example, "ab" becomes the bytes b, a.
			bytes[bytes.length - 1 - i] = (byte) text.charAt(i);
		}
		// Unpadded RSA: the unsigned integer is raised to the public exponent modulo n and written
		// as lower-case hex without leading zeros.
		return new BigInteger(1, bytes).modPow(key.getPublicExponent(), key.getModulus()).toString(16);
	}

	@Test
	public void pagePasswordDecryptsWithTheServerKeyPair() throws Exception {
		RSAPublicKey key = RSAUtils.getDefaultPublicKey();
		// The text is URL-encoded first so that every char fits in one byte; with the true flag
		// the result comes back decoded.
		String sent = encryptLikePage(URLEncoder.encode("密码Ab1!", "UTF-8"), key);
		assertEquals("密码Ab1!", RSAUtils.decryptStringByJs(sent, true));
		assertEquals("Ab1!", RSAUtils.decryptStringByJs(encryptLikePage("Ab1!", key), false));
		assertEquals("", RSAUtils.decryptStringByJs("", true));
		// Empty input gives empty text, and input that is not hex gives null.
		assertNull(RSAUtils.decryptStringByJs("not hex", true));
	}

	@Test
	public void md5IsUpperCaseHex() {
		assertEquals("21232F297A57A5A743894A0E4A801FC3", new MD5().toMD5("admin"));
	}

	@Test
	public void aesRoundTrip() throws Exception {
		String secret = AESEncryptor.encrypt("k1", "ftp密码");
		assertEquals("ftp密码", AESEncryptor.decrypt("k1", secret));
	}
}
