/*
 * Turns numeric text into plain notation with BigDecimal, optionally rounded. "1E+3" gives "1000",
 * and decimal2str("2.345", "2") gives "2.35". Text that does not parse, and null, come back
 * unchanged. A decnum that is not an integer falls back to the unrounded form.
 */
package com.cytenia.ezoffice.ezform.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number text of form fields.
 */
public class MathUtil {

	/** The number in plain notation (no exponent); text that is no number comes back as it is. */
	public static String decimal2str(String value) {
		try {
			return new BigDecimal(value.trim()).toPlainString();
		} catch (RuntimeException e) {
			return value;
		}
	}

	/** The number rounded half up to decnum places; without a valid decnum, as decimal2str(value). */
	public static String decimal2str(String value, String decnum) {
		int scale;
		try {
			scale = Integer.parseInt(decnum.trim());
		} catch (RuntimeException e) {
			return decimal2str(value);
		}
		try {
			return new BigDecimal(value.trim()).setScale(scale, RoundingMode.HALF_UP).toPlainString();
		} catch (RuntimeException e) {
			return value;
		}
	}
}
