package com.cytenia.ezoffice.workmanager.workreport;

import static com.cytenia.ezoffice.vehicle.Rows.one;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.ezoffice.workmanager.workreport.bd.WorkReportTemplateBD;
import com.cytenia.start.TestDb;
import com.cytenia.start.WebApp;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Work-report templates through workReportTemplate!*.action as the administrator holding the template right, and who may use them. */
@RunWith(WebApp.Runner.class)
public class WorkReportTemplateActionTest {

	/** The administrator maintains the templates with the template right (04*01*02). */
	@Before
	public void grant() throws Exception {
		TestDb.grantAdmin(9966039, "04*01*02");
	}

	@After
	public void revoke() throws Exception {
		TestDb.revokeAdmin(9966039);
	}

	private static String save(WebApp.Client admin, String name, String range) throws Exception {
		return WebApp.Client.result(admin.post("/workReportTemplate!saveWorkReportTemplate.action", "workReportTemplate.templateName", name,
				"workReportTemplate.templateContent", "<p>本周工作</p>", "formTemplateUseRange", range).body());
	}

	private static String id(String name) throws Exception {
		return one("select template_id from oa_workreporttemplate where templatename=?", name);
	}

	@Test
	public void templatesAreSavedRenamedUsedByTheirRangeAndDeleted() throws Exception {
		String tag = "模板" + System.nanoTime();
		WebApp.Client admin = WebApp.login("admin", "admin");
		assertEquals("success", save(admin, tag + "甲", "$7071$"));
		assertEquals("success", save(admin, tag + "乙", ""));
		assertEquals("success", save(admin, tag + "丙", "*99999*"));
		assertEquals("模板名称重复！", save(admin, tag + "甲", ""));
		String a = id(tag + "甲"), b = id(tag + "乙"), c = id(tag + "丙");
		assertEquals("$7071$", one("select templateuseemp from oa_workreporttemplate where template_id=?", a));

		List<String> usable = new ArrayList<String>();
		for (Object row : new WorkReportTemplateBD().getWorkReportTemplatesInfoList("0", "7071", "1", "_500000$1$")) {
			usable.add(((Object[]) row)[1].toString());
		}
		assertTrue(usable.toString(), usable.contains(tag + "甲") && usable.contains(tag + "乙") && !usable.contains(tag + "丙"));

		assertEquals("模板名称重复！", WebApp.Client.result(admin.post("/workReportTemplate!updateWorkReportTemplate.action",
				"workReportTemplate.id", b, "workReportTemplate.templateName", tag + "甲").body()));
		assertEquals("success", WebApp.Client.result(admin.post("/workReportTemplate!updateWorkReportTemplate.action", "workReportTemplate.id", b,
				"workReportTemplate.templateName", tag + "丁", "workReportTemplate.templateContent", "<p>下周计划</p>").body()));
		assertEquals(tag + "丁", one("select templatename from oa_workreporttemplate where template_id=?", b));
		assertTrue(admin.get("/workReportTemplate!loadReportTemplateData.action?workReportTemplateId=" + b).body().contains("下周计划"));

		assertEquals("success", WebApp.Client.result(admin.post("/workReportTemplate!batchDeleteWorkReportTemplate.action", "workReportTemplateId",
				a + "," + b + "," + c + ",").body()));
		assertEquals(null, id(tag + "乙"));
		assertEquals(null, id(tag + "丁"));
	}

	/** A user without the template right (04*01*02) gets noright for save, update and batch delete, and one holding it over his own templates only gets noright for another's; the templates stay. */
	@Test
	public void templatesAreWrittenOnlyWithTheTemplateRight() throws Exception {
		String tag = "模板" + System.nanoTime();
		WebApp.Client admin = WebApp.login("admin", "admin");
		assertEquals("success", save(admin, tag + "甲", ""));
		String a = id(tag + "甲");
		TestDb.user(9966038, "wr38other", "wr38other");
		try {
			WebApp.Client other = WebApp.login("wr38other", "pw");
			assertTrue(other.post("/workReportTemplate!saveWorkReportTemplate.action", "workReportTemplate.templateName", tag + "乙").body()
					.contains("-&gt; noright"));
			assertEquals(null, id(tag + "乙"));
			assertTrue(other.post("/workReportTemplate!updateWorkReportTemplate.action", "workReportTemplate.id", a,
					"workReportTemplate.templateName", tag + "丁").body().contains("-&gt; noright"));
			assertEquals(a, id(tag + "甲"));
			assertTrue(other.post("/workReportTemplate!batchDeleteWorkReportTemplate.action", "workReportTemplateId", a).body()
					.contains("-&gt; noright"));
			assertEquals(a, id(tag + "甲"));
			// with the right over his own templates only, the administrator's template is still not his to change
			TestDb.sql("insert into org_rightscope (rightscope_id, rightscopetype, domain_id, emp_id, right_id) select 9966038, 1, '0', 9966038, right_id"
					+ " from org_right where rightcode='04*01*02' order by right_id limit 1");
			assertTrue(other.post("/workReportTemplate!updateWorkReportTemplate.action", "workReportTemplate.id", a,
					"workReportTemplate.templateName", tag + "丁").body().contains("-&gt; noright"));
			assertEquals(a, id(tag + "甲"));
		} finally {
			TestDb.revokeAdmin(9966038);
			TestDb.removeUser(9966038);
			admin.post("/workReportTemplate!batchDeleteWorkReportTemplate.action", "workReportTemplateId", a);
		}
	}
}
