/*
 * Sets up a leader and a secretary who holds schedule rights, saves schedule entries through the
 * XML API as that secretary, and reads them back by day and content. WebApp.start runs before each
 * test. clean() then removes the leader's schedule rows, the secretary mapping, the secretary's
 * rights and both users, so the ids in LEADER and KEEPER must not be used by other tests.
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

/** Leader schedules through the XML API (leaderEventParse and LeaderEventService). */
public class LeaderEventWebTest {

	private static final long LEADER = 925701, KEEPER = 925702;

	@Before
	public void start() throws Exception {
		WebApp.start();
	}

	@After
	public void clean() throws Exception {
		sql("delete from oa_leader where leaderid='" + LEADER + "'");
		sql("delete from whir$leaders where whir$leaders_secretary='$" + KEEPER + "$'");
		sql("delete from org_rightscope where emp_id=" + KEEPER);
		TestDb.removeUser(LEADER);
		TestDb.removeUser(KEEPER);
	}

	/**
	 * Inserts one rights row for KEEPER, using id as the row key and copying the lowest right_id
	 * whose rightcode matches code. If no right has that code, the select yields nothing and no
	 * row is added. The two calls pass different keys, so their rows do not collide, and clean()
	 * removes both by KEEPER's emp_id.
	 */
	private static void grant(long id, String code) throws Exception {
		sql("insert into org_rightscope (rightscope_id, rightscopetype, domain_id, emp_id, right_id) select " + id + ", 0, '0', " + KEEPER
				+ ", right_id from org_right where rightcode='" + code + "' order by right_id limit 1");
	}

	/** Entries saved from the phone are listed by date for the leader's secretary; a wrong user id is refused. */
	@Test
	public void savedEntriesAreListedByDate() throws Exception {
		TestDb.user(LEADER, "xl" + LEADER, "xl领导");
		// Gives the leader duty level and order code 1 before anything is saved for him.
		sql("update org_employee set empdutylevel='1', userordercode='1' where emp_id=" + LEADER);
		TestDb.user(KEEPER, "xk" + KEEPER, "xl秘书");
		grant(LEADER, "leader*01*01"); // view leaders' schedules
		grant(KEEPER, "leader*01*02"); // maintain them
		// Links the leader, written as name;$id$, to the secretary written as $id$. clean()
		// deletes this row by the same secretary value.
		sql("insert into whir$leaders (whir$leaders_leadername, whir$leaders_secretary) values ('xl领导;$" + LEADER + "$', '$" + KEEPER + "$')");
		String save = "<input><cmd>saveLeaderEvent</cmd><domainId>0</domainId><userName>xl秘书</userName><orgId>1</orgId><leaderId>" + LEADER
				+ "</leaderId><leaderBeginDate>2026-12-16</leaderBeginDate><leaderEndDate>2026-12-16</leaderEndDate><leaderBeginTime>09:00</leaderBeginTime>"
				+ "<leaderEndTime>10:00</leaderEndTime><leaderAttribute>1</leaderAttribute><fullDayEvent>0</fullDayEvent><leaderRemindTime>0</leaderRemindTime>";
		for (String work : new String[] { "xl视察", "xl座谈" })
			assertEquals("1", tag(call(save + "<userId>" + KEEPER + "</userId><workCotent>" + work + "</workCotent></input>"), "result"));
		// A userId that is not a number is refused with -1. Its content xl would also match the
		// later query, so the count of 2 further down also shows that this entry was not stored.
		assertEquals("-1", tag(call(save + "<userId>x</userId><workCotent>xl</workCotent></input>"), "result"));
		String list = call("<input><cmd>getLeaderEventListByParameter</cmd><domainId>0</domainId><userId>" + KEEPER + "</userId><orgId>1</orgId><queryUserId>" + LEADER
				+ "</queryUserId><queryBeginDate>2026-12-16</queryBeginDate><queryEndDate>2026-12-16</queryEndDate><queryContent>xl</queryContent>"
				+ "<curPage>1</curPage><pageSize>10</pageSize></input>");
		assertEquals(list, "2", tag(list, "recordCount"));
		assertTrue(list, list.contains("xl座谈"));
	}
}
