/*
 * Formats one count as a percentage of another.
 */
package com.cytenia.ezoffice.information.common.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Read ratios of information, knowledge documents and meeting notices.
 */
public class MathUtil {

	/** part of total as a percentage with one decimal, e.g. "33.3%"; "0.0%" when total is not positive. */
	public static String getPercent_int(int part, int total) {
		if (total <= 0) {
			return "0.0%";
		}
		// Multiplying in long avoids int overflow; 2 of 3 gives 66.666…, rounded HALF_UP to
		// "66.7%".
		return new BigDecimal(part * 100L).divide(new BigDecimal(total), 1, RoundingMode.HALF_UP).toPlainString() + "%";
	}
}
