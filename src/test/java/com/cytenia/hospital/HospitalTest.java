package com.cytenia.hospital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.start.WebApp;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Hospital shifts (/hospital.do) and attendance (/checkwork.do, checkwork!…) with two nurses of the test's own in the
 * first organisation, in a week and a month no other test uses.
 */
@RunWith(WebApp.Runner.class)
public class HospitalTest {

	private final String tag = "h" + System.nanoTime();
	private final long one = 940000000L + System.nanoTime() % 100000 * 10, two = one + 1;

	private static String run(String query, String... updates) throws Exception {
		try (Connection c = ((DataSource) new InitialContext().lookup("jdbc-ezoffice")).getConnection(); Statement s = c.createStatement()) {
			for (String update : updates) {
				s.executeUpdate(update);
			}
			if (query == null) {
				return null;
			}
			try (ResultSet rs = s.executeQuery(query)) {
				return rs.next() ? rs.getString(1) : null;
			}
		}
	}

	@Before
	public void nurses() throws Exception {
		run(null, "insert into org_employee(emp_id,useraccounts,userpassword,empname,domain_id,userisactive,userisdeleted,user_is_sleep) values (" + one
				+ ",'" + tag + "1',upper(md5('nurse')),'" + tag + "1',0,1,0,0),(" + two + ",'" + tag + "2',upper(md5('nurse')),'" + tag + "2',0,1,0,0)",
				"insert into org_organization_user(emp_id,org_id) values (" + one + ",1),(" + two + ",1)");
	}

	@After
	public void removeRows() throws Exception {
		String mine = " in (" + one + "," + two + ")";
		run(null, "delete from oa_hospital_classweekset where empid" + mine, "delete from oa_hospital_classset where remark='" + tag + "'",
				"delete from oa_hospital_classheadset where headname like '" + tag + "%'",
				"delete from oa_checkwork_monthpersonreport where empid" + mine, "delete from oa_checkwork_monthcheck where checkerid" + mine,
				"delete from oa_checkwork_baseset where checkerid" + mine, "delete from oa_checkwork_leaveclassset where classname like '" + tag + "%'",
				"delete from org_organization_user where emp_id" + mine, "delete from org_employee where emp_id" + mine);
	}

	private static String row(String page, String first) {
		Matcher m = Pattern.compile("<tr><td>" + first + "</td>.*?</tr>").matcher(page);
		assertTrue(page, m.find());
		return m.group();
	}

	@Test
	public void shiftsAreDefinedAWeekIsScheduledAndItsHoursCounted() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		admin.post("/hospital.do?action=hospitalClassHeadSetSave", "headName", tag + "day", "startTime", "08:00", "endTime", "12:00", "startTime",
				"14:00", "endTime", "18:00", "displayset", "1", "scopView", "", "scopId", "");
		admin.post("/hospital.do?action=hospitalClassHeadSetSave", "headName", tag + "night", "startTime", "20:00", "endTime", "08:00", "displayset",
				"1", "scopView", "", "scopId", "");
		String list = admin.get("/hospital.do?action=hospitalClassHeadSetList&headName=" + tag).body();
		assertTrue(list, list.contains("<td>08:00-12:00,14:00-18:00</td>") && list.contains("<td>20:00-08:00</td>"));
		String day = run("select id from oa_hospital_classheadset where headname='" + tag + "day'");
		String night = run("select id from oa_hospital_classheadset where headname='" + tag + "night'");

		admin.post("/hospital.do?action=setClassAdd&act=saveExit", "selOrgId", "1", "thisMonday", "2031-03-03", "thisSunday", "2031-03-09", "remarkAll",
				tag, "empId", "" + one, "MondaySet", day, "TuesdaySet", day, "WednesdaySet", night, "ThursdaySet", "0", "FridaySet", "0", "SaturdaySet",
				"0", "SundaySet", "0", "remark", "", "empId", "" + two, "MondaySet", night, "TuesdaySet", "0", "WednesdaySet", "0", "ThursdaySet", "0",
				"FridaySet", "0", "SaturdaySet", "0", "SundaySet", "0", "remark", "");
		assertEquals("2", run("select count(*) from oa_hospital_classweekset w, oa_hospital_classset s where w.classsetid=s.id and s.remark='" + tag + "'"));
		String imported = admin.get("/hospital.do?action=importHisForm&selOrgId=1&isDate=1&beginTime=2031-03-04&endTime=2031-03-05").body();
		assertTrue(imported, imported.contains("<td>2031-03-03 00:00:00.0</td>"));
		imported = admin.get("/hospital!importHisFormData.action?isDate=1&beginTime=2031-03-04&endTime=2031-03-05").body();
		assertTrue(imported, imported.startsWith("{result:'success', data:{pager:{pageCount:"));

