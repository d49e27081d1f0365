package com.cytenia.ezoffice.information.infomanager.actionsupport;

import static com.cytenia.start.TestDb.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.cytenia.start.TestDb;
import com.cytenia.start.WebApp;

/** Information tags through infoTag's URLs: public tags once by name, personal tags kept per user. */
@RunWith(WebApp.Runner.class)
public class InfoTagActionTest {

	private final String tag = "it" + System.nanoTime();

	@After
	public void tearDown() throws Exception {
		sql("delete from oa_infotag where tagname like '" + tag + "%'");
	}

	@Test
	public void publicAndPersonalTags() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		for (String name : new String[] { "要闻", "通知" }) {
			assertEquals("success", WebApp.Client.result(admin.post("/infoTag!savePublicTag.action", "tagName", tag + name).body()));
		}
		assertEquals("公共标签重复！", WebApp.Client.result(admin.post("/infoTag!savePublicTag.action", "tagName", tag + "要闻").body()));
		assertEquals("success", WebApp.Client.result(admin.post("/infoTag!savePersonalTag.action", "tagName", tag + "我的").body()));
		String publicTags = admin.post("/infoTag!publicTagList.action", "tagName", tag).body();
		assertTrue(publicTags, publicTags.contains("recordCount:2") && !publicTags.contains(tag + "我的"));
		String mine = admin.post("/infoTag!personalTagList.action", "tagName", tag).body();
		assertTrue(mine, mine.contains("recordCount:1") && mine.contains(tag + "我的"));
		assertFalse(mine, mine.contains(tag + "要闻"));
	}

	@Test
	public void aPersonalTagIsChangedAndDeletedByItsOwnerOnly() throws Exception {
		long id = 9_300_000L + System.nanoTime() % 100_000L;
		TestDb.user(id, "tu" + id, "TU");
		try {
			WebApp.Client admin = WebApp.login("admin", "admin");
			for (String name : new String[] { "甲", "乙" }) {
				admin.post("/infoTag!savePersonalTag.action", "tagName", tag + name);
			}
			String a = sql("select tag_id from oa_infotag where tagname='" + tag + "甲'");
			String b = sql("select tag_id from oa_infotag where tagname='" + tag + "乙'");
			WebApp.Client other = WebApp.login("tu" + id, "pw");
			other.post("/infoTag!updatePersonalTag.action", "tagId", a, "tagName", tag + "丙");
			other.post("/infoTag!deleteInfoTag.action", "tagId", b);
			other.post("/infoTag!batchDeleteTags.action", "tagId", a + "," + b + ",");
			assertEquals("2", sql("select count(*) from oa_infotag where tagname in ('" + tag + "甲', '" + tag + "乙')"));
			admin = WebApp.login("admin", "admin");
			assertEquals("success", WebApp.Client.result(admin.post("/infoTag!updatePersonalTag.action", "tagId", a, "tagName", tag + "丙").body()));
			assertEquals("success", WebApp.Client.result(admin.post("/infoTag!batchDeleteTags.action", "tagId", a + "," + b + ",").body()));
			assertEquals("0", sql("select count(*) from oa_infotag where tagname like '" + tag + "%'"));
		} finally {
			TestDb.removeUser(id);
		}
	}
}
