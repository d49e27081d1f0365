/*
 * Drives BudgetBD directly, with no HTTP, to check how a yearly budget row is stored, updated,
 * adjusted and deleted, and how a month's balance is worked out against cost claims. budget()
 * builds the department, its monthly subject and the 2031 row, and keeps the two ids in fields
 * that the tests use in their SQL. Adjustments are built by adjust() and claims are inserted as
 * raw rows, so their workflow status can be set freely. Results are read back as space-joined
 * columns with concat_ws, so each check is one string comparison.
 */
package com.cytenia.ezoffice.budget;

import static org.junit.Assert.assertEquals;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.cytenia.ezoffice.budget.bd.BudgetBD;
import com.cytenia.ezoffice.budget.po.BudgetCostAdjustPO;
import com.cytenia.ezoffice.budget.po.BudgetCostPO;
import com.cytenia.ezoffice.budget.po.BudgetSectionPO;
import com.cytenia.ezoffice.budget.po.BudgetSubjectPO;
import com.cytenia.start.WebApp;

/**
 * A department's yearly budget and its adjustments, at the BD that BudgetCostAction and
 * BudgetCostAdjustAction call (both wait for the BPM classes).
 */
@RunWith(WebApp.Runner.class)
public class BudgetCostBDTest {

	/**
	 * One instance per test, since JUnit makes a new test object for each test method.
	 */
	private final BudgetBD bd = new BudgetBD();

	/**
	 * Uses the JDBC helper from BudgetSectionSubjectActionTest: a select returns its first value
	 * as a string, or null.
	 */
	private static String sql(String sql) throws Exception {
		return BudgetSectionSubjectActionTest.sql(sql);
	}

	/**
	 * Dependent rows go first (adjustments, claims, cost rows, workflows, links), because every
	 * one of them is found through the department subquery.
	 */
	@After
	public void clean() throws Exception {
		String sections = "(select sectionid from OA_BUDGET_SECTION where sectionname like 'bq21%')";
		sql("delete from OA_BUDGET_COSTADJUST where section_id in " + sections);
		sql("delete from OA_BUDGET_COSTAPPLY where section_id in " + sections);
		sql("delete from OA_BUDGET_COST where section_id in " + sections);
		sql("delete from OA_BUDGET_COSTWORKFLOW where sectionid in " + sections);
		sql("delete from OA_BUDGET_SECTION_SUBJECT where section_id in " + sections);
		sql("delete from OA_BUDGET_SUBJECT where subjectname like 'bq21%'");
		sql("delete from OA_BUDGET_SECTION where sectionname like 'bq21%'");
	}

	/**
	 * Year and month are passed as strings as they are, so "3" and "03" both reach the BD. The
	 * status is always 100.
	 */
	private BudgetCostAdjustPO adjust(String year, String month, double amount) {
		BudgetCostAdjustPO po = new BudgetCostAdjustPO();
		po.setAdjustyear(year);
		po.setAdjustmonth(month);
		po.setAdjustamount(Double.valueOf(amount));
		po.setAdjuststatus(Integer.valueOf(100));
		return po;
	}

	/**
	 * Set by budget(); both tests read it after calling budget().
	 */
	private Long sectionId;

	private Long subjectId;

	/** A department and a monthly subject of it, with a 2031 budget of these months. */
	private void budget(String... months) {
		BudgetSectionPO section = new BudgetSectionPO();
		section.setSectionname("bq21部门");
		sectionId = bd.saveBudgetSectionPO(section);
		BudgetSubjectPO subject = new BudgetSubjectPO();
		subject.setSubjectname("bq21办公");
		subject.setSubjectperiod(Integer.valueOf(0));
		subjectId = bd.saveBudgetSubject(sectionId.toString(), "", subject);
		BudgetCostPO cost = new BudgetCostPO();
		cost.setCostcontrol(Integer.valueOf(1));
		bd.saveBudgetCost(sectionId, new String[] { subjectId.toString() }, "2031", new BudgetCostPO[] { cost.fullData(months, cost) }, cost.getCostamount(),
				Integer.valueOf(0), "");
	}

