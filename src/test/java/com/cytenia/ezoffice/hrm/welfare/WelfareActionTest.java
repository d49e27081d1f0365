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
		sql("delete from hr_s_welfare_type where welfare_type_name like 'hk福利%'");
		sql("delete from hr_s_ratio_setting where name like 'hk险%'");
	}

	@Test
	public void aWelfareTypeIsSavedOnceUnderItsNameAndCode() throws Exception {
		WebApp.Client c = WebApp.login("admin", "admin");
		String saved = c.post("/welfareType.do", "action", "save", "welfareTypeName", "hk福利甲", "typeCode", "hkA", "sortNo", "1", "welfareT", "1").body();
		assertFalse(saved, saved.contains("error"));
		c.post("/welfareType.do", "action", "save", "welfareTypeName", "hk福利乙", "typeCode", "hkB", "sortNo", "2");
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
		assertEquals("20.00", sql("select company_ratio from hr_s_ratio_setting where name='hk险养老'"));
		String list = c.get("/ratioSetting.do?action=list").body();
		assertTrue(list, list.contains("hk险养老") && list.contains("hk险医疗"));
	}
}
