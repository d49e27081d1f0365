/*
 * Logs in as admin and drives the kw!* URLs. A journal kind is saved under a granted settings
 * right, two issues of it are saved and found on the to-do list, and one is opened and then
 * removed as a draft. kw!add is refused until the journal-management right is granted. The second
 * test searches the to-do list by title and lists the delivery box once an issue's status becomes
 * 1. The value id serves as the tag and as the two right scope ids that are revoked afterwards.
 */
package com.cytenia.ezoffice.infosend;

import static com.cytenia.start.TestDb.grantAdmin;
import static com.cytenia.start.TestDb.revokeAdmin;
import static com.cytenia.start.TestDb.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Journal issues through kw!*: issues of a journal kind saved (kw!save, the issue's flow hook
 * XxbsKw), in hand on the to-do list (list2, shzt 0), and the start form only for who manages
 * journals (sft*01*06).
 */
@RunWith(WebApp.Runner.class)
public class KwActionTest {

	/**
	 * Lies between 970000 and 989999 and is reused as scope ids id and id+1, so it must not clash
	 * with existing rightscope rows.
	 */
	private final long id = 970000 + System.nanoTime() % 20000;
	private final String tag = "kw" + id;

	@After
	public void remove() throws Exception {
		revokeAdmin(id);
		revokeAdmin(id + 1);
		sql("delete from SFT_XXBS_KW where fbt like '" + tag + "%'");
		sql("delete from sft_xxbs_kwzl where kwkind='" + tag + "'");
	}

	@Test
	public void issuesAreInHandAndOnlyManagersStartOne() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		grantAdmin(id + 1, "sft*01*03");
		assertEquals("success", WebApp.Client.result(admin.post("/kwzl!save.action", "kwzlPO.kwkind", tag, "kwzlPO.kwmb", "模板").body()));
		String kind = sql("select id from sft_xxbs_kwzl where kwkind='" + tag + "'");
		for (String q : new String[] { "1", "2" }) {
			assertEquals("success", WebApp.Client.result(admin.post("/kw!save.action", "kwPO.fbt", tag + "第" + q + "期", "kwPO.kwzl", kind,
					"kwPO.kwqs", q, "kwPO.kwkindid", kind, "kwPO.fbrq", "2026-12-0" + q).body()));
		}
		String todo = admin.post("/kw!list2.action", "shzt", "0").body();
		// The JSON rows carry the kind's name under kwkind as well as both issue titles.
		assertTrue(todo, todo.contains("\"kwkind\":\"" + tag + "\"") && todo.contains(tag + "第1期") && todo.contains(tag + "第2期"));

		String first = sql("select kwid from SFT_XXBS_KW where fbt='" + tag + "第1期'");
		String opened = admin.get("/kw!load.action?p_wf_openType=modifyView&p_wf_recordId=" + first).body();
		// The page shows, HTML-escaped, that the load step reached load, along with the issue's
		// title.
		assertTrue(opened, opened.contains("load -&gt; load") && opened.contains(tag + "第1期"));
		// With draft set to 1 the issue row is deleted outright, leaving only the second issue.
		assertEquals("success", WebApp.Client.result(admin.post("/kw!remove.action", "kwid", first, "draft", "1").body()));
		assertEquals(tag + "第2期", sql("select group_concat(fbt) from SFT_XXBS_KW where fbt like '" + tag + "%'"));

		// Without sft*01*06 the add step ends at noright; once the right is granted it forwards to
		// the load form.
		assertTrue(admin.get("/kw!add.action").body().contains("add -&gt; noright"));
		grantAdmin(id, "sft*01*06");
		assertTrue(admin.get("/kw!add.action").body().contains("kw!load.action"));
	}

	@Test
	public void theToDoListIsSearchedAndTheDeliveryBoxLists() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		sql("insert into sft_xxbs_kwzl (kwkind) values ('" + tag + "')");
		String kind = sql("select id from sft_xxbs_kwzl where kwkind='" + tag + "'");
		for (String q : new String[] { "1", "2" }) {
			admin.post("/kw!save.action", "kwPO.fbt", tag + "第" + q + "期", "kwPO.kwzl", kind, "kwPO.kwqs", q, "kwPO.kwkindid", kind);
		}
		// Searching by the first issue's full title must leave the second issue out of the result.
		String found = admin.post("/kw!list2.action", "shzt", "0", "searchFBT", tag + "第1期").body();
		assertTrue(found, found.contains(tag + "第1期") && !found.contains(tag + "第2期"));
		// Setting status 1 directly in the table makes the issue's kind appear in the opw 0
		// listing.
		sql("update SFT_XXBS_KW set shzt=1 where fbt='" + tag + "第1期'");
		String box = admin.post("/kw!list2.action", "opw", "0").body();
		assertTrue(box, box.contains("\"kwkind\":\"" + tag + "\""));
	}
}
