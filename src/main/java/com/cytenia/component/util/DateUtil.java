/*
 * Parses dates in "yyyy-MM-dd" form and shifts them by a number of days. getNextDay relies on
 * strToDate for parsing and formats its result in the same pattern.
 */
package com.cytenia.component.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具，日期格式为"yyyy-MM-dd"
 */
public class DateUtil {

	/**
	 * 读"yyyy-MM-dd"的日期，读不出时返回null
	 */
	public Date strToDate(String str) {
		try {
			// The default lenient parsing rolls out-of-range fields forward. For example, month 13
			// becomes January of the next year.
			return new SimpleDateFormat("yyyy-MM-dd").parse(str);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * 取若干天后的日期
	 * @param date 日期，"yyyy-MM-dd"
	 * @param days 天数，可为负
	 * @return date加days天，"yyyy-MM-dd"
	 */
	public String getNextDay(String date, String days) {
		Calendar c = Calendar.getInstance();
		// Unreadable date text makes strToDate return null, and setTime then throws. days must be
		// integer text, and surrounding spaces are allowed.
		c.setTime(strToDate(date));
		c.add(Calendar.DATE, Integer.parseInt(days.trim()));
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}
}
