/*
 * Holds two stateless static helpers: a request signature and a mobile-number check. The only
 * shared value is a precompiled pattern, which is immutable, so both helpers can be called from
 * any thread.
 */
package com.cytenia.ezoffice.contacts.videoConference.Interface;

import java.net.URLEncoder;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

/**
 * 视频会议 (the video-conference carrier, whconfig.xml {@code Xiaoyu}): signing the carrier's
 * requests and checking the numbers that its directory takes.
 */
public class DigestUtils {

	/**
	 * Compiled once and reused. Example: "13912345678" matches, "12912345678" fails on its second
	 * digit, and ten or twelve digits fail.
	 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	/**
	 * The signature of a request: the HMAC-SHA256 of data (method, call, sorted query and body
	 * digest, one a line) under the enterprise's token, in Base64, URL-encoded so that it goes into
	 * the query string as it is.
	 */
	public static String calculateHMAC(String data, String key) throws Exception {
		Mac mac = Mac.getInstance("HmacSHA256");
		// A null key is treated as an empty one instead of throwing.
		mac.init(new SecretKeySpec((key == null ? "" : key).getBytes("UTF-8"), "HmacSHA256"));
		String signature = new String(Base64.encodeBase64(mac.doFinal(data.getBytes("UTF-8"))), "UTF-8");
		// URL encoding turns the Base64 characters +, / and = into %2B, %2F and %3D. Otherwise a
		// query string would read them as a space or as separators.
		return URLEncoder.encode(signature, "UTF-8");
	}

	/** 手机号码: eleven digits, starting 13 to 19. */
	public static boolean isMobile(String phone) {
		// Surrounding spaces are trimmed before matching, and null gives false without throwing.
		return phone != null && MOBILE.matcher(phone.trim()).matches();
	}
}
