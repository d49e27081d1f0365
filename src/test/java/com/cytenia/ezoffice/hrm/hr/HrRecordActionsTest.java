package com.cytenia.ezoffice.hrm.hr;

import static com.cytenia.ezoffice.hrm.HrmRecordsData.one;
import static com.cytenia.ezoffice.hrm.HrmRecordsData.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.ezoffice.hrm.HrmRecordsData;
import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The HR records kept per employee (contracts, staff changes, rewards, checks, social insurance,
 * residence permits, compensation, attendance) through their screens, for employee 9910341 of the
 * first organisation, as the administrator with the HR rights.
 */
@RunWith(WebApp.Runner.class)
public class HrRecordActionsTest {

	private static final long EMP = 9910341, ORG = 9910342, SCOPES = 9910340;

	private WebApp.Client admin;

	@Before
	public void setUp() throws Exception {
		clean();
		HrmRecordsData.employee(EMP, "hr10 档案员工", null);
		run("insert into org_organization_user(emp_id,org_id) values(" + EMP + ",1)");
		HrmRecordsData.grantHrRights(SCOPES);
		admin = WebApp.login("admin", "admin");
	}

	@After
	public void clean() throws Exception {
		for (String table : new String[] { "org_employee_contract", "oa_performancecheck", "oa_empcompo", "oa_empinhabitancy",
				"oa_empattendance", "oa_empsocialinsurance", "org_organization_user", "org_employee" }) {
			run("delete from " + table + " where emp_id=" + EMP);
		}
		run("delete from gj_employeechange where empchange_empid=" + EMP, "delete from oa_hprecord where hp_personnel=" + EMP,
				"delete from oa_hortationpunishclass where hp_name like 'hr10 %'", "delete from org_employee_contract_type where name like 'hr10 %'",
				"delete from org_organization where org_id=" + ORG);
		HrmRecordsData.revokeHrRights(SCOPES);
	}

	private String answer(String path, String... form) throws Exception {
		return WebApp.Client.result(admin.post(path, form).body());
	}

	@Test
	public void contractsAreSavedWithTheirTypeAndListed() throws Exception {
		assertEquals("success", answer("/empcontractSetting!type_save.action", "type.name", "hr10 固定期限"));
		String type = one("select id from org_employee_contract_type where name='hr10 固定期限'");
		assertEquals("success", answer("/employeeContract!contract_save.action", "empID", "" + EMP, "contract.contractStyle.id", type,
				"contract.signedNumber", "hr10-001", "contract.beginDate", "2024-01-01", "contract.endDate", "2026-01-01"));
		String list = admin.get("/employeeContract!contract_list_data.action?empID=" + EMP).body();
		assertTrue(list, list.contains("hr10 固定期限") && list.contains("hr10-001") && list.contains("2026-01-01"));
	}

	/** Contract types are deleted with the settings right, and not without it. */
	@Test
	public void contractTypesAreDeletedWithTheSettingsRightOnly() throws Exception {
		assertEquals("success", answer("/empcontractSetting!type_save.action", "type.name", "hr10 劳务"));
		String type = one("select id from org_employee_contract_type where name='hr10 劳务'");
		HrmRecordsData.revokeHrRights(SCOPES);
		assertTrue(admin.get("/empcontractSetting!type_delete.action?id=" + type).body().contains("noright"));
		assertTrue(admin.get("/empcontractSetting!type_batch_delete.action?id=" + type).body().contains("noright"));
		assertEquals(type, one("select id from org_employee_contract_type where id=" + type));
		HrmRecordsData.grantHrRights(SCOPES);
		assertEquals("success", answer("/empcontractSetting!type_batch_delete.action", "id", type));
		assertEquals(null, one("select id from org_employee_contract_type where id=" + type));
	}

	@Test
	public void aStaffChangeMovesTheEmployeeAndIsRecorded() throws Exception {
		run("insert into org_organization(org_id,orgname,orgsimplename,orgnamestring,orgidstring,orgparentorgid,orglevel,orghasjunior,orgstatus,"
				+ "domain_id) values(" + ORG + ",'hr10 新部门','hr10 新部门','Organisation.hr10 新部门','_500000$1$_500001$" + ORG + "$',1,2,0,0,'0')");
		assertEquals("success", answer("/empchange!save.action", "empIds", "" + EMP, "empchange.empChangeDate", "2024-09-01",
				"empchange.empChangeNewOrg", "" + ORG));
		assertEquals("" + ORG, one("select org_id from org_organization_user where emp_id=" + EMP));
		assertEquals("1 " + ORG, one("select concat_ws(' ',empchange_oldorg,empchange_neworg) from gj_employeechange where empchange_empid=" + EMP));
	}

	@Test
	public void rewardsAreListedWithTheirType() throws Exception {
		assertEquals("success", answer("/hortationpunishSetting!hortationpunish_save.action", "hortationpunish.hp_name", "hr10 嘉奖",
				"hortationpunish.hp_type", "0"));
		String type = one("select id from oa_hortationpunishclass where hp_name='hr10 嘉奖'");
		assertEquals("success", answer("/hprecord!record_save.action", "record.hpPersonnel", "" + EMP, "record.hpPersonnelName", "hr10 档案员工",
				"record.hpTitle", "hr10 季度优秀", "record.hpDate", "2024-10-01", "record.hpType", type));
		String list = admin.get("/hprecord!record_list_data.action?empName=hr10").body();
		assertTrue(list, list.contains("hr10 季度优秀") && list.contains("hr10 嘉奖"));
	}

