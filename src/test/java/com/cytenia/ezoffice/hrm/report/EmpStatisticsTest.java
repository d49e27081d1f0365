/*
 * Checks the HR statistics pages by scraping labelled rows out of their HTML. shown extracts one
 * attribute's cells, and employee inserts staff rows straight into the database. The
 * staff-structure totals include whatever data already exists, so the test compares them before
 * and after adding one active employee and two leavers. It then checks the March 2031 leaver
 * report, with and without a fire-type filter, and the training hours per course and per year.
 * clean deletes training records before their class, and organisation links before the employees.
 */
package com.cytenia.ezoffice.hrm.report;

import static com.cytenia.ezoffice.hrm.HrmRecordsData.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.ezoffice.hrm.HrmRecordsData;
import com.cytenia.start.WebApp;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** HR statistics (empStatistics): staff structure, leavers and training by course, read off the shared page. */
@RunWith(WebApp.Runner.class)
public class EmpStatisticsTest {

	/**
	 * EMP to EMP+2 are the three employees. EMP and EMP+1 also serve as training record ids, and
	 * EMP serves as the training class id.
	 */
	private static final long EMP = 9910371, SCOPES = 9910370;

	@After
	public void clean() throws Exception {
		run("delete from oa_trainrecord where id in (" + EMP + "," + (EMP + 1) + ")", "delete from oa_trainclass where train_name='hr12 安全'",
				"delete from org_organization_user where emp_id between " + EMP + " and " + (EMP + 2),
				"delete from org_employee where emp_id between " + EMP + " and " + (EMP + 2));
		HrmRecordsData.revokeHrRights(SCOPES);
	}

	/** The attribute's value as the shared page shows it, cells joined by spaces. */
	private static String shown(String page, String attribute) {
		// The lazy cell match must end just before the next "<tr><th>" or before the closing
		// "</table>…</body>". Because of that, a "</td></tr>" nested inside the cell cannot cut it
		// short. DOTALL lets the match span lines.
		Matcher m = Pattern.compile("<tr><th>" + attribute + "</th><td>(.*?)</td></tr>\\s*(?=<tr><th>|</table>\\s*</body>)", Pattern.DOTALL).matcher(page);
		// Tags become spaces and whitespace collapses, so "<td>a</td><td>b</td>" yields "a b".
		// When the attribute's row is missing the result is null.
		return m.find() ? m.group(1).replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim() : null;
	}

	/**
	 * When fireType is null the employee is active: leave date and fire type stay null and
	 * userisdeleted is 0. Otherwise the leave date is 2031-03-05, the fire type is stored and
	 * userisdeleted is 1. Every employee is also linked to organisation 1.
	 */
	private static void employee(long id, String name, int sex, String education, String job, String fireType) throws Exception {
		run("insert into org_employee(emp_id,empname,empsex,empstudyexperience,jobstatus,lizhidate,empfiretype,userisactive,userisdeleted,domain_id) values("
				+ id + ",'" + name + "'," + sex + ",'" + education + "','" + job + "'," + (fireType == null ? "null,null" : "'2031-03-05','" + fireType + "'")
				+ ",1," + (fireType == null ? 0 : 1) + ",'0')", "insert into org_organization_user(org_id,emp_id) values(1," + id + ")");
	}

	@Test
	public void reportsCountTheStaffAndTrainingsInScope() throws Exception {
		HrmRecordsData.grantHrRights(SCOPES);
		WebApp.Client admin = WebApp.login("admin", "admin");
		// Read before any inserts, because the totals already count existing staff.
		String[] before = shown(admin.get("/empStatistics!empstatistics_struct.action").body(), "list2").split(" ");
		employee(EMP, "hr12 硕士", 1, "硕士研究生", "在职", null);
		employee(EMP + 1, "hr12 辞职", 0, "本科", "离职", "辞职");
		employee(EMP + 2, "hr12 辞退", 0, "本科", "离职", "辞退");
		String[] after = shown(admin.get("/empStatistics!empstatistics_struct.action").body(), "list2").split(" ");
		assertEquals("合计", after[0]);
		// Of the three inserted employees, only the active one is expected to raise the second
		// cell by one. The third cell must stay as it was.
		assertEquals(Integer.parseInt(before[1]) + 1, Integer.parseInt(after[1]));
		assertEquals(before[2], after[2]);

		// Both leavers left on 2031-03-05, and the "hr12" name filter keeps other staff out. So
		// the expected counts are 2 records: one 辞职, one 辞退 and none of the third kind.
		String left = admin.post("/empStatistics!empstatistics_lizhi.action", "yearmonth1", "2031-03", "empName", "hr12").body();
		assertEquals("2", shown(left, "recordCount"));
		assertEquals("1 1 0", shown(left, "cizhiCount") + " " + shown(left, "cituiCount") + " " + shown(left, "ziliCount"));
		// Adding empFireType 辞退 keeps only the dismissed employee in the list.
		left = admin.post("/empStatistics!empstatistics_lizhi.action", "yearmonth1", "2031-03", "empName", "hr12", "empFireType", "辞退").body();
		assertTrue(left, shown(left, "list").contains("hr12 辞退") && !shown(left, "list").contains("hr12 辞职"));
		// A malformed month such as "2031-0x" yields a recordCount of 0 rather than an error page.
		assertEquals("0", shown(admin.post("/empStatistics!empstatistics_lizhi.action", "yearmonth1", "2031-0x", "empName", "hr12").body(), "recordCount"));

		// Two records of one class. The first lists EMP and EMP+1 in "$id$" form, for 8 hours in
		// February. The second lists only EMP, for 2.5 hours in May.
		run("insert into oa_trainclass(id,train_name,domain) values(" + EMP + ",'hr12 安全',0)",
				"insert into oa_trainrecord(id,train_class,emp_ids,begin_date,train_hours,domain_id) values(" + EMP + "," + EMP + ",'$" + EMP + "$$"
						+ (EMP + 1) + "$','2031-02-01',8,0),(" + (EMP + 1) + "," + EMP + ",'$" + EMP + "$','2031-05-01',2.5,0)");
		String course = admin.post("/empStatistics!empstatistics_trainrecord_course.action", "yearmonth1", "2031-01", "yearmonth2", "2031-12").body();
		// Across 2031-01 to 2031-12 the cells read: class id, name, 8 + 2.5 = 10.5 hours, 2
		// records and 3 attendances (2 + 1).
		assertEquals(EMP + " hr12 安全 10.5 2 3", shown(course, "list"));
		String year = admin.post("/empStatistics!empstatistics_trainrecord_year.action", "year", "2031").body();
		// The year report puts the February record (8.0 hours, 1 record, 2 people) in list and the
		// May record (2.5 hours, 1 record, 1 person) in list1.
		assertEquals(EMP + " hr12 安全 8.0 1 2", shown(year, "list"));
		assertEquals(EMP + " hr12 安全 2.5 1 1", shown(year, "list1"));
	}
}
