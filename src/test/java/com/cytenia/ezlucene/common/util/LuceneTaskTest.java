/*
 * Drives full-text search end to end: documents are saved through the web actions, and
 * LuceneTask.run indexes them. LuceneClient and the search action are then both asked for them.
 * After a delete, a second run must shrink the index result. Every title starts with tag, which is
 * how the searches and the cleanup find this test's rows.
 */
package com.cytenia.ezlucene.common.util;

import static com.cytenia.start.TestDb.sql;
import static org.junit.Assert.assertTrue;

import com.cytenia.ezlucene.webClient.LuceneClient;
import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Full-text search: knowledge documents saved through document's URLs wait in the index queue,
 * LuceneTask indexes them, the knowledge search finds them through LuceneClient and the search
 * server; a deleted document leaves the index at the next run.
 */
@RunWith(WebApp.Runner.class)
public class LuceneTaskTest {

	private final String tag = "lt" + System.nanoTime();

	@After
	public void tearDown() throws Exception {
		// The queue rows go first because their subquery finds them through the documents, which
		// the next statement deletes.
		sql("delete from oa_informationLuceneTemp where informationId in (select id from EZ_KNOWLEDGE_DOCUMENT where documenttitle like '" + tag + "%')");
		sql("delete from EZ_KNOWLEDGE_DOCUMENT where documenttitle like '" + tag + "%'");
		sql("delete from EZ_KNOWLEDGE_CATEGORY where category_name like '" + tag + "%'");
	}

	@Test
	public void documentsAreIndexedFoundAndRemoved() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		admin.post("/category!save.action", "category.categoryName", tag, "category.categoryParentId", "0", "category.sortPosition", "1");
		String category = sql("select id from EZ_KNOWLEDGE_CATEGORY where category_name='" + tag + "'");
		for (String title : new String[] { "安全手册", "财务制度" }) {
			admin.post("/document!save.action", "documentSubList[0].knowledgeId", category, "documentSubList[0].documentTitle", tag + title,
					"documentSubList[0].docSaveName", "202612" + tag + ".pdf", "documentSubList[0].isPrivate", "0");
		}
		// Read before indexing, so its id can be looked for on the search page and used for the
		// delete.
		String safety = sql("select id from EZ_KNOWLEDGE_DOCUMENT where documenttitle='" + tag + "安全手册'");
		new LuceneTask().run();
		// LuceneClient returns matching ids separated by commas; both tagged titles must be there.
		assertTrue(new LuceneClient().getIdByLucenceRestult("", "knowledgedoc", tag).split(",").length == 2);
		String found = admin.post("/document!luenceSearch.action", "retrievalFlag", "1", "retrievalKey", tag + "安全").body();
		// The search for tag plus "安全" matches one title. The page must show one record with that
		// title's id and nothing of the other title.
		assertTrue(found, found.contains("recordCount:1") && found.contains(safety) && !found.contains("财务"));
		assertTrue(admin.post("/document!luenceSearch.action", "retrievalFlag", "1", "retrievalKey", tag + "人事").body().contains("recordCount:0"));

		admin.post("/document!record_delete.action", "id", safety);
		new LuceneTask().run();
		// After the delete and another run, exactly one id is left: a single run of digits with no
		// comma.
		assertTrue(new LuceneClient().getIdByLucenceRestult("documentTitle", "knowledgedoc", tag).matches("\\d+"));
	}
}
