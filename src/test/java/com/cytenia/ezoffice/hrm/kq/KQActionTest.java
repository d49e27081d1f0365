package com.cytenia.ezoffice.hrm.kq;

import static com.cytenia.ezoffice.budget.BudgetSectionSubjectActionTest.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.cytenia.plugins.job.KQRecordSend;
import com.cytenia.start.TestDb;
import com.cytenia.start.WebApp;

/** Attendance (KQ) settings through their URLs as the administrator, and the mobile check-in job; employees 99110x. */
@RunWith(WebApp.Runner.class)
public class KQActionTest {
	private static final String EMP = "991101", EMP2 = "991102";

	@After
	public void clean() throws Exception {
		sql("delete from hr_kq_leave_type where scope_user_ids like '%$99110%'");
		sql("delete from hr_kq_rule where rule_name like 'hk%'");
		sql("delete from hr_kq_worktime where name like 'hk%'");
		sql("delete from hr_kq_user where emp_id in (0, " + EMP + ", " + EMP2 + ")");
		sql("delete from hr_kq_record where emp_id = " + EMP2);
		sql("delete from hr_kq_recordsum where emp_id = " + EMP2);
		TestDb.revokeAdmin(11001);
		sql("delete from hr_kq_record_imp where kq_code = 'hk0002'");
		sql("delete from hr_kq_record_imp where kq_code in ('hk0003', 'hk0004')");
		sql("delete from hr_kq_import where create_user_id in (0, " + EMP + ") and begin_date = '2026-10-01'");
		TestDb.revokeAdmin(11004);
		sql("delete from kq_attendance_address where wx_id in (select id from kq_wx_attendance where userid = '" + EMP2 + "')");
		sql("delete from kq_wx_attendance where userid = '" + EMP2 + "'");
		sql("delete from ORG_ORGANIZATION_USER where emp_id in (" + EMP + ", " + EMP2 + ")");
		sql("delete from ORG_EMPLOYEE where emp_id in (" + EMP + ", " + EMP2 + ")");
	}

	private static void employee(String id) throws Exception {
		sql("insert into ORG_EMPLOYEE (emp_id, useraccounts, userpassword, empname, userisactive, userisdeleted, user_is_sleep, userissuper, userisformaluser, domain_id, empdutylevel)"
				+ " values (" + id + ", 'hk" + id + "', '5D41402ABC4B2A76B9719D911017C592', 'hk" + id + "', 1, 0, 0, 0, 1, '0', '1000')");
		sql("insert into ORG_ORGANIZATION_USER (emp_id, org_id) values (" + id + ", 1)");
	}

	@Test
	public void aLeaveTypeIsSetOnceForEachPerson() throws Exception {
		WebApp.Client c = WebApp.login("admin", "admin");
		TestDb.grantAdmin(11001, "KQ*01*02");
		String save = "/kQLeaveType!kqleavetype_save.action";
		assertEquals("success", WebApp.Client.result(c.post(save, "kqleavetype.leaveType", "3", "kqleavetype.isShow", "1",
				"kqleavetype.scopeName", "hk1", "scopeIds", "$" + EMP + "$").body()));
		// the same leave type for a scope that names the same person again is refused
		String again = c.post(save, "kqleavetype.leaveType", "3", "kqleavetype.scopeName", "hk2", "scopeIds", "$" + EMP2 + "$$" + EMP + "$").body();
		assertEquals("适用范围中存在已经设置过该请假类别的组织、人员或群组！", WebApp.Client.result(again));
		assertEquals("success", WebApp.Client.result(c.post(save, "kqleavetype.leaveType", "3", "scopeIds", "$" + EMP2 + "$").body()));
		assertEquals("2", sql("select count(*) from hr_kq_leave_type where scope_user_ids like '%$99110%'"));
	}

	@Test
	public void onlyTheSettingsRightDeletesLeaveTypes() throws Exception {
		employee(EMP);
		TestDb.grantAdmin(11001, "KQ*01*02");
		WebApp.Client admin = WebApp.login("admin", "admin");
		assertEquals("success", WebApp.Client.result(admin.post("/kQLeaveType!kqleavetype_save.action", "kqleavetype.leaveType", "3",
				"scopeIds", "$" + EMP + "$").body()));
		String id = sql("select id from hr_kq_leave_type where scope_user_ids like '%$" + EMP + "$%'");
		WebApp.login("hk" + EMP, "hello").post("/kQLeaveType!kqleavetype_batch_delete.action", "id", id);
		assertEquals("1", sql("select count(*) from hr_kq_leave_type where id = " + id));
		admin.post("/kQLeaveType!kqleavetype_batch_delete.action", "id", id);
		assertEquals("0", sql("select count(*) from hr_kq_leave_type where id = " + id));
	}

