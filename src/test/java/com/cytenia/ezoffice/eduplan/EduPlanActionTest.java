/*
 * Posts a month plan to EduPlanAction.do and reads EDU_PLAN by branch to check what was stored. It
 * then checks that the plan shows on the establish page and joins the month check list only after
 * study_audit is set to 'Y' by SQL. The second test opens the month check with a year but no
 * month. Both tests share one branch code, and clean() removes its plans after each test.
 */
package com.cytenia.ezoffice.eduplan;

import static com.cytenia.start.TestDb.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.start.WebApp;

import java.net.http.HttpResponse;

import org.junit.After;
import org.junit.Test;

/** Monthly education plans through EduPlanAction.do (Struts 1): a branch's plan for a month kept, shown, and in the check list once approved. */
public class EduPlanActionTest {

	/**
	 * Static, so it is computed once and shared by both tests; the modulo keeps the suffix to at
	 * most five digits.
	 */
	private static final String BRANCH = "e23" + System.nanoTime() % 100000;

	@After
	public void clean() throws Exception {
		// Detail rows are deleted first, because they are found through their plan's study_id and
		// would be lost once the plan rows are gone.
		sql("delete from EDU_PLAN_LIST where study_id in (select study_id from EDU_PLAN where study_bm='" + BRANCH + "')");
		sql("delete from EDU_PLAN where study_bm='" + BRANCH + "'");
	}

	@Test
	public void aMonthPlanIsKeptShownAndChecked() throws Exception {
		WebApp.Client c = WebApp.login("admin", "admin");
		c.post("/EduPlanAction.do", "actionType", "trainMonthEstablish", "ss", "S", "sort_id", BRANCH, "plan_month", "2026-11", "List_content", "e23 消防演练",
				"List_teacher", "张", "List_auditor", "李", "List_mans", "10", "List_place", "一楼", "List_method", "讲授", "List_aim", "会用", "List_hour", "2",
				"List_demand", "全员", "List_gw", "保安");
		// concat_ws joins the audit flag, type and month with "|": the plan keeps the posted "S",
		// type 1 and month 2026-11.
		assertEquals("S|1|2026-11", sql("select concat_ws('|', study_audit, study_type, study_mORw) from EDU_PLAN where study_bm='" + BRANCH + "'"));
		assertTrue(c.get("/EduPlanAction.do?actionType=trainMonthEstablish&plan_month=2026-11&sort_id=" + BRANCH).body().contains("e23 消防演练"));

		String checkList = "/EduPlanAction.do?actionType=eduPlanStatMonthList&plan_month=2026-11&bm=" + BRANCH;
		// Before approval the check list counts 0 for this branch.
		assertTrue(c.get(checkList).body().matches("(?s).*recordCount</th><td>0<.*"));
		sql("update EDU_PLAN set study_audit='Y' where study_bm='" + BRANCH + "'"); // as the approval flow ends it (EduplanWorkFlow.complete)
		assertTrue(c.get(checkList).body().matches("(?s).*recordCount</th><td>1<.*"));
	}

	/** The month check opened with a year but no month shows January's plans instead of failing. */
	@Test
	public void monthCheckWithoutAMonth() throws Exception {
		WebApp.Client c = WebApp.login("admin", "admin");
		// curYear is given without a month; the page must still answer 200 and fall back to
		// January.
		HttpResponse<String> page = c.get("/EduPlanAction.do?actionType=trainMonthCheck&curYear=2026&sort_id=" + BRANCH);
		assertEquals(200, page.statusCode());
		assertTrue(page.body().contains("2026-01"));
	}
}
