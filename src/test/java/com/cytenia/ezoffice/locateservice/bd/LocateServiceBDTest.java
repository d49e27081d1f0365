/*
 * Calls LocateServiceBD.signIn four times for one user, then reads back the first day's detail
 * records and the per-day summary rows. On the same day the calls alternate: the first opens a
 * record, the second closes it with the seconds in between, and the third opens a new record that
 * stays open. A call on the next day starts fresh. clean deletes both tables' rows for the user.
 */
package com.cytenia.ezoffice.locateservice.bd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cytenia.ezoffice.locateservice.po.AttendanceDetailPO;
import com.cytenia.start.WebApp;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.List;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Location sign-in through the BD that the web service's signIn calls: each call toggles in and out. */
@RunWith(WebApp.Runner.class)
public class LocateServiceBDTest {

	private static final long USER = 9902301;

	/**
	 * Returns the first column of the first row, or null when the query yields no rows.
	 */
	private static String one(String sql) throws Exception {
		try (Connection c = ((DataSource) new InitialContext().lookup("jdbc-ezoffice")).getConnection(); Statement s = c.createStatement();
				ResultSet rs = s.executeQuery(sql)) {
			return rs.next() ? rs.getString(1) : null;
		}
	}

	@After
	public void clean() throws Exception {
		try (Connection c = ((DataSource) new InitialContext().lookup("jdbc-ezoffice")).getConnection(); Statement s = c.createStatement()) {
			s.executeUpdate("delete from OA_ATTENDANCE_INFO where user_id=" + USER);
			s.executeUpdate("delete from OA_ATTENDANCE_DETAIL where user_id=" + USER);
		}
	}

	@Test
	public void signInAndOutPairUpWithTheirWorkTime() throws Exception {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		LocateServiceBD bd = new LocateServiceBD();
		assertTrue(bd.signIn(USER, f.parse("2026-12-14 09:00:00")));
		assertTrue(bd.signIn(USER, f.parse("2026-12-14 09:30:00")));
		assertTrue(bd.signIn(USER, f.parse("2026-12-14 13:00:00")));
		assertTrue(bd.signIn(USER, f.parse("2026-12-15 08:00:00")));

		// Any time within the day selects that day's records, in sign-in order.
		List day = bd.findAttendanceDetailPOByUserIdAndDate(USER, f.parse("2026-12-14 12:00:00"));
		assertEquals(2, day.size());
		AttendanceDetailPO first = (AttendanceDetailPO) day.get(0);
		// 09:00 to 09:30 is 30 × 60 = 1800 seconds of work time.
		assertEquals(1800L, first.getWorkTime().longValue());
		assertNotNull(first.getSignOutTime());
		assertNull(((AttendanceDetailPO) day.get(1)).getSignOutTime());
		// recordtimes is 1 on the first day, where one pair was completed, and 0 on the second
		// day, where only a sign-in happened.
		assertEquals("1", one("select recordtimes from OA_ATTENDANCE_INFO where user_id=" + USER + " and date(record_date)='2026-12-14'"));
		assertEquals("0", one("select recordtimes from OA_ATTENDANCE_INFO where user_id=" + USER + " and date(record_date)='2026-12-15'"));
	}
}