		// each nurse's entry lists id, name, then the week's hours: 8 + 8 for two day shifts, 12 for a night
		String stat = admin.get("/hospital.do?action=setClassStat&searchselFormType=1&searchselFormDeptId=*1*&searchstatYearList=2031-03").body();
		assertTrue(stat, Pattern.compile(one + "</td></tr>\\s*<tr><td>" + tag + "1</td></tr>\\s*<tr><td>28\\.0,").matcher(stat).find());
		assertTrue(stat, Pattern.compile(two + "</td></tr>\\s*<tr><td>" + tag + "2</td></tr>\\s*<tr><td>12\\.0,").matcher(stat).find());
		// with a weekly limit of 20 hours set, only the hours beyond it are counted
		String before = run("select coalesce(max(id),0) from oa_hospital_baseset");
		try {
			admin.post("/hospital.do?action=saveHospitalBaseSet", "SetType", "4", "SetContent", "20", "SetUse", "1");
			stat = admin.get("/hospital.do?action=setClassStat&searchselFormType=1&searchselFormDeptId=*1*&searchstatYearList=2031-03").body();
			assertTrue(stat, Pattern.compile(one + "</td></tr>\\s*<tr><td>" + tag + "1</td></tr>\\s*<tr><td>8\\.0,").matcher(stat).find());
		} finally {
			run(null, "delete from oa_hospital_baseset where id>" + before);
		}
	}

	@Test
	public void aMonthReportIsDeletedByItsCheckerAndNotByAnotherNurse() throws Exception {
		run(null, "insert into oa_checkwork_monthcheck (monthset, checkworkname, checkerid, checkername, domain_id) values ('2031-04', '" + tag
				+ "', " + one + ", '" + tag + "1', 0)");
		String report = run("select id from oa_checkwork_monthcheck where checkerid=" + one);
		String delete = "/checkwork.do?action=checkWorkList&act=del&id=" + report;
		WebApp.login(tag + "2", "nurse").get(delete);
		assertEquals(report, run("select id from oa_checkwork_monthcheck where id=" + report));
		WebApp.login(tag + "1", "nurse").get(delete);
		assertEquals(null, run("select id from oa_checkwork_monthcheck where id=" + report));
	}

	@Test
	public void aCheckerReportsTheMonthAndTheLeaveDaysAreCountedByClass() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		assertEquals("success", WebApp.Client.result(admin.post("/checkwork!leaveClassSetSave.action", "leaveClassSetPO.className", tag + "annual",
				"leaveClassSetPO.classDisplayName", "annual", "leaveClassSetPO.isAtt", "1").body()));
		assertNotEquals("success", WebApp.Client.result(admin.post("/checkwork!leaveClassSetSave.action", "leaveClassSetPO.className", tag + "annual",
				"leaveClassSetPO.classDisplayName", "again", "leaveClassSetPO.isAtt", "0").body()));
		String annual = run("select id from oa_checkwork_leaveclassset where classname='" + tag + "annual'");
		admin.post("/checkwork.do?action=checkWorkBaseSetSave", "checkerId", "" + one, "checkerName", tag, "checkWorkReportName", tag, "scopId", "*1*",
				"scopView", "first");
		assertTrue(admin.get("/checkwork!checkWorkBaseSetListData.action?checkWorkReportName=" + tag).body().contains("\"CheckerId\":" + one));

		WebApp.Client checker = WebApp.login(tag + "1", "nurse");
		assertTrue(checker.get("/checkwork!checkWorkWriteAdd.action?checkMonth=2031-03").body().contains("<td>" + two + "</td>"));
		assertEquals("success", WebApp.Client.result(checker.post("/checkwork!checkWorkWriteSave.action", "act", "saveSubmit", "checkMonth", "2031-03",
				"CheckWorkReportName", tag, "scopId", "*1*", "scopView", "first", "workEmpId", "" + one, "workEmpId", "" + two, "qj" + one + "value1",
				annual + "|3", "qj" + one + "value2", annual + "|1", "qj" + two + "value5", annual + "|3").body()));
		String stat = checker.get("/checkwork!checkWorkStat.action?act=search&searchDeptId=*1*&beginYear=2031&beginMonth=03&endYear=2031&endMonth=03")
				.body();
		assertTrue(stat, row(stat, "" + one).contains("<td>1.5</td>") && row(stat, "" + two).contains("<td>1.0</td>"));
	}
}
