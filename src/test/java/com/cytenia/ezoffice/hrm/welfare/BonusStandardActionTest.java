/*
 * Creates a welfare type, a department kind and a post grade, all named by this run's tag. It then
 * posts an allowance standard for that combination through the Struts 1 action and reads the
 * stored row back by those three ids. The tag is also sent as memos, which lets the @After method
 * delete the standard before the rows it points to.
 */
package com.cytenia.ezoffice.hrm.welfare;

import static org.junit.Assert.assertEquals;

import com.cytenia.start.TestDb;
import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Allowance standards (bonusStandard.do): the allowance of a welfare type for a department kind and post grade. */
@RunWith(WebApp.Runner.class)
public class BonusStandardActionTest {

	/**
	 * "bs" plus the nanoTime remainder modulo 100000000, so separate runs use different names of
	 * at most ten characters.
	 */
	private final String tag = "bs" + System.nanoTime() % 100000000;

	@After
	public void removeRows() throws Exception {
		TestDb.sql("delete from HR_S_BONUS_STANDARD where memos='" + tag + "'");
		TestDb.sql("delete from hr_s_welfare_type where welfare_type_name='" + tag + "'");
		TestDb.sql("delete from hr_dept_kind where dept_kind_name='" + tag + "'");
		TestDb.sql("delete from hr_s_gzdj where gwjb='" + tag + "'");
	}

	@Test
	public void aStandardIsSavedForItsKindAndGrade() throws Exception {
		TestDb.sql("insert into hr_s_welfare_type (type_code, welfare_type_name, del_flag, domain_id) values ('" + tag + "', '" + tag + "', '0', 0)");
		TestDb.sql("insert into hr_dept_kind (dept_kind_name, domain_id) values ('" + tag + "', 0)");
		TestDb.sql("insert into hr_s_gzdj (gwjb, del_flag, domain_id) values ('" + tag + "', '0', 0)");
		String type = TestDb.sql("select id from hr_s_welfare_type where welfare_type_name='" + tag + "'");
		String kind = TestDb.sql("select dept_kind_id from hr_dept_kind where dept_kind_name='" + tag + "'");
		String grade = TestDb.sql("select id from hr_s_gzdj where gwjb='" + tag + "'");

		WebApp.Client admin = WebApp.login("admin", "admin");
		// Only the HTTP status is checked here; the stored value is verified in the database next.
		// The standard is 300.50, paid from month 1 to month 12.
		assertEquals(200, admin.post("/bonusStandard.do?action=save", "welfareTypeId", type, "deptKindId", kind, "gwjbId", grade, "personKindId", "0",
				"btbz", "300.50", "ffMonth1", "1", "ffMonth2", "12", "memos", tag).statusCode());
		// The saved row must match all three ids and carry del_flag "0". btbz keeps both decimals.
		assertEquals("300.50", TestDb.sql("select btbz from HR_S_BONUS_STANDARD where memos='" + tag + "' and dept_kind_id=" + kind
				+ " and gwjb_id=" + grade + " and welfare_type_id=" + type + " and del_flag='0'"));
	}
}
