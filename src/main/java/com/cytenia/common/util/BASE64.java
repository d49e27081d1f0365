package com.cytenia.common.util;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Base64 of text, in two character sets. The plain names use GBK, the character set of the
 * Chinese-language servers that wrote the older records (mail bodies whose code type is not
 * "UTF-8", LDAP passwords, workflow field values); the {@code UTF8} names use UTF-8, which newer
 * records say they use. Encoding writes one line without breaks; decoding also reads text with
 * line breaks, as older encoders wrote it. Null stays null.
 */
public class BASE64 {

	private static final Charset LEGACY = Charset.forName("GBK");

	public String BASE64Encoder(String text) {
		return encode(text, LEGACY);
	}

	public String BASE64EncoderUTF8(String text) {
		return encode(text, StandardCharsets.UTF_8);
	}

	/** @throws IllegalArgumentException when the text is not Base64 */
	public String BASE64Decoder(String text) {
		return decode(text, LEGACY);
	}

	/** @throws IllegalArgumentException when the text is not Base64 */
	public String BASE64DecoderUTF8(String text) {
		return decode(text, StandardCharsets.UTF_8);
	}

	private static String encode(String text, Charset cs) {
		return text == null ? null : Base64.getEncoder().encodeToString(text.getBytes(cs));
	}

	private static String decode(String text, Charset cs) {
		return text == null ? null : new String(Base64.getMimeDecoder().decode(text.trim()), cs);
	}
}
