/*
 * Calls EventBD and EventEJBBean directly, without HTTP, to save, load and delete events for
 * employee 0. event builds an event for today from 09:00 to 10:00, with its dates at midnight.
 * mine finds event ids through the attender join in MINE, so an id shows up only while employee 0
 * is recorded as an attender. Each test ends by deleting what it made, and the checks on mine then
 * show the attender row is gone as well.
 */
package com.cytenia.ezoffice.workmanager.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cytenia.ezoffice.workmanager.event.bd.EventBD;
import com.cytenia.ezoffice.workmanager.event.ejb.EventEJBBean;
import com.cytenia.ezoffice.workmanager.event.po.EventPO;
import com.cytenia.start.WebApp;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;

/** My events through EventBD and EventEJBBean, on the tests' database. */
@RunWith(WebApp.Runner.class)
public class EventBDTest {

	/**
	 * Joins the attenders instead of reading eventEmpId, so a result proves an attender row
	 * exists; the title parameter narrows it to one test's event.
	 */
	private static final String MINE = "select po.eventId from com.cytenia.ezoffice.workmanager.event.po.EventPO po join po.eventAttenders poo"
			+ " where poo.empId=:empId and po.eventTitle=:title";

	private static EventPO event(String title) {
		// The begin and end dates are today's midnight in milliseconds; the times of day are set
		// apart from them, as seconds: 9 * 3600 and 10 * 3600.
		Calendar day = Calendar.getInstance();
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		day.set(Calendar.MILLISECOND, 0);
		EventPO event = new EventPO();
		event.setEventTitle(title);
		event.setEventContent("内容");
		event.setEventBeginDate(day.getTimeInMillis());
		event.setEventEndDate(day.getTimeInMillis());
		event.setEventBeginTime(9 * 3600);
		event.setEventEndTime(10 * 3600);
		// 3600 equals the end minus the begin seconds set above.
		event.setEventLastTime(3600L);
		event.setEventFullDay(0);
		event.setOnTimeMode(0);
		event.setEventEmpId(0L);
		event.setEventEmpName("admin");
		event.setEventDomainId(0L);
		event.setEventDate(new Date());
		event.setEventIsDRrc("0");
		return event;
	}

	private static List mine(String title) throws Exception {
		Map<String, Object> vars = new HashMap<String, Object>();
		vars.put("empId", 0L);
		vars.put("title", title);
		return new EventEJBBean().getMyEventList(MINE, vars);
	}

	@Test
	public void anEventIsSavedWithItsInitiatorAsAttenderAndOnlyTheInitiatorDeletesIt() throws Exception {
		String title = "周会" + System.nanoTime();
		EventBD bd = new EventBD();
		assertEquals("true", bd.saveEvent(event(title)));
		List ids = mine(title);
		assertEquals(1, ids.size());
		Long id = (Long) ids.get(0);
		assertEquals(title, bd.loadEvent(id).getEventTitle());

		// Someone else only leaves the event (no row of theirs): the event stays.
		assertEquals("true", bd.deleteEventAccordToUserId(id, 424242L));
		// Employee 0 still has one attender row after the other user's call.
		assertEquals(1, mine(title).size());
		// Deleting as initiator 0 removes the event itself, so loadEvent then returns null.
		assertEquals("true", bd.deleteEventAccordToUserId(id, 0L));
		assertEquals(0, mine(title).size());
		assertNull(bd.loadEvent(id));
	}

	/** A meeting puts itself in an attendee's calendar as the meeting flows call it, reminded a day before. */
	@Test
	public void aMeetingIsPutInTheAttendeesCalendar() throws Exception {
		String title = "例会" + System.nanoTime();
		EventBD bd = new EventBD();
		long day = event(title).getEventBeginDate().longValue();
		// The 24 * 3600-second argument comes back below as eventtxlb 1440, which is 86400 seconds
		// expressed in minutes.
		String id = bd.meetingAddEvent_(title, "3楼会议室", "内容", day, day, 9 * 3600, 10 * 3600, 0, 1, 24 * 3600L, 0, 0L, "admin", 0L, "$0$", "admin,");
		// The returned id is a string, and the attender query must give exactly that one id.
		assertEquals(java.util.Arrays.asList(Long.valueOf(id)), mine(title));
		EventPO saved = bd.loadEvent(Long.valueOf(id));
		assertEquals("3楼会议室", saved.getEventAddress());
		assertEquals("1440", saved.getEventtxlb());
		assertEquals("true", bd.deleteEventAccordToUserId(Long.valueOf(id), 0L));
	}

	@Test
	public void aLeaderEventIsCopiedToEachLeadersCalendarUpdatedAndRemoved() throws Exception {
		String title = "领导活动" + System.nanoTime();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userId", "0");
		map.put("userName", "admin");
		map.put("eventTitle", title);
		map.put("eventContent", "");
		map.put("eventAddress", "");
		map.put("eventFullDay", "0");
		map.put("eventRemind", "0");
		map.put("eventAttr", "0");
		map.put("domainID", "0");
		map.put("remindType", "");
		map.put("eventBeginTime", "32400");
		map.put("eventEndTime", "36000");
		map.put("eventBeginDate", String.valueOf(System.currentTimeMillis()));
		map.put("eventEndDate", String.valueOf(System.currentTimeMillis()));
		// A leader-side event id taken from the clock and kept below 1000000000; the copy stores
		// it as eventTBID, and deleteEvent2 removes the copy by it.
		long leaderEventId = System.nanoTime() % 1000000000L;
		map.put("eventTBID", String.valueOf(leaderEventId));
		EventEJBBean bean = new EventEJBBean();
		bean.saveEventByMap(map);
		List ids = mine(title);
		assertEquals(1, ids.size());
		EventPO copy = new EventBD().loadEvent((Long) ids.get(0));
		// A copy made from the map is flagged eventIsDRrc 1, while event sets 0.
		assertEquals("1", copy.getEventIsDRrc());
		assertEquals(Long.valueOf(leaderEventId), copy.getEventTBID());

		// With the begin at 32400, moving the end from 36000 to 39600 changes the length to 7200
		// seconds.
		map.put("eventEndTime", "39600");
		bean.updateEventByMap(map);
		assertEquals(Long.valueOf(7200), new EventBD().loadEvent((Long) ids.get(0)).getEventLastTime());

		bean.deleteEvent2(leaderEventId);
		assertEquals(0, mine(title).size());
	}
}
