/*
 * Builds 32-character uppercase hex keys from random UUIDs; the COMB variant replaces the final
 * UUID group with a second-resolution timestamp.
 */
package com.cytenia.component.uuid;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class PrimaryKeyFactory {
	
	public static String createCOMBId() {
		String uuid = UUID.randomUUID().toString();
		// Twelve timestamp digits replace the twelve-hex-digit last group, so the key stays 32
		// characters.
		String random = new SimpleDateFormat("yyMMddHHmmss")
				.format(new Date());
		// replace the last UUID group with a timestamp
		random = uuid.substring(0, uuid.lastIndexOf("-")) + random;
		return random.replaceAll("-", "").toUpperCase();
	}
	
	public static String createUUID(){
		return UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();
	}
	
	
}
