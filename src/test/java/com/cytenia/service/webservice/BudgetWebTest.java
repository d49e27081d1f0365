/*
 * Tests budget choices and checks through the XML API against two sections and two subjects seeded
 * for the current year. budget links both subjects to section 925001 and ties subject 925011 to
 * process 925 and subject 925012 to process 926. It gives 925011 a controlled budget of 100, of
 * which 30 is already applied. Every request ends with the USER fragment, and clean deletes the
 * seeded rows, link tables first.
 */
package com.cytenia.service.webservice;

import static com.cytenia.ezoffice.TestDb.exec;
import static com.cytenia.service.webservice.GeneralWebTest.call;
import static com.cytenia.service.webservice.GeneralWebTest.tag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.start.WebApp;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Budgets through the XML API (BudgetParse and BudgetService): what a flow may charge, and what is left. */
public class BudgetWebTest {

	/**
	 * The common request tail: user 1, org 1, domain 0, page size 10 at offset 0, process 925 and
	 * an empty record id.
	 */
	private static final String USER = "<domain>0</domain><userId>1</userId><orgIdString></orgIdString><orgId>1</orgId><pageSize>10</pageSize><offset>0</offset>"
			+ "<subjectperiod>1</subjectperiod><p_wf_processId>925</p_wf_processId><p_wf_recordId></p_wf_recordId>";

	@Before
	public void budget() throws Exception {
		WebApp.start();
		// The year is quoted so it can be put straight into the VALUES lists below.
		String year = "'" + Calendar.getInstance().get(Calendar.YEAR) + "'";
		exec("insert into OA_BUDGET_SECTION (sectionid, sectionname, sectionnamestring, sectionidstring, domainid) values (925001,'sv25甲','sv25甲','1',0),(925002,'sv25乙','sv25乙','2',0)");
		exec("insert into OA_BUDGET_SUBJECT (subjectid, subjectname, subjectnamestring, subjectidstring, subjectperiod, domainid, istotalbudget)"
				+ " values (925011,'sv25办公','sv25办公','1',1,0,0),(925012,'sv25差旅','sv25差旅','2',1,0,0)");
		exec("insert into OA_BUDGET_SECTION_SUBJECT values (925001,925011),(925001,925012)");
		exec("insert into OA_BUDGET_WFSUBJECT (subject_id, wfworkflowprocessid) values (925011,925),(925012,926)");
		// Only 925011 gets a cost row, 100 with costcontrol 1; 925012 has no budget.
		exec("insert into OA_BUDGET_COST (costyear, costamount, costcontrol, section_id, subject_id, domainid) values (" + year + ",100,1,925001,925011,0)");
		exec("insert into OA_BUDGET_COSTWORKFLOW (costyear, sectionid, workflowstatus) values (" + year + ",925001,100)");
		// The 30 already applied is what reduces the balance of 100.
		exec("insert into OA_BUDGET_COSTAPPLY (section_id, subject_id, applyyear, applyamount, wfstatus, wfrecordid) values (925001,925011," + year + ",30,100,925)");
	}

	@After
	public void clean() throws Exception {
		exec("delete from OA_BUDGET_COSTAPPLY where section_id=925001");
		exec("delete from OA_BUDGET_COSTWORKFLOW where sectionid=925001");
		exec("delete from OA_BUDGET_COST where section_id=925001");
		exec("delete from OA_BUDGET_WFSUBJECT where subject_id in (925011,925012)");
		exec("delete from OA_BUDGET_SECTION_SUBJECT where section_id=925001");
		exec("delete from OA_BUDGET_SUBJECT where subjectid in (925011,925012)");
		exec("delete from OA_BUDGET_SECTION where sectionid in (925001,925002)");
	}

	@Test
	public void aFlowChargesItsSubjectsWithinTheirBalance() throws Exception {
		// Both sections' names contain sv25, so both are counted.
		assertEquals("2", tag(call("<input><cmd>getSectionChooseList</cmd><sectionname>sv25</sectionname>" + USER + "</input>"), "recordCount"));
		// 925012 is also linked to section 925001, but it is tied to process 926, so process 925
		// gets only 925011.
		String subjects = call("<input><cmd>getSubjectChooseList</cmd><subjectname>sv25</subjectname><sectionids>925001</sectionids>" + USER + "</input>");
		assertEquals(subjects, "1", tag(subjects, "recordCount"));
		assertEquals("925011", tag(subjects, "subjectid"));
		// The balance is 100 minus the 30 applied, which is 70.0.
		assertEquals("70.0", tag(call("<input><cmd>getbudgetBalance</cmd><sectionid>925001</sectionid><subjectid>925011</subjectid>" + USER + "</input>"), "budgetBalance"));
		String check = "<input><cmd>beforeSubmitBudget</cmd><sectionIds>925001</sectionIds><subjectIds>925011</subjectIds>" + USER;
		// A claim of 50 fits within the 70 left, so canSubmit is 1.
		assertEquals("1", tag(call(check + "<curAmounts>50</curAmounts></input>"), "canSubmit"));
		// past a controlled budget the claim is stopped
		String over = call(check + "<curAmounts>80</curAmounts></input>");
		// A claim of 80 is 10.0 over the 70 left, so canSubmit is 2 and the tip names the subject
		// and that excess.
		assertEquals(over, "2", tag(over, "canSubmit"));
		assertTrue(over, tag(over, "tip").contains("sv25办公超出预算10.0"));
		// a subject without a budget is named, and may go on
		String none = call("<input><cmd>beforeSubmitBudget</cmd><sectionIds>925001</sectionIds><subjectIds>925012</subjectIds><curAmounts>5</curAmounts>" + USER + "</input>");
		// 925012 has no cost row, so the tip names it but canSubmit stays 1.
		assertEquals("1", tag(none, "canSubmit"));
		assertTrue(none, tag(none, "tip").contains("sv25差旅没有预算"));
	}
}
