/*
 * Checks, over HTTP as the administrator, the path from a department and its two monthly subjects,
 * through a saved yearly budget, to the monthly balance the claim start form prints and the
 * adjustment that raises one month of it. The test first grants the two rights that section and
 * subject saves need, then reads the created ids back from the database, because the saves only
 * answer "success". The start form's HTML is flattened to words so that each subject's row can be
 * matched as one line of tokens. Cleanup finds every row through the 'bq22' name prefix.
 */
package com.cytenia.ezoffice.budget;

import static com.cytenia.ezoffice.budget.BudgetSectionSubjectActionTest.grant;
import static com.cytenia.ezoffice.budget.BudgetSectionSubjectActionTest.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * A department's subject budgets through budgetCost!save, the balance that a cost claim's start
 * form (budgetCost!toAdd) shows per subject and month, and an adjustment through
 * budgetCostAdjust!save that raises one month of it.
 */
@RunWith(WebApp.Runner.class)
public class BudgetCostActionTest {

	/**
	 * A subquery rather than ids, so that cleanup also works when a test stopped before it could
	 * read the department's id.
	 */
	private static final String SECTIONS = "(select sectionid from OA_BUDGET_SECTION where sectionname like 'bq22%')";

	/**
	 * Rows that point at a department go first, because the subquery finds nothing once the
	 * departments are deleted. The rights granted in the test are removed last, by their fixed
	 * scope ids.
	 */
	@After
	public void clean() throws Exception {
		sql("delete from OA_BUDGET_COSTADJUST where section_id in " + SECTIONS);
		sql("delete from OA_BUDGET_COST where section_id in " + SECTIONS);
		sql("delete from OA_BUDGET_COSTWORKFLOW where sectionid in " + SECTIONS);
		sql("delete from OA_BUDGET_SECTION_SUBJECT where section_id in " + SECTIONS);
		sql("delete from OA_BUDGET_SUBJECT where subjectname like 'bq22%'");
		sql("delete from OA_BUDGET_SECTION where sectionname like 'bq22%'");
		sql("delete from ORG_RIGHTSCOPE where rightscope_id in (20022, 20023)");
	}

	@Test
	public void anAdjustmentRaisesTheMonthAClaimIsCheckedAgainst() throws Exception {
		WebApp.Client c = WebApp.login("admin", "admin");
		// Without these two rights the department and subject saves are refused, as
		// BudgetSectionSubjectActionTest shows.
		grant(20022, "budget*section*01");
		grant(20023, "budget*subject*01");
		c.post("/budgetSection!save.action", "budgetSectionPO.sectionname", "bq22部门", "currentOrderCode", "-1");
		String section = sql("select sectionid from OA_BUDGET_SECTION where sectionname='bq22部门'");
		for (String name : new String[] { "bq22差旅", "bq22会议" }) {
			c.post("/budgetSubject!save.action", "budgetSubjectPO.subjectname", name, "budgetSubjectPO.subjectperiod", "0", "budgetSubjectPO.status",
					"0", "sectionids", section, "currentOrderCode", "-1");
		}
		String travel = sql("select subjectid from OA_BUDGET_SUBJECT where subjectname='bq22差旅'");
		String meeting = sql("select subjectid from OA_BUDGET_SUBJECT where subjectname='bq22会议'");
		// Each entry in subjectIdsKey is a subject id with "_0" after it, and each subject's
		// yearly amount is sent under "<id>_year". ttotal_total is their sum, 1200 + 2400 = 3600.
		assertEquals("success", WebApp.Client.result(c.post("/budgetCost!save.action", "sectionid", section, "budgetCostPO.costyear", "2026",
				"budgetCostPO.costcontrol", "1", "subjectIdsKey", travel + "_0," + meeting + "_0", travel + "_year", "1200", meeting + "_year", "2400",
				"ttotal_total", "3600").body()));
		// each subject's row: name, period, its cost row's id, the twelve months, the year
		String form = c.get("/budgetCost!toAdd.action?costyear=2026&sectionid=" + section).body().replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ");
		// The yearly amounts come back spread evenly over the months: 1200 / 12 = 100.0 for travel
		// and 2400 / 12 = 200.0 for meetings.
		assertTrue(form, form.matches(".*bq22差旅 0 \\d+ 100\\.0 100\\.0 100\\.0 .*") && form.matches(".*bq22会议 0 \\d+ 200\\.0 200\\.0 .*"));

		// an adjustment without its amount is not saved: the form comes back
		assertTrue(c.post("/budgetCostAdjust!save.action", "sectionid", section, "subjectid", travel, "budgetCostAdjustPO.adjustyear", "2026").body()
				.contains("save -&gt; load"));
		// 300 added to month 3 of travel makes March 100 + 300 = 400.0, and the travel year 1200 +
		// 300 = 1500.0, which the next check looks for.
		assertEquals("success", WebApp.Client.result(c.post("/budgetCostAdjust!save.action", "sectionid", section, "subjectid", travel,
				"budgetCostAdjustPO.adjustamount", "300", "budgetCostAdjustPO.adjustyear", "2026", "budgetCostAdjustPO.adjustmonth", "3").body()));
		form = c.get("/budgetCost!toAdd.action?costyear=2026&sectionid=" + section).body().replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ");
		assertTrue(form, form.matches(".*bq22差旅 0 \\d+ 100\\.0 100\\.0 400\\.0 100\\.0 .*") && form.contains("1500.0"));
		// the adjustment's start form opened again by its record keeps its department's subjects to choose from
		String adjust = sql("select adjustid from OA_BUDGET_COSTADJUST where section_id=" + section);
		// Opening the form by p_wf_recordId must still list the department's other subject, not
		// only the one this adjustment was made for.
		assertTrue(c.get("/budgetCostAdjust!toAdd.action?p_wf_recordId=" + adjust).body().contains("bq22会议"));
	}
}
