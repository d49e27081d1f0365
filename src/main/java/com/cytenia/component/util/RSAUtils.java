/*
 * Decrypts text that a page encrypted with a raw RSA public-key operation, using one key pair
 * shared by the whole class. getKeyPair creates the pair on first use, and both the public-key
 * getter and the decrypt method draw on that same pair. The pair lives in a static field, so a
 * restart makes a new one, and pages must fetch the public key again before they encrypt.
 */
package com.cytenia.component.util;

import java.math.BigInteger;
import java.net.URLDecoder;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

import org.apache.log4j.Logger;

/**
 * 页面提交的密码的RSA解密。
 * <pre>
 * 系统启动时生成一对密钥。页面用公钥（getDefaultPublicKey的模数和指数，十六进制）以RSA.js的方式加密：
 * 明文按字符从低位到高位排成一个数（所以解出的字节是倒序的），不加填充，密文为十六进制。
 * </pre>
 */
public class RSAUtils {

	private static Logger logger = Logger.getLogger(RSAUtils.class.getName());

	private static KeyPair keyPair;

	/**
	 * synchronized so that concurrent first calls create only one pair. If they did not, a page
	 * could encrypt with a public key that no longer matches the private key.
	 */
	private static synchronized KeyPair getKeyPair() throws Exception {
		if (keyPair == null) {
			KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
			// 1024-bit modulus; the plaintext as a number must stay below it.
			generator.initialize(1024);
			keyPair = generator.generateKeyPair();
		}
		return keyPair;
	}

	/**
	 * 页面加密用的公钥
	 */
	public static RSAPublicKey getDefaultPublicKey() {
		try {
			return (RSAPublicKey) getKeyPair().getPublic();
		} catch (Exception e) {
			logger.error("RSA key pair: " + e.getMessage(), e);
			// Callers get null when no key pair could be made.
			return null;
		}
	}

	/**
	 * 解密页面加密的字符串
	 * @param encrypttext 十六进制密文
	 * @param decode 页面加密前是否已对明文做encodeURIComponent，是则解密后再URL解码
	 * @return 明文；密文为空时原样返回，解不出时返回null
	 */
	public static String decryptStringByJs(String encrypttext, boolean decode) {
		if (encrypttext == null || encrypttext.trim().equals("")) {
			return encrypttext;
		}
		try {
			RSAPrivateKey key = (RSAPrivateKey) getKeyPair().getPrivate();
			// This is plain c^d mod n with no padding removed. toByteArray is big-endian and may
			// begin with a zero sign byte.
			byte[] bytes = new BigInteger(encrypttext.trim(), 16).modPow(key.getPrivateExponent(), key.getModulus()).toByteArray();
			StringBuffer text = new StringBuffer();
			// Reading from the last byte undoes the low-to-high order: for "ab", the bytes end in
			// 'b','a' and come out as "ab". Skipping zero bytes drops the sign byte. Each byte
			// becomes one char from 0 to 255, so text beyond that range needs the URL-encoded
			// form.
			for (int i = bytes.length - 1; i >= 0; i--) {
				if (bytes[i] != 0) {
					text.append((char) (bytes[i] & 0xff));
				}
			}
			return decode ? URLDecoder.decode(text.toString(), "UTF-8") : text.toString();
		} catch (Exception e) {
			// Only the message is logged here, without the stack trace.
			logger.error("decryptStringByJs: " + e.getMessage());
			return null;
		}
	}
}
