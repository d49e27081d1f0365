/*
 * Saves two records through dossier!save as admin, shows that the inner list is refused before
 * right 07*99*03 is granted, then grants it and lists, filters and opens the borrow form. Titles
 * start with the per-instance tag, so tearDown removes them by prefix and also revokes the granted
 * right.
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
 * Records: filing through dossier!save, the filed records through dossier!getInnerList (right
 * 07*99*03), and the borrowing flow's start form for several of them (dossierCategoryQuery!borrowAdd).
 */
@RunWith(WebApp.Runner.class)
public class DossierActionTest {

	private final String tag = "ds" + System.nanoTime();

	/**
	 * The right id is offset by time so that each instance grants and revokes a right of its own.
	 */
	private final long right = 9_600_000_000L + System.nanoTime() % 100_000_000L;

	@After
	public void tearDown() throws Exception {
		sql("delete from OA_DOSSIER where DOSSIER_TITLE like '" + tag + "%'");
		TestDb.revokeAdmin(right);
	}

	@Test
	public void filedRecordsAreListedAndBorrowedTogether() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		for (String name : new String[] { "甲", "乙" }) {
			assertEquals("success", WebApp.Client.result(admin.post("/dossier!save.action", "dossierPO.title", tag + name, "dossierPO.docnum",
					"文" + name, "dossierType", "1", "realFileName", "", "saveFileName", "").body()));
		}
		assertTrue(admin.get("/dossier!innerList.action").body().contains("innerList -&gt; noright"));
		// delBatch is posted before the grant with the comma-joined ids; the list afterwards still
		// counts 2, so nothing was removed.
		admin.post("/dossier!delBatch.action", "id", sql("select group_concat(DOSSIER_ID) from OA_DOSSIER where DOSSIER_TITLE like '" + tag + "%'"));

		TestDb.grantAdmin(right, "07*99*03");
		String list = admin.get("/dossier!getInnerList.action?title=" + tag).body();
		assertTrue(list, list.contains("recordCount:2") && list.contains(tag + "甲") && list.contains(tag + "乙"));
		// %E4%B9%99 is the UTF-8 percent-encoding of 乙, so only the second title matches.
		String one = admin.get("/dossier!getInnerList.action?title=" + tag + "%E4%B9%99").body();
		assertTrue(one, one.contains("recordCount:1"));

		String ids = sql("select group_concat(DOSSIER_ID) from OA_DOSSIER where DOSSIER_TITLE like '" + tag + "%'");
		// Borrowing both at once: borrowtype=All with comma-joined ids. The form must list both
		// titles and post on to borrowLoad with the same type.
		String borrow = admin.get("/dossierCategoryQuery!borrowAdd.action?borrowtype=All&ids=" + ids).body();
		assertTrue(borrow, borrow.contains(tag + "甲") && borrow.contains(tag + "乙") && borrow.contains("dossierBorrowAction!borrowLoad.action?borrowtype=All"));
	}
}
