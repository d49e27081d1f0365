/*
 * Checks the social insurance reports for one employee in February 2033, matching page text after
 * its tags are stripped and its whitespace collapsed. The first test sets the YL item's ratios
 * through the update action, checks that a clashing name is refused, then inserts a 5000 pay base.
 * It expects that base and a 1000 company share on the change record and the ledger. The second
 * test sets the ratios directly, adds a paid salary record for the month, and expects 1000 in
 * thisMonthCompanyMap_b. clean deletes salary detail before records, then the pay base,
 * organisation link and employee, and resets the YL ratios to 0.
 */
package com.cytenia.ezoffice.hrm.socialfund;

import static com.cytenia.ezoffice.hrm.HrmRecordsData.one;
import static com.cytenia.ezoffice.hrm.HrmRecordsData.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.ezoffice.hrm.HrmRecordsData;
import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The social insurance items (seeded by code), an employee's pay bases, and the month's change record and ledger. */
@RunWith(WebApp.Runner.class)
public class SocialFundLedgerTest {

	private static final long EMP = 9910381, SCOPES = 9910380;

	@After
	public void clean() throws Exception {
		run("delete from hr_s_gzjl_mx where gzjl_id in (select gzjl_id from hr_s_gzjl where emp_id=" + EMP + ")", "delete from hr_s_gzjl where emp_id=" + EMP,
				"delete from hr_sbbz where emp_id=" + EMP, "delete from org_organization_user where emp_id=" + EMP, "delete from org_employee where emp_id=" + EMP,
				"update hr_s_ratio_setting set personal_ratio=0, company_ratio=0 where code='YL' and domain_id=0");
		HrmRecordsData.revokeHrRights(SCOPES);
	}

	@Test
	public void aPayBaseCountsInItsMonthAtTheItemsRatio() throws Exception {
		HrmRecordsData.grantHrRights(SCOPES);
		HrmRecordsData.employee(EMP, "hr10 社保员工", null);
		run("insert into org_organization_user(emp_id,org_id) values(" + EMP + ",1)");
		WebApp.Client admin = WebApp.login("admin", "admin");
		String yl = one("select ratio_id from hr_s_ratio_setting where code='YL' and domain_id=0");
		// Pairs of form names and values. The update keeps YL's own ratio id and code, and
		// ratio[3] is the name value.
		String[] ratio = { "ratio.ratioId", yl, "ratio.name", "养老保险", "ratio.code", "YL", "ratio.personalRatio", "8", "ratio.companyRatio", "20",
				"ratio.delFlag", "0", "ratio.domainId", "0" };
		assertEquals("success", WebApp.Client.result(admin.post("/ratioSetting!hrmratiosetting_update.action", ratio).body()));
		// Only the name changes, to 失业保险, which another item already holds, so the update is
		// refused.
		ratio[3] = "失业保险";
		assertEquals("名称重复，请重新输入！", WebApp.Client.result(admin.post("/ratioSetting!hrmratiosetting_update.action", ratio).body()));
		// An active ("1") YL pay base of 5000 that starts on 2033-02-01.
		run("insert into hr_sbbz(emp_id,pay_item_id,pay_base,pay_status,change_date,domain_id) values(" + EMP + "," + yl + ",5000,'1','2033-02-01',0)");

		// Tags become spaces and whitespace collapses, so each map entry reads as "mapName key
		// value".
		String change = admin.post("/changeRecord!hrmchangerecord_show.action", "year", "2033", "month", "2", "itemName", "养老保险", "itemField", "YL",
				"orgId", "1").body().replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ");
		// One YL addition this month, with a company share of 5000 × 20% = 1000.
		assertTrue(change, change.contains("thisMonthAddCntMap YL 1") && change.contains("thisMonthCompanyAddMap YL 1000"));
		String ledger = admin.post("/sbgjjtz!hrmsbgjjtz_show.action", "year_s", "2033", "month_s", "2", "year_e", "2033", "month_e", "2", "itemName",
				"养老保险", "itemField", "YL", "orgId", "1").body().replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ");
		// After the employee id, the pattern skips any non-digits, then expects a YL_company cell
		// of 1000 and later a YL_base cell of 5000.00.
		assertTrue(ledger, ledger.matches("(?s).*" + EMP + " [^0-9]*YL_company 1000\\.0+ .*YL_base 5000\\.00.*"));
	}

	@Test
	public void theMonthsPaidSalaryGivesTheCompanysShare() throws Exception {
		HrmRecordsData.grantHrRights(SCOPES);
		HrmRecordsData.employee(EMP, "hr10 社保员工", null);
		// A paid (status "1") 2033-02 salary record for the employee, with one detail row whose
		// gz12 is 400.
		run("update hr_s_ratio_setting set personal_ratio=8, company_ratio=20 where code='YL' and domain_id=0",
				"insert into hr_s_gzjl(domain_id,org_id,emp_id,ff_year,ff_month,status,ffcs) values(0,1," + EMP + ",'2033','02','1',1)",
				"insert into hr_s_gzjl_mx(gzjl_id,gz12,status,ffcs) select gzjl_id,400,'1',1 from hr_s_gzjl where emp_id=" + EMP);
		// The item names and fields are "|"-separated pairs in matching order: 养老保险 with YL and
		// 失业保险 with SYE.
		String change = WebApp.login("admin", "admin").post("/changeRecord!hrmchangerecord_show.action", "year", "2033", "month", "2", "itemName",
				"养老保险|失业保险", "itemField", "YL|SYE", "orgId", "1").body().replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ");
		// [^a-z]* skips the text between the map name and the YL key. The value must start with
		// 1000.
		assertTrue(change, change.matches("(?s).*thisMonthCompanyMap_b [^a-z]*YL 1000\\.0+ .*"));
	}
}
