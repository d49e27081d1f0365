package com.cytenia.service.parse;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;

/** The work-log statistics' days (WorkLogParse.printDay, whose days getWorkLogStaticInfo counts the logs of). */
public class WorkLogParseTest {

	private final TimeZone zone = TimeZone.getDefault();

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	/** On a server whose clocks skip midnight (daylight saving starts), the days still run from the first date to the last and stop. */
	@Test(timeout = 5000)
	public void daysStopAtTheEndAcrossASkippedMidnight() throws Exception {
		TimeZone.setDefault(TimeZone.getTimeZone("America/Sao_Paulo"));
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar begin = Calendar.getInstance();
		begin.setTime(sdf.parse("2017-10-13"));
		Calendar end = Calendar.getInstance();
		end.setTime(sdf.parse("2017-10-17"));
		assertEquals(Arrays.asList("2017-10-13", "2017-10-14", "2017-10-15", "2017-10-16", "2017-10-17"), new WorkLogParse(null).printDay(begin, end));
	}
}
