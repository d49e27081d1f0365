package com.cytenia.ezoffice.hrm.hr;

import static com.cytenia.ezoffice.hrm.HrmRecordsData.one;
import static com.cytenia.ezoffice.hrm.HrmRecordsData.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cytenia.ezoffice.hrm.HrmRecordsData;
import com.cytenia.start.TestDb;
import com.cytenia.start.WebApp;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The employee records themselves (EmployeeAction), the reminders they follow, change types and work addresses. */
@RunWith(WebApp.Runner.class)
public class EmployeeRecordsTest {

	private static final long SCOPES = 9912000, CONTRACT = 9912001;

	@After
	public void clean() throws Exception {
		run("delete from org_employee_contract where id in (" + CONTRACT + "," + (CONTRACT + 1) + ")",
				"delete from org_organization_user where emp_id in (select emp_id from org_employee where empname like 'hr2t %')",
				"delete from org_employee where empname like 'hr2t %'", "delete from gj_empchangetype where empchangetype like 'hr2t %'",
				"delete from oa_workaddress where work_name like 'hr2t %'",
				"update maturity_alert_settings set val=case code when '10001' then '30' else '7' end where domain_id='0'");
		HrmRecordsData.revokeHrRights(SCOPES);
	}

	private static String add(WebApp.Client admin, String name, String account, String jobStatus, String birth) throws Exception {
		return WebApp.Client.result(admin.post("/employee!incumbent_save.action", "user.empName", name, "user.userAccounts", account,
				"user.jobStatus", jobStatus, "user.empBirth", birth, "user.empSex", "0", "user.userIsActive", "1", "user.userIsDeleted", "0",
				"orgId", "1").body());
	}

	private static String id(String name) throws Exception {
		return one("select emp_id from org_employee where empname='" + name + "'");
	}

	/** An account is held once; an employee who leaves moves to the left staff and can be restored; one can be forbidden and regained. */
	@Test
	public void employeesAreAddedEditedLeaveAndComeBack() throws Exception {
		HrmRecordsData.grantHrRights(SCOPES);
		WebApp.Client admin = WebApp.login("admin", "admin");
		assertEquals("success", add(admin, "hr2t 张三", "hr2tzhangsan", "在职", "1985-03-02"));
		assertEquals("success", add(admin, "hr2t 李四", "hr2tlisi", "试用", "1990-05-06"));
		assertEquals("帐号重复,请重新填写用户信息!", add(admin, "hr2t 重复", "hr2tlisi", "在职", "1990-05-06"));
		String list = admin.post("/employee!incumbent_list_data.action", "empName", "hr2t").body();
		assertTrue(list, list.contains("hr2t 张三") && list.contains("hr2t 李四") && !list.contains("hr2t 重复"));

		String lisi = id("hr2t 李四");
		assertEquals("success", WebApp.Client.result(admin.post("/employee!incumbent_update.action", "user.empId", lisi, "user.empName", "hr2t 李四",
				"user.userAccounts", "hr2tlisi", "user.jobStatus", "离职", "user.lizhiDate", "2026-11-30", "user.fireReason", "个人原因",
				"user.userIsActive", "1", "user.userIsDeleted", "0", "user.zhicheng", "", "orgId", "1", "pastOrgId", "1").body()));
		assertEquals("离职 个人原因 1", one("select concat(jobstatus,' ',firereason,' ',userisdeleted) from org_employee where emp_id=" + lisi));
		list = admin.post("/employee!incumbent_list_data.action", "empName", "hr2t").body();
		assertFalse(list, list.contains("hr2t 李四"));
		String history = admin.post("/employee!history_list_data.action", "empName", "hr2t").body();
		assertTrue(history, history.contains("hr2t 李四") && history.contains("2026-11-30"));
		assertEquals("success", WebApp.Client.result(admin.get("/employee!history_set_incumbent.action?empId=" + lisi).body()));
		assertEquals("0", one("select userisdeleted from org_employee where emp_id=" + lisi));

		String zhangsan = id("hr2t 张三");
		assertEquals("success", WebApp.Client.result(admin.get("/employee!incumbent_set_forbid.action?empId=" + zhangsan).body()));
		assertEquals("0", one("select userisactive from org_employee where emp_id=" + zhangsan));
		assertEquals("success", WebApp.Client.result(admin.get("/employee!incumbent_set_regain.action?empId=" + zhangsan).body()));
		assertEquals("1", one("select userisactive from org_employee where emp_id=" + zhangsan));
	}

