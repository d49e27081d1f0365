/*
 * Exercises the salary settings actions as the administrator. Each test grants an admin right code
 * through TestDb, then checks both the action's reply text and the database through sql. The tests
 * cover: unique pay grade names; formula items that can only be enabled with, and stay enabled
 * while used by, their referenced items; tax brackets and pay method behind a right; a salary
 * record entered and then sent as a payslip; and the pay standard offered to an employee of two
 * organisations. clean resets shared rows to a fixed state instead of deleting them, removes the
 * 2025 records child rows first, and revokes both rights.
 */
package com.cytenia.ezoffice.hrm.salary;

import static com.cytenia.ezoffice.budget.BudgetSectionSubjectActionTest.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.cytenia.start.TestDb;
import com.cytenia.start.WebApp;

/** Salary settings through their URLs as the administrator: pay grades, items, tax brackets, pay method. */
@RunWith(WebApp.Runner.class)
public class SalaryActionTest {

	@After
	public void clean() throws Exception {
		// Pay standards that point at the test's grades are removed before the grades themselves.
		sql("delete from hr_s_gzbz where gwjb_id in (select id from hr_s_gzdj where gwjb like 'hk等级%')");
		sql("delete from org_organization_user where emp_id=9910392");
		sql("delete from org_employee where emp_id=9910392");
		sql("delete from org_organization where org_id=9910391");
		sql("delete from hr_s_gzdj where gwjb like 'hk等级%'");
		// The item tests change the seeded GZ11–GZ13 rows in place. This puts them back: disabled,
		// no formula, calc type N, and the name 工资项 followed by the sort number.
		sql("update hr_s_gzxm set status='0', calc_formula=null, calc_type='N', item_name=concat('工资项', sort_no) where item_field in ('GZ11', 'GZ12', 'GZ13')");
		sql("delete from hr_s_income_tax_ratio where domain_id=0");
		// Every pay method row is set back to 0.
		sql("update hr_s_fffs_setting set fffs=0");
		sql("delete from hr_s_gzjl_mx where gzjl_id in (select gzjl_id from hr_s_gzjl where ff_year='2025')");
		sql("delete from hr_s_gzjl where ff_year='2025'");
		sql("delete from hr_s_gzt_mx where gzt_id in (select gzt_id from hr_s_gzt where ff_year='2025')");
		sql("delete from hr_s_gzt where ff_year='2025'");
		// Both right ids are revoked whether or not the test granted them.
		TestDb.revokeAdmin(11002);
		TestDb.revokeAdmin(11012);
	}

	@Test
	public void payGradeNamesAreUnique() throws Exception {
		WebApp.Client c = WebApp.login("admin", "admin");
		TestDb.grantAdmin(11002, "HR*10*02");
		String save = "/gzdj!hrmgzdj_save.action";
		assertEquals("success", WebApp.Client.result(c.post(save, "hrmgzdj.gwjb", "hk等级甲", "hrmgzdj.gwgzdj", "3", "hrmgzdj.sortNo", "1").body()));
		c.post(save, "hrmgzdj.gwjb", "hk等级乙", "hrmgzdj.gwgzdj", "5", "hrmgzdj.sortNo", "2");
		// A second save under an existing name returns the duplicate message, even though the
		// grade number differs (4) and no sortNo is sent.
		assertEquals("该岗位级别名称已存在，请重新输入！", WebApp.Client.result(c.post(save, "hrmgzdj.gwjb", "hk等级甲", "hrmgzdj.gwgzdj", "4").body()));
		String list = c.get("/gzdj!hrmgzdj_list_data.action").body();
		// The list JSON carries each name next to its grade number, which is unquoted.
		assertTrue(list, list.contains("\"gwjb\":\"hk等级甲\",\"gwgzdj\":3") && list.contains("\"gwjb\":\"hk等级乙\",\"gwgzdj\":5"));
	}

	/**
	 * Looks up the item's row id by its field code and posts a full update. The name becomes "hk"
	 * plus the code. The calc type is N for an empty formula and A otherwise. sortNo is the digits
	 * after "GZ", so "GZ12" gives "12". Returns the action's result text.
	 */
	private static String item(WebApp.Client c, String field, String status, String formula) throws Exception {
		String id = sql("select id from hr_s_gzxm where item_field='" + field + "'");
		return WebApp.Client.result(c.post("/gzxm!hrmgzxm_update.action", "hrmgzxm.id", id, "hrmgzxm.itemName", "hk" + field,
				"hrmgzxm.itemType", "A", "hrmgzxm.calcType", formula.isEmpty() ? "N" : "A", "hrmgzxm.calcFormula", formula,
				"hrmgzxm.status", status, "hrmgzxm.sortNo", field.substring(2)).body());
	}

