package com.cytenia.service.webservice;

import static com.cytenia.ezoffice.TestDb.exec;
import static com.cytenia.ezoffice.TestDb.one;
import static com.cytenia.service.webservice.GeneralWebTest.call;
import static com.cytenia.service.webservice.GeneralWebTest.tag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Location sign-ins from the phone through the XML API (AttendanceParse, WXLocationParse). */
public class AttendanceWebTest {

	private static final String USER = "925951";

	@Before
	public void start() throws Exception {
		WebApp.start();
		exec("insert ignore into org_employee (emp_id, useraccounts, empname, userisactive, userisdeleted, domain_id) values (" + USER + ", 'xw25', 'xw25', 1, 0, '0')");
	}

	@After
	public void clean() throws Exception {
		exec("delete from hr_kq_record_imp where create_user_id=" + USER);
		exec("delete from hr_kq_user where emp_id=" + USER);
		exec("delete from WX_WORK_ATTENDANCE_ADDRESS where wx_id in (select id from WX_WORK_ATTENDANCE where userId='" + USER + "')");
		exec("delete from WX_WORK_ATTENDANCE where userId='" + USER + "'");
		exec("delete from org_employee where emp_id=" + USER);
		exec("delete from hr_kq_rule where rule_name='xw25'");
	}

	/** The check-in rule that covers the user is read back (KqParse getKqRule); a user no rule covers gets none. */
	@Test
	public void theRuleCoveringTheUserIsReadBack() throws Exception {
		exec("insert into hr_kq_rule (rule_name, rule_type, rule_exception, rule_wifi_ip_str, rule_range_ids, ruleRangeUserIds) values ('xw25', '2', '1', '10.0.0.25', '$" + USER + "$', '$" + USER + "$')");
		String rule = call("<input><cmd>getKqRule</cmd><userId>" + USER + "</userId></input>");
		assertEquals(rule, "1", tag(rule, "hasData"));
		assertEquals(rule, "10.0.0.25", tag(rule, "ruleIpStr"));
		assertEquals("0", tag(call("<input><cmd>getKqRule</cmd><userId>925952</userId></input>"), "hasData"));
	}

	/** The day's first sign is a sign-in, a later one the same day a sign-out. */
	@Test
	public void theDaysSecondSignIsASignOut() throws Exception {
		exec("insert into hr_kq_user (emp_id, emp_name, kq_code) values (" + USER + ", 'xw25', 'xw25')");
		String sign = "<input><cmd>sign</cmd><domain>0</domain><empId>" + USER + "</empId><empName>xw25</empName><createOrgId>1</createOrgId></input>";
		assertEquals("签到成功", tag(call(sign), "description"));
		assertEquals("签退成功", tag(call(sign), "description"));
	}

	/** Sign-ins are listed for the one who signed, with their places; a day's location check-in is read back. */
	@Test
	public void signInsAreListedForTheSigner() throws Exception {
		for (String place : new String[] { "xw25 东门", "xw25 西门" })
			assertEquals("1", tag(call("<input><cmd>sign</cmd><domain>0</domain><empId>" + USER + "</empId><empName>xw25</empName><createOrgId>1</createOrgId>"
					+ "<map_position>" + place + "</map_position></input>"), "result"));
		String list = call("<input><cmd>getLocationList</cmd><domain>0</domain><userId>" + USER + "</userId><username>xw25</username><orgId>1</orgId><pagerOffset>0</pagerOffset></input>");
		assertEquals(list, "2", tag(list, "recordCount"));
		assertTrue(list, list.contains("xw25 西门"));
		assertEquals("0", tag(call("<input><cmd>getLocationList</cmd><domain>0</domain><userId>x</userId><username>u</username><orgId>1</orgId><pagerOffset>0</pagerOffset></input>"), "result"));
		assertEquals("1", tag(call("<input><cmd>saveWxLocation</cmd><domain>0</domain><userId>" + USER + "</userId><userName>xw25</userName><orgId>1</orgId>"
				+ "<orgName>o</orgName><orgIdString>$1$</orgIdString><latitude>30</latitude><longitude>120</longitude><presentAddress>xw25 北门</presentAddress>"
				+ "<presentTime>2026-12-15 09:00:00</presentTime><remark></remark><attendancesource>1</attendancesource></input>"), "result"));
		String day = call("<input><cmd>loadWxLocation</cmd><domain>0</domain><userId>" + USER + "</userId><userName>xw25</userName><presentTime>2026-12-15</presentTime></input>");
		assertEquals(day, "1", tag(day, "record"));
	}

	/** A day's check-in places are given to the one who checked in, not to another user who names the record. */
	@Test
	public void aCheckInsPlacesAreGivenOnlyToTheOneWhoCheckedIn() throws Exception {
		assertEquals("1", tag(call("<input><cmd>saveWxLocation</cmd><domain>0</domain><userId>" + USER + "</userId><userName>xw25</userName><orgId>1</orgId>"
				+ "<orgName>o</orgName><orgIdString>$1$</orgIdString><latitude>30</latitude><longitude>120</longitude><presentAddress>xw25 南门</presentAddress>"
				+ "<presentTime>2026-12-16 09:00:00</presentTime><remark></remark><attendancesource>1</attendancesource></input>"), "result"));
		String detail = "<input><cmd>myAttendanceDetail</cmd><domain>0</domain><id>" + one("select id from WX_WORK_ATTENDANCE where userId='" + USER + "'")
				+ "</id><userId>";
		String mine = call(detail + USER + "</userId></input>");
		assertTrue(mine, mine.contains("xw25 南门"));
		assertFalse(call(detail + "925952</userId></input>").contains("xw25 南门"));
	}
}
