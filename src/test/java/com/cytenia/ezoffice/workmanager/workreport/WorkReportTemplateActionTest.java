/*
 * Manages work-report templates through the admin's web actions: save with a use range, reject
 * duplicate names on save and rename, update content, and batch delete. Between those steps it
 * asks WorkReportTemplateBD which templates employee 7071 may use, to check how the stored range
 * filters them.
 */
package com.cytenia.ezoffice.workmanager.workreport;

import static com.cytenia.ezoffice.vehicle.Rows.one;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.ezoffice.workmanager.workreport.bd.WorkReportTemplateBD;
import com.cytenia.start.WebApp;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Work-report templates through workReportTemplate!*.action as the administrator, and who may use them. */
@RunWith(WebApp.Runner.class)
public class WorkReportTemplateActionTest {

	/**
	 * Saves a template with fixed content and the given range, and returns only the reply's result
	 * text.
	 */
	private static String save(WebApp.Client admin, String name, String range) throws Exception {
		return WebApp.Client.result(admin.post("/workReportTemplate!saveWorkReportTemplate.action", "workReportTemplate.templateName", name,
				"workReportTemplate.templateContent", "<p>本周工作</p>", "formTemplateUseRange", range).body());
	}

	/**
	 * Returns the template id for a name, or null when none exists.
	 */
	private static String id(String name) throws Exception {
		return one("select template_id from oa_workreporttemplate where templatename=?", name);
	}

	@Test
	public void templatesAreSavedRenamedUsedByTheirRangeAndDeleted() throws Exception {
		String tag = "模板" + System.nanoTime();
		WebApp.Client admin = WebApp.login("admin", "admin");
		// Three templates use the ranges "$7071$", empty and "*99999*".
		assertEquals("success", save(admin, tag + "甲", "$7071$"));
		assertEquals("success", save(admin, tag + "乙", ""));
		assertEquals("success", save(admin, tag + "丙", "*99999*"));
		// Saving a name that already exists answers "模板名称重复！" rather than "success".
		assertEquals("模板名称重复！", save(admin, tag + "甲", ""));
		String a = id(tag + "甲"), b = id(tag + "乙"), c = id(tag + "丙");
		// The range "$7071$" is stored unchanged in templateuseemp.
		assertEquals("$7071$", one("select templateuseemp from oa_workreporttemplate where template_id=?", a));

		List<String> usable = new ArrayList<String>();
		// Column 1 of each returned row is the template name, collected here as strings.
		for (Object row : new WorkReportTemplateBD().getWorkReportTemplatesInfoList("0", "7071", "1", "_500000$1$")) {
			usable.add(((Object[]) row)[1].toString());
		}
		// Employee 7071 may use the template listing him and the one with an empty range, but not
		// the "*99999*" one.
		assertTrue(usable.toString(), usable.contains(tag + "甲") && usable.contains(tag + "乙") && !usable.contains(tag + "丙"));

		// Renaming 乙 to the name of 甲 is refused with the duplicate-name message.
		assertEquals("模板名称重复！", WebApp.Client.result(admin.post("/workReportTemplate!updateWorkReportTemplate.action",
				"workReportTemplate.id", b, "workReportTemplate.templateName", tag + "甲").body()));
		assertEquals("success", WebApp.Client.result(admin.post("/workReportTemplate!updateWorkReportTemplate.action", "workReportTemplate.id", b,
				"workReportTemplate.templateName", tag + "丁", "workReportTemplate.templateContent", "<p>下周计划</p>").body()));
		assertEquals(tag + "丁", one("select templatename from oa_workreporttemplate where template_id=?", b));
		assertTrue(admin.get("/workReportTemplate!loadReportTemplateData.action?workReportTemplateId=" + b).body().contains("下周计划"));

		// All three ids go in one comma-joined string with a trailing comma.
		assertEquals("success", WebApp.Client.result(admin.post("/workReportTemplate!batchDeleteWorkReportTemplate.action", "workReportTemplateId",
				a + "," + b + "," + c + ",").body()));
		// 乙 no longer exists under that name after the rename, so the check that proves the delete
		// is the one for 丁 below.
		assertEquals(null, id(tag + "乙"));
		assertEquals(null, id(tag + "丁"));
	}
}
