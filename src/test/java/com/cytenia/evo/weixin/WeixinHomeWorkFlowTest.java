/*
 * Inserts three processes, their pool entries and start rights for one user, plus handled work
 * items spread unevenly over the processes. It then signs in as that user and reads the home
 * page's frequent flows. The flows must be ordered by how often the user handled them and limited
 * to processes whose mobilephonestatus is 1.
 */
package com.cytenia.evo.weixin;

import static com.cytenia.start.TestDb.removeUser;
import static com.cytenia.start.TestDb.sql;
import static com.cytenia.start.TestDb.user;
import static org.junit.Assert.assertTrue;

import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The WeChat home page's frequent flows (homePage/homepageWorkFlow, through the XML API's
 * bpm_getTopFlowList): the processes the user handled most, of those he may start from the phone.
 */
@RunWith(WebApp.Runner.class)
public class WeixinHomeWorkFlowTest {

	/**
	 * Fixed ids leave room for the +1 and +2 offsets and the six work ids that the cleanup
	 * deletes.
	 */
	private static final long USER = 936940, PROCESS = 936950, POOL = 936960, WORK = 936970;

	@After
	public void clean() throws Exception {
		sql("delete from wf_work where wf_work_id between " + WORK + " and " + (WORK + 5));
		sql("delete from ez_bpmpool_process_startuser where pool_process_id between " + POOL + " and " + (POOL + 2));
		sql("delete from ez_bpmpool_process where pool_process_id between " + POOL + " and " + (POOL + 2));
		sql("delete from wf_workflowprocess where wf_workflowprocess_id between " + PROCESS + " and " + (PROCESS + 2));
		removeUser(USER);
	}

	@Test
	public void theProcessesHandledMostThatThePhoneMayStart() throws Exception {
		user(USER, "wxh36", "wxh36用户");
		// The third process is marked 0 for the phone, so it must not appear even though it has
		// the most work.
		sql("insert into wf_workflowprocess (wf_workflowprocess_id, workflowprocessname, mobilephonestatus, domain_id) values (" + PROCESS + ", 'wxh36请假', '1', 0), ("
				+ (PROCESS + 1) + ", 'wxh36报销', '1', 0), (" + (PROCESS + 2) + ", 'wxh36桌面', '0', 0)");
		sql("insert into ez_bpmpool_process (POOL_PROCESS_ID, POOL_PROCESS_TYPE, POOL_PROCESS_NAME, POOL_OLDPROCESS_ID, POOL_OLDPROCESS_FORMID, PHONESTATUS) values ("
				+ POOL + ", 0, 'wxh36请假', " + PROCESS + ", 77, 1), (" + (POOL + 1) + ", 0, 'wxh36报销', " + (PROCESS + 1) + ", 78, 1), (" + (POOL + 2)
				+ ", 0, 'wxh36桌面', " + (PROCESS + 2) + ", 79, 1)");
		sql("insert into ez_bpmpool_process_startuser (POOL_PROCESS_ID, USERID) values (" + POOL + ", " + USER + "), (" + (POOL + 1) + ", " + USER + "), ("
				+ (POOL + 2) + ", " + USER + ")");
		// Each pair is a process id and a record id: one work item for the first process, two for
		// the second, three for the third.
		long[][] works = { { PROCESS, 1 }, { PROCESS + 1, 2 }, { PROCESS + 1, 3 }, { PROCESS + 2, 4 }, { PROCESS + 2, 5 }, { PROCESS + 2, 6 } };
		for (int i = 0; i < works.length; i++) {
			sql("insert into wf_work (wf_work_id, wf_curemployee_id, workstatus, worklistcontrol, workdelete, moduleid, workprocess_id, workrecord_id, isezflow)"
					+ " values (" + (WORK + i) + ", " + USER + ", 100, 1, 0, 1, " + works[i][0] + ", " + works[i][1] + ", 0)");
		}

		WebApp.Client phone = WebApp.client();
		phone.get("/synOrgAndEmp/loginFromOut.controller?username=wxh36&pass=pw&jumpUrl=/defaultroot/");
		String page = phone.get("/homePage/homepageWorkFlow.controller").body();
		int claims = page.indexOf("wxh36报销"), leave = page.indexOf("wxh36请假");
		// The second process, handled twice, must be listed before the first, handled once. An
		// index greater than 0 also requires both names to be present.
		assertTrue(page, claims > 0 && leave > claims && !page.contains("wxh36桌面"));
	}
}