	@Test
	public void anItemIsEnabledOnlyWithTheItemsOfItsFormulaAndStaysWhileUsed() throws Exception {
		WebApp.Client c = WebApp.login("admin", "admin");
		TestDb.grantAdmin(11002, "HR*10*02");
		// Both items used in the formula are still disabled, so the message names GZ11 and GZ13
		// together.
		assertEquals("计算公式中的项目编码GZ11,GZ13已经被禁用，保存失败！", item(c, "GZ12", "1", "GZ11+GZ13*2"));
		assertEquals("success", item(c, "GZ11", "1", ""));
		assertEquals("success", item(c, "GZ13", "1", ""));
		assertEquals("success", item(c, "GZ12", "1", "GZ11+GZ13*2"));
		// GZ12's formula uses GZ13, so disabling GZ13 is refused and its status stays "1".
		assertEquals("该工资项目已经在编码为GZ12的项目中使用，不能禁用！", item(c, "GZ13", "0", ""));
		assertEquals("1", sql("select status from hr_s_gzxm where item_field='GZ13'"));
		String list = c.get("/gzxm!hrmgzxm_list_data.action").body();
		// The list shows itemType A as 工资奖金 and calcType A as 累加.
		assertTrue(list, list.contains("\"itemName\":\"hkGZ12\",\"itemType\":\"工资奖金\",\"itemField\":\"GZ12\",\"calcType\":\"累加\",\"calcFormula\":\"GZ11+GZ13*2\""));
	}

	@Test
	public void taxBracketsAndPayMethodNeedTheSettingsRight() throws Exception {
		WebApp.Client c = WebApp.login("admin", "admin");
		// Without the right, the page shows the escaped "-> noright" text.
		assertTrue(c.get("/incomeTaxRatio!hrmincometaxratio_add.action").body().contains("-&gt; noright"));
		TestDb.grantAdmin(11002, "HR*10*02");
		// incomeStart, incomeEnd and incometaxRatio are repeated once per bracket, in order. Two
		// brackets are sent here: 0–3000 at 3 and 3000–12000 at 10.
		assertEquals("success", WebApp.Client.result(c.post("/incomeTaxRatio!hrmincometaxratio_save.action", "standardDeduction", "5000",
				"incomeStart", "0", "incomeEnd", "3000", "incometaxRatio", "3", "incomeStart", "3000", "incomeEnd", "12000", "incometaxRatio", "10").body()));
		// Three brackets this time. The count of 3 below shows the first two did not remain.
		c.post("/incomeTaxRatio!hrmincometaxratio_save.action", "standardDeduction", "5000", "incomeStart", "0", "incomeEnd", "36000", "incometaxRatio", "3",
				"incomeStart", "36000", "incomeEnd", "144000", "incometaxRatio", "10", "incomeStart", "144000", "incomeEnd", "300000", "incometaxRatio", "20");
		// saving the brackets again replaces them
		assertEquals("3", sql("select count(*) from hr_s_income_tax_ratio where domain_id=0"));
		c.post("/fffs!hrmfffs_save.action", "fffs", "1");
		assertEquals("1", sql("select fffs from hr_s_fffs_setting"));

		String page = c.get("/incomeTaxRatio!hrmincometaxratio_add.action").body();
		// 144000 comes only from the second save, so the page reflects the latest brackets.
		assertTrue(page, page.contains("hrmincometaxratio_add") && page.contains("144000"));
		// ">1<" is the saved pay method value shown as element text.
		assertTrue(c.get("/fffs!hrmfffs_add.action").body().contains(">1<"));
	}

