package com.cytenia.ezoffice.workmanager.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.common.db.Dbutil;
import com.cytenia.ezoffice.workmanager.taskcenter.bd.TaskBD;
import com.cytenia.ezoffice.workmanager.taskcenter.po.TaskPO;
import com.cytenia.start.WebApp;

import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.Test;
import org.junit.runner.RunWith;

/** My calendar through EventAction!*.action as the logged-in administrator, and the tasks its work-week view lists. */
@RunWith(WebApp.Runner.class)
public class EventActionTest {

	private static String[] event(String title) throws Exception {
		try (Connection c = ((DataSource) new InitialContext().lookup("jdbc-ezoffice")).getConnection(); Statement s = c.createStatement();
				ResultSet r = s.executeQuery("select event_id, eventbegintime, eventendtime, eventlasttime from oa_event where eventtitle='" + title + "'")) {
			return r.next() ? new String[] { r.getString(1), r.getString(2), r.getString(3), r.getString(4) } : null;
		}
	}

	@Test
	public void myEventIsSavedListedAndDeleted() throws Exception {
		String title = "周会" + System.nanoTime();
		WebApp.Client admin = WebApp.login("admin", "admin");
		assertEquals("success", WebApp.Client.result(admin.post("/EventAction!saveMyEvent.action", "event.eventTitle", title, "event.eventsfdq", "0",
				"event.eventFullDay", "0", "event.eventAttr", "0", "event.eventtxlb", "0", "formEventBeginDate", "2026-11-23", "formEventEndDate",
				"2026-11-23", "formEventBeginHours", "32400", "formEventBeginMinutes", "1800", "formEventEndHours", "39600", "formEventEndMinutes", "0")
				.body()));
		String[] row = event(title);
		assertEquals("34200", row[1]);
		assertEquals("39600", row[2]);
		assertEquals("5400", row[3]);

		String list = admin.get("/EventAction!list.action?menuType=mine&queryEventTitle=" + URLEncoder.encode(title, "UTF-8")).body();
		Matcher m = Pattern.compile("\"eventId\":\"?" + row[0] + "\"?,.*?\"verifyCode\":\"([^\"]*)\"").matcher(list);
		assertTrue(list, m.find());
		assertTrue(list, list.contains(title));
		String week = admin.get("/EventAction!displayList.action?menuType=mine&displayType=week&queryPeriodReferDate=2026-11-23&queryPeriodReferOffset=0").body();
		assertTrue(week, week.contains(title));

		assertEquals("success", WebApp.Client.result(admin.post("/EventAction!deleteEvent.action", "eventId", row[0], "verifyCode", m.group(1)).body()));
		assertEquals(null, event(title));
	}

	@Test
	public void aMonthReachedByAnOffsetIsShownToItsLastWeek() throws Exception {
		String march = WebApp.login("admin", "admin")
				.get("/EventAction!displayList.action?menuType=mine&displayType=month&queryPeriodReferDate=2027-02-10&queryPeriodReferOffset=1").body();
		assertTrue(march, march.contains("periodShow:'2027-03'"));
		assertTrue(march, march.contains("{\"id\":\"_5_7\",\"value\":\"2027-04-04\"}]"));
		assertTrue(march, march.contains("rowsMax:5"));
	}

	@Test
	public void aLeaderEntersAnEventForASubordinate() throws Exception {
		String title = "代排" + System.nanoTime();
		new Dbutil().excuteBySQLWithVarMap("insert into org_employee (emp_id, empname, domain_id, userisactive, userisdeleted) values (7071, '下属甲', 0, 1, 0)", new HashMap());
		new Dbutil().excuteBySQLWithVarMap("insert into org_organization_user (emp_id, org_id) values (7071, 1)", new HashMap());
		WebApp.Client admin = WebApp.login("admin", "admin");
		assertEquals("success", WebApp.Client.result(admin.post("/eventUnderling!saveUnderlingEvent.action", "event.eventTitle", title,
				"event.eventFullDay", "0", "event.onTimeMode", "0", "formEventBeginDate", "2026-11-24", "formEventEndDate", "2026-11-24",
				"formEventBeginHours", "50400", "formEventBeginMinutes", "0", "formEventEndHours", "54000", "formEventEndMinutes", "0",
				"formUnderlingEmpId", "7071", "formUnderlingEmpName", "下属甲").body()));
		try (Connection c = ((DataSource) new InitialContext().lookup("jdbc-ezoffice")).getConnection(); Statement s = c.createStatement();
				ResultSet r = s.executeQuery("select eventempid, eventempname, event_id, eventlasttime from oa_event where eventtitle='" + title + "'")) {
			assertTrue(r.next());
			assertEquals("7071", r.getString(1));
			assertEquals("下属甲", r.getString(2));
			assertEquals("3600", r.getString(4));
			assertEquals("true", new com.cytenia.ezoffice.workmanager.event.bd.EventBD().batchDeleteEvent(r.getString(3)));
		} finally {
			new Dbutil().excuteBySQLWithVarMap("delete from org_organization_user where emp_id=7071", new HashMap());
			new Dbutil().excuteBySQLWithVarMap("delete from org_employee where emp_id=7071", new HashMap());
		}
	}

	@Test
	public void theWorkWeekListsTasksIAmResponsibleFor() throws Exception {
		String title = "任务" + System.nanoTime();
		TaskPO mine = new TaskPO();
		mine.setTaskTitle(title + "甲");
		mine.setTaskPrincipals("$7071$");
		mine.setTaskDomainId(0L);
		TaskPO other = new TaskPO();
		other.setTaskTitle(title + "乙");
		other.setTaskPrincipals("$17071$");
		other.setTaskDomainId(0L);
		Dbutil db = new Dbutil();
		Long mineId = db.savePO(mine);
		Long otherId = db.savePO(other);
		try {
			List tasks = new TaskBD().selectAllPrincipalTask(7071L, 0L, title, "");
			assertEquals(1, tasks.size());
			assertEquals(mineId, ((TaskPO) tasks.get(0)).getTaskId());
			assertEquals(0, new TaskBD().selectAllPrincipalTask(7071L, 0L, title + "乙", "").size());
		} finally {
			try (Connection c = ((DataSource) new InitialContext().lookup("jdbc-ezoffice")).getConnection(); Statement s = c.createStatement()) {
				s.executeUpdate("delete from oa_task where task_id in (" + mineId + "," + otherId + ")");
			}
		}
	}
}