	/** The imports listed are those of the user's domain, and only with the attendance records right. */
	@Test
	public void importsOfTheDomainAreListedWithTheRecordsRight() throws Exception {
		employee(EMP);
		sql("update ORG_EMPLOYEE set domain_id = '1' where emp_id = " + EMP);
		sql("insert into hr_kq_import (imp_date, begin_date, end_date, status, create_org_id, create_user_id) values ('2026-11-01', '2026-10-01', '2026-10-31', '0', 1, "
				+ EMP + "), ('2026-11-02', '2026-10-01', '2026-10-31', '0', 1, 0)");
		WebApp.Client admin = WebApp.login("admin", "admin");
		assertTrue(admin.post("/kQImport!kqrecordimp_list_data.action").body().contains("noright"));
		TestDb.grantAdmin(11004, "KQ*01*01");
		String list = admin.post("/kQImport!kqrecordimp_list_data.action").body();
		assertTrue(list, list.contains("\"id\":" + sql("select id from hr_kq_import where create_user_id = 0 and begin_date = '2026-10-01'") + ",")
				&& !list.contains("\"id\":" + sql("select id from hr_kq_import where create_user_id = " + EMP) + ","));
	}

	/** Punches are deleted in the user's domain; one of another domain stays. */
	@Test
	public void punchesOfAnotherDomainAreNotDeleted() throws Exception {
		sql("insert into hr_kq_record_imp (kq_code, kq_date, status, domain_id) values ('hk0003', '2026-10-05', '0', 1), ('hk0004', '2026-10-05', '0', 0)");
		String other = sql("select id from hr_kq_record_imp where kq_code = 'hk0003'"), own = sql("select id from hr_kq_record_imp where kq_code = 'hk0004'");
		TestDb.grantAdmin(11004, "KQ*01*01");
		WebApp.Client admin = WebApp.login("admin", "admin");
		admin.post("/kQRecordImp!kqrecordimp_delete.action", "id", other);
		admin.post("/kQRecordImp!kqrecordimp_batch_delete.action", "id", other + "," + own);
		assertEquals("1", sql("select count(*) from hr_kq_record_imp where id = " + other));
		assertEquals("success", WebApp.Client.result(admin.post("/kQRecordImp!kqrecordimp_delete.action", "id", own).body()));
		assertEquals("0", sql("select count(*) from hr_kq_record_imp where id = " + own));
	}

	@Test
	public void punchCodesAreUniqueAndListedWithTheEmployees() throws Exception {
		employee(EMP);
		WebApp.Client c = WebApp.login("admin", "admin");
		TestDb.grantAdmin(11001, "KQ*01*02");
		assertEquals("success", WebApp.Client.result(c.post("/kQUser!kquser_update.action", "kquser.empId", EMP, "kquser.kqCode", "hk0001",
				"kquser.kqType", "0").body()));
		assertEquals("考勤编号重复，请重新输入！", WebApp.Client.result(c.post("/kQUser!kquser_update.action", "kquser.empId", "0",
				"kquser.kqCode", "hk0001").body()));
		TestDb.revokeAdmin(11001);
		// the list shows whom the settings right lets one see
		assertTrue(c.post("/kQUser!kquser_list_data.action", "empName", "hk" + EMP).body().contains("recordCount:0"));
		TestDb.grantAdmin(11001, "KQ*01*02");
		String list = c.post("/kQUser!kquser_list_data.action", "empName", "hk" + EMP).body();
		assertTrue(list, list.contains("recordCount:1") && list.contains("hk0001"));
	}