	@Test
	public void salaryRecordsAreEnteredThenSentAsPayslips() throws Exception {
		WebApp.Client c = WebApp.login("admin", "admin");
		TestDb.grantAdmin(11012, "HR*10*01");
		// The record is entered for paying in 2025 month 3 and calculating month 2, for employee
		// 0, with GZ10 8000 and GZ30 7200.
		assertEquals("success", WebApp.Client.result(c.post("/hrmgzjl!hrmgzjl_inputdata_save.action", "ffYear", "2025", "ffMonth", "3", "jsYear", "2025",
				"jsMonth", "2", "ffcs", "1", "orgId", "1", "orgName", "Organisation", "empId", "0", "GZ10", "8000", "GZ30", "7200").body()));
		// The form sent month "3", but the record stores ff_month as "03".
		String gzjl = sql("select gzjl_id from hr_s_gzjl where ff_year='2025' and ff_month='03' and emp_id=0");
		// GZ30 lands in the detail row, and the record stays at status 0 until it is sent.
		assertEquals("7200.00 0", sql("select concat_ws(' ', b.gz30, a.status) from hr_s_gzjl a join hr_s_gzjl_mx b on a.gzjl_id=b.gzjl_id where a.gzjl_id=" + gzjl));
		// The detail row's bak_id is what the send form identifies the record by.
		String bak = sql("select bak_id from hr_s_gzjl_mx where gzjl_id=" + gzjl);
		// The right is revoked so the first send attempt is refused.
		TestDb.revokeAdmin(11012);

		String send = "/hrmgzjl!hrmgzjl_setgzt_save.action";
		// itemName and itemField are "|"-separated lists in matching order: 应发工资合计 goes with GZ10
		// and 实发工资合计 with GZ30.
		String[] form = { "bakId", bak, "ffYear", "2025", "ffMonth", "3", "orgId", "1", "orgName", "Organisation", "itemName", "应发工资合计|实发工资合计",
				"itemField", "GZ10|GZ30" };
		assertTrue(c.post(send, form).body().contains("-&gt; noright"));
		TestDb.grantAdmin(11012, "HR*10*01");
		assertEquals("success", WebApp.Client.result(c.post(send, form).body()));
		// sent: the record and its items are marked, the payslip's columns are kept, and it counts in the totals
		assertEquals("1 8000.00 7200.00", sql("select concat_ws(' ', status, yfgzhj, sfgzhj) from hr_s_gzjl where gzjl_id=" + gzjl));
		// The payslip's columns come back in sort order as GZ10, GZ30.
		assertEquals("GZ10,GZ30", sql("select group_concat(m.gzt_field order by m.sort_no) from hr_s_gzt_mx m join hr_s_gzt t on m.gzt_id=t.gzt_id where t.ff_year='2025'"));
		// The record belongs to employee 0, and it shows in the admin's own list with its year and
		// month joined as "2025-03".
		String mine = c.get("/hrmgzjl!hrmgzjl_list_my_data.action").body();
		assertTrue(mine, mine.contains("\"ffYear\":\"2025-03\"") && mine.contains("\"sfgzhj\":7200.00"));
	}

	@Test
	public void anEmployeeOfTwoOrganisationsIsOfferedHisPayStandard() throws Exception {
		WebApp.Client c = WebApp.login("admin", "admin");
		TestDb.grantAdmin(11012, "HR*10*01");
		sql("insert into org_organization(org_id,orgname,domain_id) values(9910391,'hk部门','0')");
		// The employee's salary_gzxs of 1.5 equals the gzxs of the standard inserted below, which
		// is tied to grade 丙 with gwgzdj 7.
		sql("insert into org_employee(emp_id,empname,salary_gzxs,userisactive,userisdeleted,domain_id) values(9910392,'hk两部门员工',1.5,1,0,'0')");
		// The same employee belongs to organisation 1 and to the new organisation 9910391.
		sql("insert into org_organization_user(emp_id,org_id) values(9910392,1),(9910392,9910391)");
		sql("insert into hr_s_gzdj(gwjb,gwgzdj,del_flag,domain_id) values('hk等级丙',7,'0',0)");
		sql("insert into hr_s_gzbz(domain_id,del_flag,gwgzdj,gzxs,gwgzgzbz,gwjb_id) select 0,'0',7,1.5,2600,id from hr_s_gzdj where gwjb='hk等级丙'");
		// The entry page for organisation 1 must list this employee with the standard's amount of
		// 2600.00.
		String page = c.post("/hrmgzjl!hrmgzjl_save.action", "ffYear", "2025", "ffMonth", "3", "orgId", "1").body();
		assertTrue(page, page.contains("hk两部门员工") && page.contains("2600.00"));
	}
}
