/*
 * Builds a time-ordered numeric name: the current time, then a zero-padded random number from 0000
 * to 9999. A new formatter on each call keeps SimpleDateFormat from being shared between threads.
 */
package com.cytenia.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Names for saved files and page components: the time to the millisecond as yyyyMMddHHmmssSSS
 * followed by four random digits, 21 digits in all. Callers rely on the first six characters
 * being the year and month (the upload folder) and on there being more than ten characters.
 */
public class Random {

	public String getRandom() {
		String time = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
		return time + String.format("%04d", ThreadLocalRandom.current().nextInt(10000));
	}
}
