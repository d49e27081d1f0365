/*
 * Makes random strings of letters and digits of a given length by calling commons-lang.
 */
package com.cytenia.component.util;

import org.apache.commons.lang.RandomStringUtils;

/**
 * 随机串
 */
public class RandomUtils {

	/**
	 * @param length 长度
	 * @return 由字母和数字组成的随机串
	 */
	public static String generateString(int length) {
		return RandomStringUtils.randomAlphanumeric(length);
	}
}