	/** The edit page leaves out the employee's leaders who have left, and only those. */
	@Test
	public void theEditPageDropsTheLeadersWhoHaveLeft() throws Exception {
		long stays = CONTRACT + 20, left = CONTRACT + 21, employee = CONTRACT + 22;
		run("insert into org_employee(emp_id,empname,userisactive,userisdeleted,domain_id) values (" + stays + ",'hr2t 留任',1,0,'0'),(" + left
				+ ",'hr2t 离任',1,1,'0'),(" + (CONTRACT + 23) + ",'hr2t 停用',0,0,'0')",
				"insert into org_employee(emp_id,empname,userisactive,userisdeleted,domain_id,empleaderid,empleadername) values (" + employee
						+ ",'hr2t 下属',1,0,'0','$" + stays + "$$" + left + "$','hr2t 留任,hr2t 离任,')",
				"insert into org_organization_user(emp_id,org_id) values (" + employee + ",1)");
		HrmRecordsData.grantHrRights(SCOPES);
		WebApp.Client admin = WebApp.login("admin", "admin");
		String list = admin.post("/employee!incumbent_list_data.action", "empName", "hr2t 下属").body();
		java.util.regex.Matcher code = java.util.regex.Pattern.compile("\"verifyCode\":\"([^\"]*)\"").matcher(list);
		assertTrue(list, code.find());
		String page = admin.get("/employee!incumbent_modify.action?empId=" + employee + "&verifyCode=" + code.group(1)).body();
		assertTrue(page, page.contains("<td>$" + stays + "$</td><td>hr2t 留任,</td>"));
	}

	/** An employee's own card takes the description and photo posted, whatever employee id comes with them. */
	@Test
	public void theOwnCardUpdatesTheLoggedInEmployeeOnly() throws Exception {
		TestDb.user(CONTRACT + 10, "hr2tcarda", "hr2t 名片甲");
		TestDb.user(CONTRACT + 11, "hr2tcardb", "hr2t 名片乙");
		WebApp.Client b = WebApp.login("hr2tcardb", "pw");
		assertEquals("success", WebApp.Client.result(b.post("/employee!incumbent_mycard_update.action", "user.empId", "" + (CONTRACT + 10),
				"user.empDescribe", "hr2t 乙的介绍 D:\\photos", "user.empLivingPhoto", "b.jpg").body()));
		assertEquals(null, one("select empdescribe from org_employee where emp_id=" + (CONTRACT + 10)));
		assertEquals("hr2t 乙的介绍 D:\\photos b.jpg", one("select concat(empdescribe,' ',emplivingphoto) from org_employee where emp_id=" + (CONTRACT + 11)));
	}

