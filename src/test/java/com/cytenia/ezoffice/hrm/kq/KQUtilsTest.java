/*
 * Checks KQUtils' conversions between clock text and seconds of the day, including the fallback to
 * zero for missing or unparsable text.
 */
package com.cytenia.ezoffice.hrm.kq;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The work-time conversions that attendance rules rest on. */
public class KQUtilsTest {

	@Test
	public void clockTimeConvertsToSecondsAndBack() {
		int sec = KQUtils.getSecondWithHM("15:30");
		assertEquals(55800, sec);
		assertEquals(15, KQUtils.getHourWithSecond(sec));
		assertEquals(30, KQUtils.getMinuteWithSecond(sec));
		// 10000 seconds is 2 hours (7200) plus 2800 more, which is 46 whole minutes with 40
		// seconds dropped.
		assertEquals(2, KQUtils.getHourWithSecond(10000));
		assertEquals(46, KQUtils.getMinuteWithSecond(10000));
	}

	@Test
	public void missingOrMalformedClockTimeCountsAsMidnight() {
		assertEquals(0, KQUtils.getSecondWithHM(null));
		assertEquals(0, KQUtils.getSecondWithHM(" "));
		assertEquals(0, KQUtils.getSecondWithHM("1530"));
		assertEquals(0, KQUtils.getSecondWithHM("ab:cd"));
	}
}
