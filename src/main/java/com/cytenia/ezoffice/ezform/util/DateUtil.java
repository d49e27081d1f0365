/*
 * Creates a new SimpleDateFormat on every call, so no formatter instance is shared between
 * threads.
 */
package com.cytenia.ezoffice.ezform.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

	/** The date in the given pattern; no date gives "". */
	public static String format(Date date, String pattern) {
		return date == null ? "" : new SimpleDateFormat(pattern).format(date);
	}
}