	@Test
	public void monthlyBudgetIsSavedAndAdjustedMonthByMonth() throws Exception {
		// Empty strings stand for months with no budget; the year is 10 + 10 + 20 + 5 = 45.
		String[] months = { "10", "10", "20", "", "", "", "", "", "", "", "", "5" };
		budget(months);
		String row = "select %s from OA_BUDGET_COST where section_id=" + sectionId + " and costyear='%s'";
		// The three columns are the year, March and December of the 2031 row.
		assertEquals("45 20 5", sql(String.format(row, "concat_ws(' ', costamount, mar, cost_dec)", "2031")));

		// saved again for the same year, the row is updated, not repeated
		months[0] = "30";
		BudgetCostPO again = new BudgetCostPO();
		bd.saveBudgetCost(sectionId, new String[] { subjectId.toString() }, "2031", new BudgetCostPO[] { again.fullData(months, again) }, Double.valueOf(65), Integer.valueOf(0), "");
		assertEquals("1 65", sql(String.format(row, "concat_ws(' ', count(*), sum(costamount))", "2031")));

		// an adjustment of March adds to March and to the year; the next one counts as the second
		bd.saveBudgetCostAdjust(sectionId, subjectId, adjust("2031", "3", 7.5));
		bd.saveBudgetCostAdjust(sectionId, subjectId, adjust("2031", "03", -2.5));
		assertEquals("70 25", sql(String.format(row, "concat_ws(' ', costamount, mar)", "2031")));
		assertEquals("20 27.5 1,27.5 25 2", sql("select group_concat(concat_ws(' ', fromadjustamount, toadjustamount, adjusttimes) order by adjusttimes)"
				+ " from OA_BUDGET_COSTADJUST where section_id=" + sectionId));

		// a year without a budget gets one from its first adjustment
		bd.saveBudgetCostAdjust(sectionId, subjectId, adjust("2032", "12", 40));
		assertEquals("40 40 null", sql(String.format(row, "concat_ws(' ', costamount, cost_dec, ifnull(jan, 'null'))", "2032")));

		// The BD takes the department id as a string here, unlike the save methods.
		bd.deleteBudgetCost(sectionId.toString(), "2031");
		assertEquals("0", sql(String.format(row, "count(*)", "2031")));
	}

	@Test
	public void theBalanceOfAMonthIsItsBudgetLessWhatRunningClaimsAndThisOneAsk() throws Exception {
		// Only March has a budget: 20.
		budget("", "", "20", "", "", "", "", "", "", "", "", "");
		// The placeholders are the month, the amount, wfstatus and wfrecordid.
		String claim = "insert into OA_BUDGET_COSTAPPLY (section_id, subject_id, applyyear, applymonth, applyamount, wfstatus, wfrecordid) values (" + sectionId + ", "
				+ subjectId + ", '2031', '%s', %s, %s, %s)";
		// March claims with statuses 100, 0 and -1. The April claim must not touch March's
		// balance.
		sql(String.format(claim, "03", "5", "100", "1"));
		sql(String.format(claim, "03", "2", "0", "2"));
		sql(String.format(claim, "03", "9", "-1", "3")); // a withdrawn claim counts for nothing
		sql(String.format(claim, "04", "1", "100", "4"));
		// March: 20 − 5 − 2 − 4 (the amount asked now) = 9.0; the withdrawn 9 and April's 1 are
		// left out. Indexes 2 and 5 are both expected to be 1.
		Object[] balance = bd.getBudgetCostBalance("0", "1", "2031", "3", sectionId, subjectId, Double.valueOf(4), "", "");
		assertEquals("1 9.0 1", balance[2] + " " + balance[3] + " " + balance[5]);
		// the claim being edited is not counted twice
		assertEquals(Double.valueOf(11), bd.getBudgetCostBalance("0", "1", "2031", "3", sectionId, subjectId, Double.valueOf(4), "", "2")[3]);
	}
}
