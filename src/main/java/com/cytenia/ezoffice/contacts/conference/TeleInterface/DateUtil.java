/*
 * Formats dates as text for the telephone-conference interface, in one of two patterns.
 */
package com.cytenia.ezoffice.contacts.conference.TeleInterface;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 电话会议平台接口的时间戳。
 */
public class DateUtil {

	/** style 5: yyyyMMddHHmmss (平台签名与认证所用); 其余: yyyy-MM-dd HH:mm:ss */
	public static String dateToStr(Date date, int style) {
		// A new SimpleDateFormat is built on each call, so concurrent callers share no formatter
		// state. A null date throws.
		return new SimpleDateFormat(style == 5 ? "yyyyMMddHHmmss" : "yyyy-MM-dd HH:mm:ss").format(date);
	}
}
