/*
 * Static helpers that format and parse dates, reformat date strings, count whole days between
 * dates and find a given weekday within a Monday-to-Sunday week. Every method creates its own
 * SimpleDateFormat, so no formatter state is shared between calls. getDateTime and dateToFmtStr
 * only forward to convertDateToString with the arguments reordered.
 */
package com.cytenia.component.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtils {

	/** strToDateFmtStr能读的格式，依次尝试 */
	private static final String[] PARSE_PATTERNS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" };

	/**
	 * 按格式输出日期，日期为null时返回""
	 */
	public static String convertDateToString(String pattern, Date date) {
		return date == null ? "" : new SimpleDateFormat(pattern).format(date);
	}

	/**
	 * Same result as convertDateToString, with the same argument order.
	 */
	public static String getDateTime(String pattern, Date date) {
		return convertDateToString(pattern, date);
	}

	/**
	 * Same as convertDateToString with the arguments swapped: date first, then pattern.
	 */
	public static String dateToFmtStr(Date date, String pattern) {
		return convertDateToString(pattern, date);
	}

	/**
	 * 按格式读日期
	 */
	public static Date convertStringToDate(String pattern, String str) throws ParseException {
		return new SimpleDateFormat(pattern).parse(str);
	}

	/**
	 * 把"yyyy-MM-dd HH:mm:ss"、"yyyy-MM-dd HH:mm"或"yyyy-MM-dd"的日期串换成pattern格式；读不出时原样返回
	 */
	public static String strToDateFmtStr(String str, String pattern) {
		// The longest pattern is tried first because parse accepts a matching prefix; "yyyy-MM-dd"
		// alone would read "… 10:30" and drop the time. "… 10:30" fails the seconds pattern and
		// then matches "yyyy-MM-dd HH:mm". A null str skips the loop and comes back as null.
		for (int i = 0; str != null && i < PARSE_PATTERNS.length; i++) {
			try {
				return new SimpleDateFormat(pattern).format(new SimpleDateFormat(PARSE_PATTERNS[i]).parse(str));
			} catch (ParseException e) {
				// 试下一个格式
			}
		}
		return str;
	}

	/**
	 * 两日期相差的天数（end - start），不足一天的部分舍去
	 */
	public static long getDistinceDay(Date start, Date end) {
		// Integer division truncates toward zero, so 36 hours gives 1 and -36 hours gives -1. A
		// null date throws.
		return (end.getTime() - start.getTime()) / (24L * 60 * 60 * 1000);
	}

	public static Date getSystemTime() {
		return new Date();
	}

	/**
	 * 取日期所在周（周一到周日）的某一天
	 * @param date 日期，格式同pattern
	 * @param week "1"到"6"为周一到周六，"0"为周日
	 * @param pattern 日期格式
	 * @return 那一天，格式同pattern
	 */
	public static String getWeek(String date, String week, String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(format.parse(date));
		} catch (ParseException e) {
			// Date text that does not match the pattern gives an empty string instead of an
			// exception.
			return "";
		}
		// DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so this maps Monday to 0 and Sunday to 6.
		// Example: Wednesday (4) gives 2. With week "5", the target is 4, so two days are added
		// and the result is Friday.
		int fromMonday = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
		// Sunday is placed last, at offset 6, so "0" moves forward to the end of the week. Text
		// that is not a number throws NumberFormatException.
		int target = "0".equals(week) ? 6 : Integer.parseInt(week) - 1;
		c.add(Calendar.DATE, target - fromMonday);
		return format.format(c.getTime());
	}
}
