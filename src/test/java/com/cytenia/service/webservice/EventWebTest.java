/*
 * Exercises the calendar commands: leader events seeded straight into the table and filtered by
 * content, and personal events saved through saveEvent and then listed by title, by date range and
 * by day. The setup makes the test user and the teardown removes his events, their attenders and
 * his leader events before the user. The list checks depend on one event being dated and the other
 * repeating.
 */
package com.cytenia.service.webservice;

import static com.cytenia.service.webservice.GeneralWebTest.call;
import static com.cytenia.service.webservice.GeneralWebTest.tag;
import static com.cytenia.start.TestDb.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.start.TestDb;
import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** My calendar through the XML API (EventParse, EventService, EventBD, EventEJBBean). */
public class EventWebTest {

	private static final long USER = 925961;

	@Before
	public void start() throws Exception {
		WebApp.start();
		TestDb.user(USER, "xe25", "xe25");
	}

	@After
	public void clean() throws Exception {
		// Attenders go first because the subquery reaches them through oa_event, which the next
		// line empties.
		sql("delete from oa_eventattender where event_id in (select event_id from oa_event where eventempid=" + USER + ")");
		sql("delete from oa_event where eventempid=" + USER);
		sql("delete from oa_leaderevent where leaderid='" + USER + "'");
		TestDb.removeUser(USER);
	}

	/** A leader's day is filtered by a plain text in its content field. */
	@Test
	public void leaderDayIsFilteredByContent() throws Exception {
		// Two leader events on the same day; only the one whose content holds 视察 must come back.
		sql("insert into oa_leaderevent (leaderid, leadername, eventdate, eventcontent) values ('" + USER + "', 'xe25', '2026-12-16', 'xe25 视察'),"
				+ " ('" + USER + "', 'xe25', '2026-12-16', 'xe25 座谈')");
		String day = call("<input><cmd>getLeaderEventListByDay</cmd><domainId>0</domainId><queryEmpId>" + USER + "</queryEmpId><queryDate>2026-12-16</queryDate>"
				+ "<queryContent>视察</queryContent></input>");
		assertEquals(day, "1", tag(day, "result"));
		assertTrue(day, day.contains("xe25 视察") && !day.contains("xe25 座谈"));
	}

	/** Saved events are found by title (a page at a time), by date range, and on a day with the day's repeats; a wrong user id is refused. */
	@Test
	public void savedEventsAreListedByTitleDateAndDay() throws Exception {
		// Shared prefix of both saves: the user, a non-full-day event and its begin and end times,
		// completed by each call.
		String save = "<input><cmd>saveEvent</cmd><domainId>0</domainId><userId>" + USER + "</userId><userName>xe25</userName><eventAttr>0</eventAttr>"
				+ "<eventFullDay>0</eventFullDay><eventBeginTime>32400</eventBeginTime><eventEndTime>36000</eventEndTime>";
		assertEquals("1", tag(call(save + "<eventTitle>xe25 评审</eventTitle><eventBeginDate>2026-12-16</eventBeginDate><eventEndDate>2026-12-16</eventEndDate></input>"), "result"));
		// The second event has no begin or end date but repeat settings from 2026-12-01, so it
		// shows on the day list without matching the date range.
		assertEquals("1", tag(call(save + "<eventTitle>xe25 晨会</eventTitle><onTimeMode>1</onTimeMode><onTimeContent>0</onTimeContent><echoMode>-1</echoMode>"
				+ "<echoBeginDate>2026-12-01</echoBeginDate></input>"), "result"));
		String list = "<input><cmd>getEventList</cmd><domainId>0</domainId><queryEmpId>" + USER + "</queryEmpId><pageSize>1</pageSize>";
		String byTitle = call(list + "<queryByDate>0</queryByDate><queryTitle>xe25</queryTitle></input>");
		assertEquals(byTitle, "2", tag(byTitle, "recordCount"));
		// With a page size of 1 both titles count (recordCount 2), but only the repeating 晨会 is on
		// the first page.
		assertTrue(byTitle, byTitle.contains("xe25 晨会") && !byTitle.contains("xe25 评审"));
		String byDate = call(list + "<queryByDate>1</queryByDate><queryBeginDate>2026-12-16</queryBeginDate><queryEndDate>2026-12-16</queryEndDate></input>");
		// The date range finds only the dated 评审 event; the day list below finds both.
		assertEquals(byDate, "1", tag(byDate, "recordCount"));
		assertEquals(byDate, "2026-12-16", tag(byDate, "eventBeginDate"));
		String day = call("<input><cmd>getEventListByDay</cmd><domainId>0</domainId><queryEmpId>" + USER + "</queryEmpId><queryDate>2026-12-16</queryDate></input>");
		assertTrue(day, day.contains("xe25 评审") && day.contains("xe25 晨会"));
		// A non-numeric user id answers result -1.
		assertEquals("-1", tag(call("<input><cmd>getEventListByDay</cmd><queryEmpId>x</queryEmpId></input>"), "result"));
	}
}