	/** Birthdays and contract ends are listed as many days ahead as the reminder settings say; probation ends between the dates asked. */
	@Test
	public void reminderListsFollowTheSettings() throws Exception {
		HrmRecordsData.grantHrRights(SCOPES);
		WebApp.Client admin = WebApp.login("admin", "admin");
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		long now = System.currentTimeMillis(), dayMs = 24L * 3600 * 1000;
		String inFiveDays = day.format(new Date(now + 5 * dayMs));
		assertEquals("success", add(admin, "hr2t 寿星", "hr2tshouxing", "在职", "1990" + inFiveDays.substring(4)));
		assertEquals("success", add(admin, "hr2t 试用", "hr2tshiyong", "试用", "1990-01-01"));
		run("insert into org_employee_contract(id,emp_id,begindate,enddate,trail_date) values (" + CONTRACT + "," + id("hr2t 寿星") + ",'2020-01-01','"
				+ inFiveDays + "',null),(" + (CONTRACT + 1) + "," + id("hr2t 试用") + ",'2026-01-01','2030-01-01','2026-06-30')");

		assertEquals("success", WebApp.Client.result(admin.post("/remindSetting!remind_update.action", "code", "10002", "val_10002", "3").body()));
		assertTrue(admin.get("/remindSetting!remind_modify.action").body().contains("生日提醒"));
		assertFalse(admin.get("/employee!birthdaycoming_emp_list_data.action").body().contains("hr2t 寿星"));
		WebApp.Client.result(admin.post("/remindSetting!remind_update.action", "code", "10002", "val_10002", "10").body());
		assertTrue(admin.get("/employee!birthdaycoming_emp_list_data.action").body().contains("hr2t 寿星"));
		assertTrue(admin.get("/employee!expirationofcontract_emp_list_data.action").body().contains("hr2t 寿星"));

		String probation = admin.post("/employee!probationdueto_emp_list_data.action", "start_date", "2026-06-01", "end_date", "2026-06-30").body();
		assertTrue(probation, probation.contains("hr2t 试用") && probation.contains("2026-01-01") && probation.contains("2026-06-30"));
		probation = admin.post("/employee!probationdueto_emp_list_data.action", "start_date", "2026-07-01", "end_date", "2026-07-31").body();
		assertFalse(probation, probation.contains("hr2t 试用"));
	}

	/** A change type is named once per domain, renamed, and deleted with others; saving one needs the HR settings right. */
	@Test
	public void changeTypesAreNamedOnce() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		assertTrue(admin.post("/empchangeSetting!empchangetype_save.action", "empchangetype.empChangeType", "hr2t 晋升").body().contains("noright"));
		HrmRecordsData.grantHrRights(SCOPES);
		for (String name : new String[] { "hr2t 晋升", "hr2t 平调" }) {
			assertEquals("success", WebApp.Client.result(admin.post("/empchangeSetting!empchangetype_save.action", "empchangetype.empChangeType", name).body()));
		}
		assertEquals("调整类型重复，请重新输入！",
				WebApp.Client.result(admin.post("/empchangeSetting!empchangetype_save.action", "empchangetype.empChangeType", "hr2t 晋升").body()));
		String second = one("select id from gj_empchangetype where empchangetype='hr2t 平调'");
		assertEquals("调整类型重复，请重新输入！", WebApp.Client.result(admin.post("/empchangeSetting!empchangetype_update.action", "empchangetype.id", second,
				"empchangetype.empChangeType", "hr2t 晋升").body()));
		assertEquals("success", WebApp.Client.result(admin.post("/empchangeSetting!empchangetype_update.action", "empchangetype.id", second,
				"empchangetype.empChangeType", "hr2t 降职").body()));
		assertTrue(admin.get("/empchangeSetting!empchangetype_list_data.action").body().contains("hr2t 降职"));
		String ids = one("select group_concat(id) from gj_empchangetype where empchangetype like 'hr2t %'");
		assertEquals("success", WebApp.Client.result(admin.get("/empchangeSetting!empchangetype_batch_delete.action?id=" + ids).body()));
		assertEquals("0", one("select count(*) from gj_empchangetype where empchangetype like 'hr2t %'"));
	}

	/** A work address is named once; the add screen offers the countries and a country its provinces. */
	@Test
	public void workAddressesAreNamedOnce() throws Exception {
		HrmRecordsData.grantHrRights(SCOPES);
		WebApp.Client admin = WebApp.login("admin", "admin");
		for (String name : new String[] { "hr2t 总部大楼", "hr2t 研发中心" }) {
			assertEquals("success", WebApp.Client.result(admin.post("/workAddress!workAddress_save.action", "workAddress.workName", name).body()));
		}
		assertEquals("名称重复，请重新输入！", WebApp.Client.result(admin.post("/workAddress!workAddress_save.action", "workAddress.workName", "hr2t 总部大楼").body()));
		String list = admin.get("/workAddress!workAddress_list_data.action").body();
		assertTrue(list, list.contains("hr2t 总部大楼") && list.contains("hr2t 研发中心"));
		assertTrue(admin.get("/workAddress!workAddress_add.action").body().contains("countryMap"));
	}
}
