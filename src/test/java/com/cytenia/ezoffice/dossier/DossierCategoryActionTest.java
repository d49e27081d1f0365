/*
 * Two tests run as admin, each granting right 07*99*01 under a per-instance id. One builds a
 * category tree through dossierCategory and checks the stored path strings and the duplicate
 * refusals. The other adds and then updates a filing setting through dossierPara, with a refusal
 * before the grant, and asks ArchivesBD which setting applies to a flow. tearDown deletes
 * categories and settings by the tag prefix and revokes the right.
 */
package com.cytenia.ezoffice.dossier;

import static com.cytenia.start.TestDb.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.cytenia.start.TestDb;
import com.cytenia.start.WebApp;

/**
 * Records: the category tree through dossierCategory's URLs, and the filing settings through
 * dossierPara's (a paper place is kept only for a mode that starts with electronic records, ZSGL).
 */
@RunWith(WebApp.Runner.class)
public class DossierCategoryActionTest {

	private final String tag = "dc" + System.nanoTime();

	private final long right = 9_500_000_000L + System.nanoTime() % 100_000_000L;

	@After
	public void tearDown() throws Exception {
		sql("delete from OA_DOSSIER_CATEGORY where CATEGORY_NAME like '" + tag + "%'");
		sql("delete from OA_ARCHIVES_PIGEONHOLESET where PIGEONHOLESET_PLACE like '" + tag + "%'");
		TestDb.revokeAdmin(right);
	}

	/**
	 * Posts the form and returns the action's result text taken from the body by
	 * WebApp.Client.result.
	 */
	private static String answer(WebApp.Client client, String path, String... form) throws Exception {
		return WebApp.Client.result(client.post(path, form).body());
	}

	@Test
	public void categoriesFormATree() throws Exception {
		TestDb.grantAdmin(right, "07*99*01");
		WebApp.Client admin = WebApp.login("admin", "admin");
		for (String name : new String[] { "文书", "会计" }) {
			assertEquals("success", answer(admin, "/dossierCategory!addcategory.action", "dossierCategoryPo.name", tag + name,
					"dossierCategoryPo.level", "1", "dossierCategoryPo.sort", "1", "dossierCategoryPo.adminId", "$0$"));
		}
		// A second top category with the same name is refused with a message; sort and admin are
		// not needed to reach that check.
		assertEquals("该一级类目已经存在，请重新输入！", answer(admin, "/dossierCategory!addcategory.action", "dossierCategoryPo.name", tag + "文书",
				"dossierCategoryPo.level", "1"));
		String top = sql("select CATEGORY_ID from OA_DOSSIER_CATEGORY where CATEGORY_NAME='" + tag + "文书'");
		// A top category's path is its own id wrapped in $, and a child appends its own, so with
		// top 5 and sub 8 the child's path is "$5$$8$".
		assertEquals("$" + top + "$", sql("select CATEGORY_IDSTR from OA_DOSSIER_CATEGORY where CATEGORY_ID=" + top));
		assertEquals("success", answer(admin, "/dossierCategory!subAdd.action", "dossierCategoryPo.name", tag + "发文", "dossierCategoryPo.level",
				"2", "dossierCategoryPo.sort", "1", "parentId", top, "baseId", top));
		assertEquals("该子类目已经存在，请重新输入！", answer(admin, "/dossierCategory!subAdd.action", "dossierCategoryPo.name", tag + "发文",
				"dossierCategoryPo.level", "2", "parentId", top, "baseId", top));
		String sub = sql("select CATEGORY_ID from OA_DOSSIER_CATEGORY where CATEGORY_NAME='" + tag + "发文'");
		assertEquals("$" + top + "$$" + sub + "$", sql("select CATEGORY_IDSTR from OA_DOSSIER_CATEGORY where CATEGORY_ID=" + sub));
		// The subcategory was posted without an admin, yet it stores "$0$", the same as its top
		// category.
		assertEquals("$0$", sql("select CATEGORY_ADMINID from OA_DOSSIER_CATEGORY where CATEGORY_ID=" + sub));
		String list = admin.post("/dossierCategory!getList.action", "name", tag).body();
		// Listing by the tag gives the two top categories only; the subcategory is not among them.
		assertTrue(list, list.contains("recordCount:2") && !list.contains(tag + "发文"));
	}

	@Test
	public void filingSettingsAreKept() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		// One form is posted both before and after the grant, so the refusal and the success
		// differ only by the right.
		String[] add = { "AddOrUpdate", "add", "hiddenMode", "1", "hiddenPlace", tag + "一号柜", "hold", "1" };
		assertTrue(admin.post("/dossierPara!pigeonholeSetAddOrUpdate.action", add).body().contains("pigeonholeSetAddOrUpdate -&gt; noright"));
		TestDb.grantAdmin(right, "07*99*01");
		assertEquals("归档设置成功！", answer(admin, "/dossierPara!pigeonholeSetAddOrUpdate.action", add));
		String id = sql("select PIGEONHOLESET_ID from OA_ARCHIVES_PIGEONHOLESET where PIGEONHOLESET_PLACE='" + tag + "一号柜'");
		// The update targets the saved id and changes mode, place and message flag; the mode
		// string is stored exactly as posted.
		assertEquals("归档设置成功！", answer(admin, "/dossierPara!pigeonholeSetAddOrUpdate.action", "AddOrUpdate", "update",
				"hiddenPigeonholeSetId", id, "hiddenMode", "ZSGL,GZLC", "hiddenPlace", tag + "二号柜", "hold", "0", "message", "1"));
		assertEquals("ZSGL,GZLC", sql("select PIGEONHOLESET_TYPE from OA_ARCHIVES_PIGEONHOLESET where PIGEONHOLESET_ID=" + id));
		// what the flow's filing asks: workflows (GZLC) are filed under this setting, documents (GWGL) are not
		com.cytenia.ezoffice.archives.bd.ArchivesBD archives = new com.cytenia.ezoffice.archives.bd.ArchivesBD();
		// The setting's mode lists GZLC, so that lookup returns its id; GWGL is not listed and
		// gives -1.
		assertEquals(id + " -1", archives.archivesPigeonholeSet("GZLC", "0") + " " + archives.archivesPigeonholeSet("GWGL", "0"));
		assertEquals(tag + "二号柜", sql("select PIGEONHOLESET_PLACE from OA_ARCHIVES_PIGEONHOLESET where PIGEONHOLESET_ID=" + id));
		assertEquals("1", sql("select ISSENDMESSAGE from OA_ARCHIVES_PIGEONHOLESET where PIGEONHOLESET_ID=" + id));
	}
}
