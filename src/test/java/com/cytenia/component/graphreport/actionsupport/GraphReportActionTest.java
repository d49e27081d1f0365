/*
 * Drives the graph report actions over HTTP as the administrator. Types are saved, listed and
 * deleted through graphReportType, reports through graphReport, and a report's view page is
 * checked for the chart script built from its SQL. Each test names its rows with its own tag and
 * reads the generated ids back out of the list JSON. Deleting a type is refused while a report
 * uses it, so reports are always deleted before their type.
 */
package com.cytenia.component.graphreport.actionsupport;

import static com.cytenia.start.TestDb.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.start.TestDb;
import com.cytenia.start.WebApp;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** Graph reports and their types through graphReportType!… and graphReport!… as the administrator. */
public class GraphReportActionTest {

	/**
	 * JUnit builds a new instance for every test, so each test gets a fresh tag and cannot see
	 * another test's rows.
	 */
	private final String tag = "g" + System.nanoTime();

	/**
	 * Takes the number that directly precedes the given field and value in the list JSON, with no
	 * spaces allowed. For example, {"id":42,"typeName":"g123"} searched for typeName g123 gives
	 * 42. The name is put into the pattern unescaped, and when nothing matches the assertion fails
	 * with the JSON as its message.
	 */
	private static String id(String json, String field, String name) {
		Matcher m = Pattern.compile("\"id\":(\\d+),\"" + field + "\":\"" + name + "\"").matcher(json);
		assertTrue(json, m.find());
		return m.group(1);
	}

	@Test
	public void aTypeIsNamedOnceAndAReportDrawsItsSqlUntilBothAreDeleted() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		assertEquals("success", WebApp.Client.result(admin.post("/graphReportType!save.action", "po.typeName", tag).body()));
		// Saving the same type name a second time answers with a refusal message instead of
		// success.
		assertEquals("你填写的分类名称已存在，请重新填写！", WebApp.Client.result(admin.post("/graphReportType!save.action", "po.typeName", tag).body()));
		String typeId = id(admin.get("/graphReportType!typeList.action?searchName=" + tag).body(), "typeName", tag);

		assertEquals("success", WebApp.Client.result(admin.post("/graphReport!save.action", "po.typeId", typeId, "po.name", tag, "po.dataType", "0",
				"po.graphType", "0", "po.dataSQL", "select empname as NAME, 7 as NUM from org_employee where emp_id=0", "po.xname", "who",
				"po.xvalue", "NAME", "po.yname", "how many", "po.yvalue", "NUM").body()));
		String reportId = id(admin.get("/graphReport!graphList.action?searchName=" + tag).body(), "name", tag);
		String view = admin.get("/graphReport!view.action?id=" + reportId).body();
		// The query's single row must become one category, admin, from the xvalue column NAME and
		// one value, 7, from the yvalue column NUM.
		assertTrue(view, view.contains("categories: ['admin']") && view.contains("data: [7]"));

