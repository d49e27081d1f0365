package com.cytenia.ezoffice.workmanager.persononduty;

import static com.cytenia.start.TestDb.join;
import static com.cytenia.start.TestDb.removeUser;
import static com.cytenia.start.TestDb.sql;
import static com.cytenia.start.TestDb.user;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cytenia.start.WebApp;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Whereabouts exported through persononduty!*.action, within the scope of the query right (04*10*01). */
@RunWith(WebApp.Runner.class)
public class PersonondutyActionTest {

	/** Whether the exported sheet holds the name, which the sheet keeps in one or two bytes a character. */
	private static boolean lists(String sheet, String name) {
		return sheet.contains(name) || sheet.contains(name.replaceAll("(.)", "$1\0"));
	}

	@Test
	public void theExportsKeepToTheQueryRightsScope() throws Exception {
		user(9916016, "pd16viewer", "pd16viewer");
		user(9916017, "pd16other", "pd16other");
		sql("insert into org_rightscope (rightscope_id, rightscopetype, domain_id, emp_id, right_id) select 9916016, 1, '0', 9916016, right_id"
				+ " from org_right where rightcode='04*10*01' order by right_id limit 1");
		try {
			WebApp.Client viewer = WebApp.login("pd16viewer", "pw");
			String[] query = { "queryEmpName", "pd16", "queryPeriodReferDate", "2026-12-14", "queryPeriodReferOffset", "0",
					"queryByTimeFrom", "2026-12-01", "queryByTimeTo", "2026-12-14" };
			String search = viewer.post("/persononduty!exportQueryExcel.action", join(query, "menuType", "search")).body();
			assertTrue(lists(search, "pd16viewer") && !lists(search, "pd16other"));
			assertFalse(lists(viewer.post("/persononduty!exportQueryExcel.action", query).body(), "pd16other"));
			String statistic = viewer.post("/persononduty!exportStatisticExcel.action", join(query, "menuType", "statistic")).body();
			assertTrue(lists(statistic, "pd16viewer") && !lists(statistic, "pd16other"));
			assertFalse(lists(viewer.post("/persononduty!exportStatisticExcel.action", query).body(), "pd16other"));
		} finally {
			sql("delete from org_rightscope where rightscope_id=9916016");
			removeUser(9916016);
			removeUser(9916017);
		}
	}
}