	@Test
	public void performanceChecksAreListedWithTheEmployeesDepartment() throws Exception {
		assertEquals("success", answer("/performanceCheck!pfcheck_save.action", "pfcheck.emp.empId", "" + EMP, "pfcheck.checkYear", "2024",
				"pfcheck.checkMonth", "12", "pfcheck.checkMark", "95"));
		String list = admin.get("/performanceCheck!pfcheck_list_data.action").body();
		assertTrue(list, list.contains("hr10 档案员工") && list.contains("95.0") && list.contains("Organisation"));
	}

	/** An employee's checks on the employee's card are shown with the checks right, and not without it. */
	@Test
	public void anEmployeesChecksAreShownWithTheChecksRight() throws Exception {
		assertEquals("success", answer("/performanceCheck!pfcheck_save.action", "pfcheck.emp.empId", "" + EMP, "pfcheck.checkYear", "2024",
				"pfcheck.checkMonth", "11", "pfcheck.checkMark", "88"));
		assertTrue(admin.get("/performanceCheck!card_record_list_data.action?empID=" + EMP).body().contains("88.0"));
		HrmRecordsData.revokeHrRights(SCOPES);
		assertTrue(admin.get("/performanceCheck!card_record_list_data.action?empID=" + EMP).body().contains("recordCount:0"));
	}

	/** A check is saved or changed with the checks right over the employee, and not without it. */
	@Test
	public void checksAreSavedAndChangedWithTheChecksRightOnly() throws Exception {
		HrmRecordsData.revokeHrRights(SCOPES);
		assertTrue(admin.post("/performanceCheck!pfcheck_save.action", "pfcheck.emp.empId", "" + EMP, "pfcheck.checkYear", "2024",
				"pfcheck.checkMonth", "9", "pfcheck.checkMark", "70").body().contains("noright"));
		assertEquals(null, one("select id from oa_performancecheck where emp_id=" + EMP));
		HrmRecordsData.grantHrRights(SCOPES);
		assertEquals("success", answer("/performanceCheck!pfcheck_save.action", "pfcheck.emp.empId", "" + EMP, "pfcheck.checkYear", "2024",
				"pfcheck.checkMonth", "9", "pfcheck.checkMark", "70"));
		String id = one("select id from oa_performancecheck where emp_id=" + EMP);
		HrmRecordsData.revokeHrRights(SCOPES);
		assertTrue(admin.post("/performanceCheck!pfcheck_update.action", "pfcheck.id", id, "pfcheck.emp.empId", "" + EMP,
				"pfcheck.checkYear", "2024", "pfcheck.checkMonth", "9", "pfcheck.checkMark", "71").body().contains("noright"));
		assertEquals("70", one("select check_mark from oa_performancecheck where id=" + id));
		HrmRecordsData.grantHrRights(SCOPES);
		assertEquals("success", answer("/performanceCheck!pfcheck_update.action", "pfcheck.id", id, "pfcheck.emp.empId", "" + EMP,
				"pfcheck.checkYear", "2024", "pfcheck.checkMonth", "9", "pfcheck.checkMark", "72"));
		assertEquals("72", one("select check_mark from oa_performancecheck where id=" + id));
	}

	/** An employee's compensation on the employee's card is shown with the compensation right, and not without it. */
	@Test
	public void anEmployeesCompensationIsShownWithTheCompensationRight() throws Exception {
		assertEquals("success", answer("/empCompo!record_save.action", "record.emp.empId", "" + EMP, "record.accident", "hr10 扭伤",
				"record.compensateMoney", "500"));
		assertTrue(admin.get("/empCompo!card_record_list_data.action?empID=" + EMP).body().contains("hr10 扭伤"));
		HrmRecordsData.revokeHrRights(SCOPES);
		assertTrue(admin.get("/empCompo!card_record_list_data.action?empID=" + EMP).body().contains("recordCount:0"));
	}

	@Test
	public void socialInsurancePaymentsAreListed() throws Exception {
		assertEquals("success", answer("/empSocialinsurance!record_save.action", "record.emp.empId", "" + EMP, "record.payBase", "5000",
				"record.memos", "hr10 社保", "record.payMonth", "2024-10-01"));
		String list = admin.get("/empSocialinsurance!record_list_data.action").body();
		assertTrue(list, list.contains("hr10 档案员工") && list.contains("hr10 社保"));
		list = admin.get("/empSocialinsurance!record_list_data.action?beginDate=2024-10").body();
		assertTrue(list, list.contains("hr10 社保"));
	}

	/** Residence permits, accident compensation and attendance: each saved for the employee and listed; attendance and compensation exported. */
	@Test
	public void residenceCompensationAndAttendanceRecordsAreListed() throws Exception {
		assertEquals("success", answer("/empInhabitancy!record_save.action", "record.emp.empId", "" + EMP, "record.beginDate", "2024-01-01",
				"record.yearLimit", "1"));
		assertEquals("success", answer("/empCompo!record_save.action", "record.emp.empId", "" + EMP, "record.accident", "hr10 摔伤",
				"record.compensateMoney", "1000"));
		assertEquals("success", answer("/empAttendance!hrempattend_save.action", "hrempattend.emp.empId", "" + EMP, "hrempattend.empName",
				"hr10 档案员工", "hrempattend.yearMonth", "2024-11", "hrempattend.planHours", "160"));
		assertTrue(admin.get("/empInhabitancy!record_list_data.action").body().contains("hr10 档案员工"));
		assertTrue(admin.get("/empCompo!record_list_data.action").body().contains("hr10 摔伤"));
		String attendance = admin.get("/empAttendance!hrempattend_list_data.action?empName=hr10").body();
		assertTrue(attendance, attendance.contains("2024-11") && attendance.contains("160.0"));
		assertEquals(200, admin.get("/empAttendance!hrempattend_list_export.action?empName=hr10").statusCode());
		assertEquals(200, admin.get("/empCompo!record_list_export.action?empName=hr10").statusCode());
	}
}
