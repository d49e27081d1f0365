/*
 * Builds a date-time string from its parts, padding the hour and minute to two digits.
 */
package com.cytenia.ezoffice.voiture.common.util;

/**
 * 时间处理: joins a date (yyyy-MM-dd) with an hour and a minute into "yyyy-MM-dd HH:mm".
 */
public class TimeDeal {

	public String dealString(String date, String hour, String minute) {
		return date + " " + two(hour) + ":" + two(minute);
	}

	/**
	 * A null or blank part becomes "00", "7" becomes "07", and "123" stays unchanged.
	 */
	private static String two(String s) {
		s = s == null || s.trim().equals("") ? "0" : s.trim();
		return s.length() < 2 ? "0" + s : s;
	}
}
