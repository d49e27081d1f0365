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

	private final BudgetBD bd = new BudgetBD();

	private static String sql(String sql) throws Exception {
		return BudgetSectionSubjectActionTest.sql(sql);
	}

	@After
	public void clean() throws Exception {
		String sections = "(select sectionid from OA_BUDGET_SECTION where sectionname like 'bq21%')";
		sql("delete from OA_BUDGET_COSTADJUST where section_id in " + sections);
		sql("delete from OA_BUDGET_COST where section_id in " + sections);
		sql("delete from OA_BUDGET_COSTWORKFLOW where sectionid in " + sections);
		sql("delete from OA_BUDGET_SECTION_SUBJECT where section_id in " + sections);
		sql("delete from OA_BUDGET_SUBJECT where subjectname like 'bq21%'");
		sql("delete from OA_BUDGET_SECTION where sectionname like 'bq21%'");
	}

	private BudgetCostAdjustPO adjust(String year, String month, double amount) {
		BudgetCostAdjustPO po = new BudgetCostAdjustPO();
		po.setAdjustyear(year);
		po.setAdjustmonth(month);
		po.setAdjustamount(Double.valueOf(amount));
		po.setAdjuststatus(Integer.valueOf(100));
		return po;
	}

	@Test
	public void monthlyBudgetIsSavedAndAdjustedMonthByMonth() throws Exception {
		BudgetSectionPO section = new BudgetSectionPO();
		section.setSectionname("bq21部门");
		Long sectionId = bd.saveBudgetSectionPO(section);
		BudgetSubjectPO subject = new BudgetSubjectPO();
		subject.setSubjectname("bq21办公");
		Long subjectId = bd.saveBudgetSubject(sectionId.toString(), "", subject);

		String[] months = { "10", "10", "20", "", "", "", "", "", "", "", "", "5" };
		BudgetCostPO cost = new BudgetCostPO();
		cost = cost.fullData(months, cost);
		bd.saveBudgetCost(sectionId, new String[] { subjectId.toString() }, "2031", new BudgetCostPO[] { cost }, Double.valueOf(45), Integer.valueOf(0), "");
		String row = "select %s from OA_BUDGET_COST where section_id=" + sectionId + " and costyear='%s'";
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

		bd.deleteBudgetCost(sectionId.toString(), "2031");
		assertEquals("0", sql(String.format(row, "count(*)", "2031")));
	}
}
