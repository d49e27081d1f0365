package com.cytenia.component.graphreport.actionsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.start.WebApp;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** Graph reports and their types through graphReportType!… and graphReport!… as the administrator. */
public class GraphReportActionTest {

	private final String tag = "g" + System.nanoTime();

	private static String id(String json, String field, String name) {
		Matcher m = Pattern.compile("\"id\":(\\d+),\"" + field + "\":\"" + name + "\"").matcher(json);
		assertTrue(json, m.find());
		return m.group(1);
	}

	@Test
	public void aTypeIsNamedOnceAndAReportDrawsItsSqlUntilBothAreDeleted() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		assertEquals("success", WebApp.Client.result(admin.post("/graphReportType!save.action", "po.typeName", tag).body()));
		assertEquals("你填写的分类名称已存在，请重新填写！", WebApp.Client.result(admin.post("/graphReportType!save.action", "po.typeName", tag).body()));
		String typeId = id(admin.get("/graphReportType!typeList.action?searchName=" + tag).body(), "typeName", tag);

		assertEquals("success", WebApp.Client.result(admin.post("/graphReport!save.action", "po.typeId", typeId, "po.name", tag, "po.dataType", "0",
				"po.graphType", "0", "po.dataSQL", "select empname as NAME, 7 as NUM from org_employee where emp_id=0", "po.xname", "who",
				"po.xvalue", "NAME", "po.yname", "how many", "po.yvalue", "NUM").body()));
		String reportId = id(admin.get("/graphReport!graphList.action?searchName=" + tag).body(), "name", tag);
		String view = admin.get("/graphReport!view.action?id=" + reportId).body();
		assertTrue(view, view.contains("categories: ['admin']") && view.contains("data: [7]"));

		assertEquals("该分类正在被使用，无法删除！", WebApp.Client.result(admin.get("/graphReportType!delete.action?id=" + typeId).body()));
		assertEquals("success", WebApp.Client.result(admin.get("/graphReport!delete.action?id=" + reportId).body()));
		assertEquals("success", WebApp.Client.result(admin.get("/graphReportType!delete.action?id=" + typeId).body()));
		assertTrue(admin.get("/graphReportType!typeList.action?searchName=" + tag).body().contains("recordCount:0"));
	}
}
