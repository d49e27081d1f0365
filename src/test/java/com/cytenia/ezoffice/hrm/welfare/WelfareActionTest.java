/*
 * Welfare types, insurance ratios and welfare records are driven through their .do URLs with an
 * action parameter. Names start with hk福利 or hk险 and records use year 2024, so clean can delete by
 * pattern; detail rows go before records and standards before types. Employee 0 appears as
 * ">admin<" on the offer page. Its welfare_ff_onoff flag is switched on in some tests and reset to
 * null in clean.
 */
package com.cytenia.ezoffice.hrm.welfare;

import static com.cytenia.ezoffice.budget.BudgetSectionSubjectActionTest.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.cytenia.start.WebApp;

/** Welfare settings through their Struts 1 URLs (xxx.do?action=method) as the administrator. */
@RunWith(WebApp.Runner.class)
public class WelfareActionTest {

	@After
	public void clean() throws Exception {
		sql("delete from hr_s_welfare_ffmx where ff_id in (select id from hr_s_welfare_ff where ff_year='2024')");
		sql("delete from hr_s_welfare_ff where ff_year='2024'");
		sql("delete from hr_s_welfare_bz where welfare_type_id in (select id from hr_s_welfare_type where welfare_type_name like 'hk福利%')");
		sql("delete from hr_s_welfare_type where welfare_type_name like 'hk福利%'");
		sql("update org_employee set welfare_ff_onoff=null where emp_id=0");
		sql("delete from hr_s_ratio_setting where name like 'hk险%'");
	}

	@Test
	public void aWelfareTypeIsSavedOnceUnderItsNameAndCode() throws Exception {
		WebApp.Client c = WebApp.login("admin", "admin");
		// A save counts as successful when the reply has no "error" text.
		String saved = c.post("/welfareType.do", "action", "save", "welfareTypeName", "hk福利甲", "typeCode", "hkA", "sortNo", "1", "welfareT", "1").body();
		assertFalse(saved, saved.contains("error"));
		c.post("/welfareType.do", "action", "save", "welfareTypeName", "hk福利乙", "typeCode", "hkB", "sortNo", "2");
		// Saving the same name and code again returns an error, and the count stays at the two
		// distinct types.
		assertTrue(c.post("/welfareType.do", "action", "save", "welfareTypeName", "hk福利甲", "typeCode", "hkA").body().contains("error"));
		assertEquals("2", sql("select count(*) from hr_s_welfare_type where welfare_type_name like 'hk福利%'"));
		String list = c.get("/welfareType.do?action=list").body();
		assertTrue(list, list.contains("hk福利甲") && list.contains("hk福利乙"));
	}

	@Test
	public void ratiosAreListedWithTheirShares() throws Exception {
		WebApp.Client c = WebApp.login("admin", "admin");
		c.post("/ratioSetting.do", "action", "save", "name", "hk险养老", "companyRatio", "20", "personalRatio", "8", "sortNo", "1");
		c.post("/ratioSetting.do", "action", "save", "name", "hk险医疗", "companyRatio", "10", "personalRatio", "2", "sortNo", "2");
		// company_ratio is stored with two decimals, so "20" reads back as "20.00".
		assertEquals("20.00", sql("select company_ratio from hr_s_ratio_setting where name='hk险养老'"));
		String list = c.get("/ratioSetting.do?action=list").body();
		assertTrue(list, list.contains("hk险养老") && list.contains("hk险医疗"));
	}

	@Test
	public void welfareIsRecordedForWhoIsPaidItAndSent() throws Exception {
		WebApp.Client c = WebApp.login("admin", "admin");
		c.post("/welfareType.do", "action", "save", "welfareTypeName", "hk福利丙", "typeCode", "hkC", "sortNo", "1", "welfareT", "1");
		String type = sql("select id from hr_s_welfare_type where type_code='hkC'");
		// only employees who are paid welfare are offered
		String offered = c.get("/welfareRecord.do?action=add&ffYear=2024&ffMonth1=1&ffMonth2=3").body();
		// The offer page for 2024 months 1–3 leaves the admin out while its flag is null.
		assertFalse(offered, offered.contains(">admin<"));
		sql("update org_employee set welfare_ff_onoff='1' where emp_id=0");
		offered = c.get("/welfareRecord.do?action=add&ffYear=2024&ffMonth1=1&ffMonth2=3").body();
		assertTrue(offered, offered.contains(">admin<"));

		// One item: a standard of 300 for 3 months gives xj 900 = 300 × 3. bonusStandardId is
		// given the type's id.
		c.post("/welfareRecord.do", "action", "saveWelfare", "ffYear", "2024", "itemSize", "1", "ffMonth1", "1", "ffMonth2", "3", "orgId", "1",
				"orgName", "Organisation", "empId", "0", "bonusStandardId", type, "bonusStandard", "300", "ffMonths", "3", "xj", "900", "kbye", "0", "changeJin", "");
		String ff = sql("select id from hr_s_welfare_ff where ff_year='2024' and emp_id=0");
		// A saved record stays at status 0, and its detail holds the total 900.00 and the standard
		// 300.
		assertEquals("0 900.00 300", sql("select concat_ws(' ', f.ff_status, m.xj, m.bzs) from hr_s_welfare_ff f join hr_s_welfare_ffmx m on m.ff_id=f.id where f.id=" + ff));
		c.post("/welfareRecord.do", "action", "send", "ffYear", "2024", "id", ff);
		assertEquals("1", sql("select ff_status from hr_s_welfare_ff where id=" + ff));
	}

	@Test
	public void aStandardOfTheWholeYearIsOfferedForMonthsWithinIt() throws Exception {
		WebApp.Client c = WebApp.login("admin", "admin");
		c.post("/welfareType.do", "action", "save", "welfareTypeName", "hk福利丁", "typeCode", "hkD", "sortNo", "1", "welfareT", "1");
		sql("update org_employee set welfare_ff_onoff='1' where emp_id=0");
		// A whole-year standard covering months 1–12, for 12 months, with a yearly total of 3600 =
		// 300 × 12.
		sql("insert into hr_s_welfare_bz(emp_id,ff_year,ffmonth1,ffmonth2,welfare_type_id,ff_months,year_zj,bz) select 0,'2024',1,12,id,12,3600,300"
				+ " from hr_s_welfare_type where type_code='hkD'");
		// The months asked for (3–5) lie within 1–12, and the page must offer "mon_1".
		String offered = c.get("/welfareRecord.do?action=add&ffYear=2024&ffMonth1=3&ffMonth2=5").body();
		assertTrue(offered, offered.contains("mon_1"));
	}
}
