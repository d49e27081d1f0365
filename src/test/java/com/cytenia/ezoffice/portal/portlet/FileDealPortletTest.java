/*
 * Renders the filedeal and filedealremind portlets through PortalServlet for one user and checks
 * that only that user's works are listed and counted. data() inserts one setting and five wf_work
 * rows through work(). Three are USER's in module 1 with statuses 0, 0 and 2, one is OTHER's, and
 * one is USER's with status 101 in module 2. render() uses the client logged in at the end of
 * data(); clean() removes the rows by id range and both users.
 */
package com.cytenia.ezoffice.portal.portlet;

import static com.cytenia.ezoffice.TestDb.exec;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cytenia.start.TestDb;
import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The flow portlets as PortalServlet renders them: the user's works to handle and to read, and their counts. */
public class FileDealPortletTest {

	private static final long USER = 923411, OTHER = 923412, ID = 923421;

	private static WebApp.Client client;

	/**
	 * Inserts a work for the given user, status and module. The record id equals the work id, so
	 * the open link shows the same number as p_wf_recordId.
	 */
	private static void work(long id, long user, int status, String title, int module) throws Exception {
		exec("insert into wf_work (wf_work_id, wf_curemployee_id, workstatus, workcurstep, worktitle, workmainlinkfile, workactivity,"
				+ " worksubmitperson, worksubmittime, wf_submitemployee_id, workprocess_id, worktable_id, workrecord_id, domain_id, moduleid,"
				+ " isezflow, workdelete) values (" + id + ", " + user + ", " + status + ", '部门审批', '" + title + "', '/wfopenflow!open.action',"
				+ " 1, 'p34其他', now(), " + OTHER + ", 1, 1, " + id + ", '0', " + module + ", 0, 0)");
	}

	@Before
	public void data() throws Exception {
		WebApp.start();
		TestDb.user(USER, "p34user", "p34用户");
		TestDb.user(OTHER, "p34other", "p34其他");
		// fileDealType 0,2 and the three fileDeal_N flags select what the two portlets show.
		exec("insert into oa_portal_portlet_setting (portlet_setting_id, settingsxml) values (" + ID + ", '<conf><limitNum>5</limitNum>"
				+ "<dateFmt>yyyy-MM-dd</dateFmt><fileDealType>0,2</fileDealType><fileDeal_1>1</fileDeal_1><fileDeal_2>1</fileDeal_2>"
				+ "<fileDeal_3>1</fileDeal_3></conf>')");
		work(ID, USER, 0, "p34请假申请", 1);
		work(ID + 1, USER, 0, "p34用车申请", 1);
		work(ID + 2, USER, 2, "p34会议纪要", 1);
		work(ID + 3, OTHER, 0, "p34别人的", 1);
		work(ID + 4, USER, 101, "p34已办发文", 2);
		client = WebApp.login("p34user", "pw");
	}

	@After
	public void clean() throws Exception {
		exec("delete from oa_portal_portlet_setting where portlet_setting_id=" + ID);
		exec("delete from wf_work where wf_work_id between " + ID + " and " + (ID + 4));
		TestDb.removeUser(USER);
		TestDb.removeUser(OTHER);
	}

	private static String render(String type) throws Exception {
		return client.get("/PortalServlet?portletType=" + type + "&portletSettingId=" + ID).body();
	}

	@Test
	public void thePortletsListAndCountTheUsersOwnWorks() throws Exception {
		String list = render("filedeal");
		assertTrue(list, list.contains("p34请假申请") && list.contains("p34用车申请") && list.contains("p34会议纪要"));
		// The open link joins the work id, process type 0, the record id and the waitingDeal open
		// type, with escaped ampersands.
		assertTrue(list, list.contains("wfWorkId=" + ID + "&amp;p_wf_pool_processType=0&amp;p_wf_recordId=" + ID + "&amp;p_wf_openType=waitingDeal"));
		// OTHER's work and the module-2 work in status 101 stay out of this list.
		assertFalse(list, list.contains("p34别人的") || list.contains("p34已办发文"));
		// two to handle, one to read, one handled document
		String counts = render("filedealremind").replaceAll("\\s", "");
		// Whitespace is stripped first so the escaped font tag around each count matches as one
		// run. Statuses 0, 2 and 101 give the counts 2, 1 and 1.
		assertTrue(counts, counts.contains("待我办理&lt;fontcolor='red'&gt;2&lt;") && counts.contains("待我阅读&lt;fontcolor='red'&gt;1&lt;")
				&& counts.contains("我经办的&lt;fontcolor='red'&gt;1&lt;"));
	}
}