		// While the report still uses the type, the delete is refused with a message.
		assertEquals("该分类正在被使用，无法删除！", WebApp.Client.result(admin.get("/graphReportType!delete.action?id=" + typeId).body()));
		assertEquals("success", WebApp.Client.result(admin.get("/graphReport!delete.action?id=" + reportId).body()));
		assertEquals("success", WebApp.Client.result(admin.get("/graphReportType!delete.action?id=" + typeId).body()));
		// After both deletes, a search by the tag counts zero records.
		assertTrue(admin.get("/graphReportType!typeList.action?searchName=" + tag).body().contains("recordCount:0"));
	}

	@Test
	public void aLabelOrChartNameWithAnApostropheIsQuotedInTheChart() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		assertEquals("success", WebApp.Client.result(admin.post("/graphReportType!save.action", "po.typeName", tag).body()));
		String typeId = id(admin.get("/graphReportType!typeList.action?searchName=" + tag).body(), "typeName", tag);
		// Type 2 puts label and value pairs under data, while type 0 lists labels under
		// categories, so the expected fragment depends on the type. Both must escape the
		// apostrophe with a backslash, in the title as well.
		for (String graphType : new String[] { "2", "0" }) {
			String name = tag + "'" + graphType;
			// The doubled quote in the SQL literal leaves a single apostrophe in the NAME value
			// that the chart has to escape.
			assertEquals("success", WebApp.Client.result(admin.post("/graphReport!save.action", "po.typeId", typeId, "po.name", name, "po.dataType", "0",
					"po.graphType", graphType, "po.dataSQL", "select 'O''Neil' as NAME, 7 as NUM from org_employee where emp_id=0", "po.xname", "who",
					"po.xvalue", "NAME", "po.yname", "how many", "po.yvalue", "NUM").body()));
			String reportId = id(admin.get("/graphReport!graphList.action?searchName=" + tag).body(), "name", name);
			String view = admin.get("/graphReport!view.action?id=" + reportId).body();
			assertTrue(view, view.contains("text: '" + tag + "\\'" + graphType + "'")
					&& view.contains("2".equals(graphType) ? "data: [['O\\'Neil',7]]" : "categories: ['O\\'Neil']"));
			assertEquals("success", WebApp.Client.result(admin.get("/graphReport!delete.action?id=" + reportId).body()));
		}
		assertEquals("success", WebApp.Client.result(admin.get("/graphReportType!delete.action?id=" + typeId).body()));
	}

	@Test
	public void theSqlOfTheMostLoggingUsersCountsEachUsersLogsAndHistoryOnce() throws Exception {
		// The user id derives from nanoTime near 960000, so it varies per run.
		long user = 960000 + System.nanoTime() % 30000;
		TestDb.user(user, tag, tag);
		try {
			// Two security_log rows and one history row are inserted, so the count must be 3 only
			// if both tables are summed for this user.
			for (String table : new String[] { "security_log", "security_log", "security_history_log" }) {
				sql("insert into " + table + " (emp_id, empname, oprstarttime) values ('" + user + "', '" + tag + "', now())");
			}
			// initSQL for typeId 2 returns SQL text. Removing its limit clause lets the wrapping
			// query find this user even outside the top ten.
			String top = WebApp.login("admin", "admin").get("/graphReport!initSQL.action?typeId=2").body();
			assertEquals("3", sql("select NUM from (" + top.replace("limit 0,10", "") + ") r where EMPNAME='" + tag + "'"));
		} finally {
			sql("delete from security_log where emp_id='" + user + "'");
			sql("delete from security_history_log where emp_id='" + user + "'");
			TestDb.removeUser(user);
		}
	}

	@Test
	public void aUserWithoutManagerRightsNeitherAddsNorRenamesAType() throws Exception {
		long user = 960000 + System.nanoTime() % 30000;
		TestDb.user(user, tag, tag);
		WebApp.Client admin = WebApp.login("admin", "admin");
		try {
			WebApp.Client plain = WebApp.login(tag, "pw");
			// Without the manager right, the save answers with the noright text (HTML-escaped in
			// the page), and the admin search that follows shows nothing was stored.
			assertTrue(plain.post("/graphReportType!save.action", "po.typeName", tag + "u").body().contains("save -&gt; noright"));
			assertTrue(admin.get("/graphReportType!typeList.action?searchName=" + tag + "u").body().contains("recordCount:0"));
			assertEquals("success", WebApp.Client.result(admin.post("/graphReportType!save.action", "po.typeName", tag).body()));
			String typeId = id(admin.get("/graphReportType!typeList.action?searchName=" + tag).body(), "typeName", tag);
			// The rename is refused as well; the next line calls id(), which fails unless the type
			// is still found under its old name.
			assertTrue(plain.post("/graphReportType!update.action", "po.id", typeId, "po.typeName", tag + "v").body().contains("update -&gt; noright"));
			id(admin.get("/graphReportType!typeList.action?searchName=" + tag).body(), "typeName", tag);
			assertEquals("success", WebApp.Client.result(admin.get("/graphReportType!delete.action?id=" + typeId).body()));
		} finally {
			TestDb.removeUser(user);
		}
	}
}
