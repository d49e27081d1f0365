/*
 * Inserts two meeting arrangements under a unique tag, the first with an old agenda item, and
 * drives the hysb pages as admin. Nothing is listed before a declaration, and saveMeeting on the
 * first lists it and replaces its agenda. Deleting it removes its agenda while the second
 * arrangement stays. Teardown deletes everything with the tag.
 */
package com.cytenia.rd.hysb;

import static com.cytenia.start.TestDb.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Meeting declaration (hysb): an arrangement is listed once declared (saveMeeting), with its agenda
 * rewritten; deleting it takes its agenda along.
 */
@RunWith(WebApp.Runner.class)
public class HysbActionTest {

	private final String tag = "hy" + System.nanoTime();
	private WebApp.Client admin;

	@Before
	public void arrangements() throws Exception {
		for (String n : new String[] { "1", "2" }) {
			// Both are inserted with status '0', and the first list call shows that such rows are
			// not listed.
			sql("insert into bwhyapb (wybs, hymc, cjrid, cjrorgid, cjsj, status) values ('" + tag + n + "', '" + tag + " 会" + n + "', '0', '1', now(), '0')");
		}
		sql("insert into hyytapzb (zbwybs, hyytid, ytmc, px) values ('" + tag + "1', '1', '旧', '1')");
		admin = WebApp.login("admin", "admin");
	}

	@After
	public void clean() throws Exception {
		sql("delete from hyytapzb where zbwybs like '" + tag + "%'");
		sql("delete from bwhyapb where wybs like '" + tag + "%'");
	}

	private String list() throws Exception {
		// Filtering the list by the tag keeps other data out of the record counts.
		return admin.post("/hysb!hyapListData.action", "queryHymc", tag).body();
	}

	@Test
	public void declaredMeetingIsListedAndDeleted() throws Exception {
		assertTrue(list(), list().contains("recordCount:0"));
		admin.post("/hysb!saveMeeting.action", "hywybs", tag + "1", "hymc", tag + " 部务会", "hysj", "2026-12-20 10:00", "hydd", "三号会议室",
				"hyytid", "1", "px", "1", "yt", "预算调整", "hbdw", "财务处", "hbr", "张三", "lxcs", "李四");
		String listed = list();
		assertTrue(listed, listed.contains("recordCount:1") && listed.contains(tag + " 部务会") && listed.contains("三号会议室"));
		// One agenda value remains and it is the new one, so the old item was replaced.
		assertEquals("预算调整", sql("select ytmc from hyytapzb where zbwybs='" + tag + "1'"));
		admin.post("/hysb!hyapDelete.action", "hyapid", tag + "1");
		assertEquals("0", sql("select count(*) from hyytapzb where zbwybs='" + tag + "1'"));
		// Only the second arrangement is left.
		assertEquals("1", sql("select count(*) from bwhyapb where wybs like '" + tag + "%'"));
	}
}
