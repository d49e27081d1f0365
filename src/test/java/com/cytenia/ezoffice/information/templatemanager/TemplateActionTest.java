/*
 * Logs in as admin and drives the template!* URLs. Two templates are saved, then judgeName is
 * checked with and without the template's own id. The content is read, updated and read again, and
 * the list counts are checked before and after batchDelete. The second test shows that saveInfoTag
 * from a user without the template right leaves the tag setting unchanged. Titles start with a
 * per-run tag, so tearDown removes only this run's templates.
 */
package com.cytenia.ezoffice.information.templatemanager;

import static com.cytenia.start.TestDb.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.cytenia.start.TestDb;
import com.cytenia.start.WebApp;

/** Information templates through template's URLs: saved, titles checked, content read and changed, deleted. */
@RunWith(WebApp.Runner.class)
public class TemplateActionTest {

	private final String tag = "tp" + System.nanoTime();

	@After
	public void tearDown() throws Exception {
		sql("delete from oa_informationtemplate where templatetitle like '" + tag + "%'");
	}

	@Test
	public void templatesAreKeptByTitle() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		for (String name : new String[] { "通知", "简报" }) {
			assertEquals("success", WebApp.Client.result(admin.post("/template!save.action", "template.templateTitle", tag + name,
					"template.templateContent", name + "正文", "useId", "$1$").body()));
		}
		String id = sql("select template_id from oa_informationtemplate where templatetitle='" + tag + "通知'");
		// judgeName answers 1 when the title is already taken. Passing the template's own id as
		// templateId excludes that template, so the same title then answers 0.
		assertEquals("1", admin.post("/template!judgeName.action", "infoTag", tag + "通知").body());
		assertEquals("0", admin.post("/template!judgeName.action", "infoTag", tag + "通知", "templateId", id).body());
		assertEquals("通知正文", admin.get("/template!getTemplateContent.action?id=" + id).body());
		admin.post("/template!update.action", "template.id", id, "template.templateTitle", tag + "通知", "template.templateContent", "新正文");
		assertEquals("新正文", admin.get("/template!getTemplateContent.action?id=" + id).body());
		// The list is filtered by the tag prefix, so only this run's two templates are counted.
		String list = admin.post("/template!list.action", "templateTitle", tag).body();
		assertTrue(list, list.contains("recordCount:2"));
		admin.get("/template!batchDelete.action?id=" + id);
		assertTrue(admin.post("/template!list.action", "templateTitle", tag).body().contains("recordCount:1"));
	}

	@Test
	public void tagSettingsNeedTheTemplateRight() throws Exception {
		// The current tag setting is read first, so the assertion can prove that the refused call
		// changed nothing.
		String before = sql("select infotag from oa_informationtagset where id = 1");
		TestDb.user(9905402, "tp54", "tp54用户");
		try {
			WebApp.login("tp54", "pw").post("/template!saveInfoTag.action", "infoTag", tag);
			assertEquals(before, sql("select infotag from oa_informationtagset where id = 1"));
		} finally {
			TestDb.removeUser(9905402);
			sql("delete from oa_informationtagset where infotag='" + tag + "'");
		}
	}
}
