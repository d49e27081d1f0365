/*
 * Encrypts and decrypts UTF-8 text with AES and carries the ciphertext as Base64. Both directions
 * get their cipher from getCipher, which derives the same key from the key string, so decrypt only
 * recovers text that encrypt produced with an identical key string.
 */
package com.cytenia.component.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.digest.DigestUtils;

/**
 * AES加解密，用于配置文件中以"{AES}"开头保存的密码
 */
public class AESEncryptor {

	/**
	 * @param key 密钥串（取其MD5值为128位密钥）
	 * @param content 明文（UTF-8）
	 * @return 密文的BASE64编码
	 */
	public static String encrypt(String key, String content) throws Exception {
		return Base64.encodeBase64String(getCipher(Cipher.ENCRYPT_MODE, key).doFinal(content.getBytes("UTF-8")));
	}

	/**
	 * @param key 密钥串，同encrypt
	 * @param content encrypt得到的密文
	 * @return 明文
	 */
	public static String decrypt(String key, String content) throws Exception {
		return new String(getCipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decodeBase64(content)), "UTF-8");
	}

	private static Cipher getCipher(int mode, String key) throws Exception {
		// Padding always rounds the ciphertext up to whole 16-byte blocks. For example, 5 bytes of
		// text give 16 bytes, and 16 bytes of text give 32.
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		// The MD5 of the key string's UTF-8 bytes is always 16 bytes, the size of an AES-128 key,
		// so a key string of any length works.
		cipher.init(mode, new SecretKeySpec(DigestUtils.md5(key.getBytes("UTF-8")), "AES"));
		return cipher;
	}
}