	@Test
	public void mobileCheckInsBecomePunchesAndRecords() throws Exception {
		employee(EMP2);
		sql("insert into hr_kq_user (emp_id, kq_code, kq_type) values (" + EMP2 + ", 'hk0002', 0)");
		sql("insert into kq_wx_attendance (userid, username, orgid, domainid, kqdate, recordtime) values ('" + EMP2 + "', 'hk" + EMP2 + "', '1', '0', '2026-12-01', 2)");
		String day = sql("select id from kq_wx_attendance where userid = '" + EMP2 + "'");
		sql("insert into kq_attendance_address (wx_id, kqdate, presenttime, issendto, movekq) values ('" + day + "', '2026-12-01', '2026-12-01 08:55:00', '2', '1')");
		sql("insert into kq_attendance_address (wx_id, kqdate, presenttime, issendto, movekq) values ('" + day + "', '2026-12-01', '2026-12-01 18:05:00', '2', '1')");

		new KQRecordSend().execute(null);

		// the day's first and last check-in are its start and end (seconds of the day), and the punches are used up
		assertEquals("0", sql("select count(*) from kq_attendance_address where wx_id = '" + day + "' and issendto = '2'"));
		assertEquals("32100 65100 1 1", sql("select concat_ws(' ', begin_time, end_time, move_kq, is_can_show_detail) from hr_kq_record"
				+ " where emp_id = " + EMP2 + " and kq_date = '2026-12-01' and is_latest = 1"));
		assertEquals("0", sql("select count(*) from hr_kq_record_imp where kq_code = 'hk0002'"));
	}

	@Test
	public void aCheckInRuleCoversThePeopleOfItsRangeAndItsNameIsTaken() throws Exception {
		employee(EMP);
		WebApp.Client c = WebApp.login("admin", "admin");
		assertEquals("0", WebApp.Client.result(c.post("/kQRule!isRepeat.action", "ruleName", "hk总部签到").body()));
		assertEquals("success", WebApp.Client.result(c.post("/kQRule!kqrule_save.action", "kqrule.ruleName", "hk总部签到", "kqrule.ruleType", "1",
				"kqrule.ruleAddress", "总部", "kqrule.ruleLongitude", "116.30", "kqrule.ruleLatitude", "39.98", "kqrule.ruleDistance", "300",
				"kqrule.ruleRange", "Organisation", "kqrule.ruleRangeIds", "*1*", "kqrule.ruleAlert", "1", "kqrule.ruleAlertTime", "10").body()));
		assertTrue(sql("select ruleRangeUserIds from hr_kq_rule where rule_name='hk总部签到'").contains("$" + EMP + "$"));
		assertEquals("1", WebApp.Client.result(c.post("/kQRule!isRepeat.action", "ruleName", "hk总部签到").body()));
	}

	private static String days(WebApp.Client c, String from, String to) throws Exception {
		return c.post("/kQWorkflow!computeDT.action", "s_date", from, "e_date", to, "workday", "1").body();
	}

	@Test
	public void leaveDaysAreCountedInTheWorkTimeOfTheOrganisation() throws Exception {
		employee(EMP);
		WebApp.Client user = WebApp.client();
		assertEquals("success", user.login("hk" + EMP, "hello"));
		// without a work-time scheme for the user's organisation there is nothing to count in
		assertEquals("{\"noKqTime\":\"noKqTime\"}", days(user, "2026-12-01 09:00", "2026-12-03 18:00"));

		String[] form = { "kqworktime.name", "hk标准班", "scopeIds", "*1*", "kqworktime.scopeName", "Organisation" };
		java.util.List<String> all = new java.util.ArrayList<>(java.util.Arrays.asList(form));
		String[][] times = { { "beginTimeAM", "9" }, { "endTimeAM", "12" }, { "lateTimeAM", "9" }, { "absenteeismTimeAM", "10" }, { "leaveTimeAM", "11" },
				{ "overTimeAM", "0" }, { "beginTimePM", "13" }, { "endTimePM", "18" }, { "lateTimePM", "13" }, { "absenteeismTimePM", "14" },
				{ "leaveTimePM", "17" }, { "overTimePM", "19" } };
		for (String[] t : times) {
			all.addAll(java.util.Arrays.asList(t[0] + "_H", t[1], t[0] + "_M", "0"));
		}
		assertEquals("success", WebApp.Client.result(WebApp.login("admin", "admin").post("/kQWorkTime!kqworktime_save.action", all.toArray(new String[0])).body()));
		// three working days of eight hours; an afternoon is five hours; a weekend is not counted
		assertTrue(days(user, "2026-12-01 09:00", "2026-12-03 18:00").contains("\"days\":\"3.0\",\"hours\":\"24.0\""));
		assertTrue(days(user, "2026-12-01 13:00", "2026-12-01 18:00").contains("\"hours\":\"5.0\""));
		assertTrue(days(user, "2026-12-04 09:00", "2026-12-07 18:00").contains("\"days\":\"2.0\""));
	}
}
