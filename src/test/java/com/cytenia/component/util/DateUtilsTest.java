/*
 * Fixes the results of DateUtils and DateUtil on set inputs: choosing a weekday, counting whole
 * days between two times, reformatting date text and stepping forward or back by days.
 */
package com.cytenia.component.util;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;

import org.junit.Test;

/** The date rules the list pages, portlets and reminders rest on. */
public class DateUtilsTest {

	@Test
	public void weekRunsFromMondayToSunday() {
		// 2024-06-09 is a Sunday, 2024-06-10 a Monday
		assertEquals("2024-06-03", DateUtils.getWeek("2024-06-09", "1", "yyyy-MM-dd"));
		// The second argument picks a day of a Monday-first week: 1 is Monday, 6 Saturday, and 0
		// the Sunday that ends it, so a Sunday maps to itself under 0.
		assertEquals("2024-06-09", DateUtils.getWeek("2024-06-09", "0", "yyyy-MM-dd"));
		assertEquals("2024-06-15", DateUtils.getWeek("2024-06-10", "6", "yyyy-MM-dd"));
		assertEquals("2024-06-16", DateUtils.getWeek("2024-06-10", "0", "yyyy-MM-dd"));
	}

	@Test
	public void distanceInDaysIsEndMinusStartWithPartDaysDropped() throws Exception {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// Only whole days count. 15:00 to the next midnight is 9 hours, giving 0; 60 hours give 2;
		// a span of 39 hours backwards gives -1.
		assertEquals(0, DateUtils.getDistinceDay(f.parse("2024-06-09 15:00"), f.parse("2024-06-10 00:00")));
		assertEquals(2, DateUtils.getDistinceDay(f.parse("2024-06-09 00:00"), f.parse("2024-06-11 12:00")));
		assertEquals(-1, DateUtils.getDistinceDay(f.parse("2024-06-09 15:00"), f.parse("2024-06-08 00:00")));
	}

	@Test
	public void dateTextIsReformattedWithOrWithoutTime() {
		assertEquals("06-09 10:20", DateUtils.strToDateFmtStr("2024-06-09 10:20:30.0", "MM-dd HH:mm"));
		assertEquals("06-09 00:00", DateUtils.strToDateFmtStr("2024-06-09", "MM-dd HH:mm"));
		// Text that does not parse as a date is returned unchanged, and a date without a time
		// reads as midnight.
		assertEquals("soon", DateUtils.strToDateFmtStr("soon", "MM-dd HH:mm"));
		assertEquals("", DateUtils.dateToFmtStr(null, "yyyy-MM-dd"));
	}

	@Test
	public void nextDayCrossesMonthsAndGoesBack() {
		DateUtil util = new DateUtil();
		assertEquals("2024-03-01", util.getNextDay("2024-02-28", "2"));
		assertEquals("2023-12-31", util.getNextDay("2024-01-01", "-1"));
	}
}
