package com.cytenia.ezoffice.knowledge;

import static com.cytenia.start.TestDb.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.cytenia.start.TestDb;
import com.cytenia.start.WebApp;

/** The knowledge base through its URLs: categories, documents with their comments, experts. */
@RunWith(WebApp.Runner.class)
public class KnowledgeActionTest {

	private final String tag = "kn" + System.nanoTime();

	private final long user = 900_000_000L + System.nanoTime() % 100_000_000L;

	@After
	public void tearDown() throws Exception {
		String docs = "(select id from EZ_KNOWLEDGE_DOCUMENT where documenttitle like '" + tag + "%')";
		sql("delete from EZ_KNOWLEDGE_DOCUMENT_COMMENT where document_id in (select id from " + docs + " d)");
		sql("delete from EZ_KNOWLEDGE_DOCUMENT where documenttitle like '" + tag + "%'");
		sql("delete from EZ_KNOWLEDGE_CATEGORY where category_name like '" + tag + "%'");
		sql("delete from oa_knowledge_expert where expertuserid=" + user);
		TestDb.removeUser(user);
	}

	private static String answer(WebApp.Client client, String path, String... form) throws Exception {
		return WebApp.Client.result(client.post(path, form).body());
	}

	@Test
	public void documentsAreFiledUnderCategoriesAndCommented() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		for (String name : new String[] { "制度", "规范" }) {
			assertEquals("success", answer(admin, "/category!save.action", "category.categoryName", tag + name, "category.categoryParentId", "0",
					"category.sortPosition", "1"));
		}
		assertEquals("1", admin.post("/category!judgeName.action", "category.categoryName", tag + "制度", "categoryParentId", "0").body());
		String found = admin.post("/category!list_data.action", "searchCategoryName", tag + "规").body();
		assertTrue(found, found.contains("recordCount:1") && found.contains(tag + "规范"));
		String category = sql("select id from EZ_KNOWLEDGE_CATEGORY where category_name='" + tag + "规范'");
		assertEquals("请选择分类", answer(admin, "/document!save.action", "documentSubList[0].knowledgeId", "-1", "documentSubList[0].documentTitle", tag));
		assertEquals("success", answer(admin, "/document!save.action", "documentSubList[0].knowledgeId", category,
				"documentSubList[0].documentTitle", tag + "手册", "documentSubList[0].docSaveName", "202612" + tag + ".pdf"));
		String mine = admin.post("/document!list_data.action", "searchTitleName", tag, "categoryId", category).body();
		assertTrue(mine, mine.contains("recordCount:1") && mine.contains(tag + "手册"));
		String doc = sql("select id from EZ_KNOWLEDGE_DOCUMENT where documenttitle='" + tag + "手册'");
		for (String comment : new String[] { "好", "赞" }) {
			assertEquals("success", answer(admin, "/document!setComment.action", "kdpo.id", doc, "commentContent", comment));
		}
		assertEquals("{\"num\":\"2\"}", admin.get("/document!getCommentNum.action?documentId=" + doc).body());
	}

	@Test
	public void aDeletedCategoryTakesNoOtherWhoseIdContainsItsOwn() throws Exception {
		long id = 9_000_000L + System.nanoTime() % 100_000L, other = id * 10 + 1;
		for (long each : new long[] { id, other }) {
			sql("insert into EZ_KNOWLEDGE_CATEGORY (id, category_name, category_parent_id, category_level, category_sort, category_id_string, domain_id)"
					+ " values (" + each + ", '" + tag + each + "', 0, 1, 500000, '500000$" + each + "$_', 0)");
		}
		assertEquals("success", WebApp.Client.result(WebApp.login("admin", "admin").get("/category!record_delete.action?id=" + id).body()));
		assertEquals(null, sql("select id from EZ_KNOWLEDGE_CATEGORY where id=" + id));
		assertEquals("" + other, sql("select id from EZ_KNOWLEDGE_CATEGORY where id=" + other));
	}

	@Test
	public void aUserIsAnExpertOnce() throws Exception {
		TestDb.user(user, tag, tag);
		WebApp.Client admin = WebApp.login("admin", "admin");
		assertEquals("success", answer(admin, "/expert!save.action", "po.expertUserId", "" + user, "po.expertName", tag, "po.expertKey", "知识"));
		assertEquals("专家已存在！", answer(admin, "/expert!save.action", "po.expertUserId", "" + user, "po.expertName", tag));
		assertTrue(admin.post("/expert!list.action", "searchName", tag).body().contains("recordCount:1"));
	}

	@Test
	public void onlyTheUploaderDeletesHisDocuments() throws Exception {
		TestDb.user(user, tag, tag);
		WebApp.Client admin = WebApp.login("admin", "admin");
		admin.post("/category!save.action", "category.categoryName", tag, "category.categoryParentId", "0", "category.sortPosition", "1");
		String category = sql("select id from EZ_KNOWLEDGE_CATEGORY where category_name='" + tag + "'");
		for (String title : new String[] { "甲", "乙" }) {
			admin.post("/document!save.action", "documentSubList[0].knowledgeId", category, "documentSubList[0].documentTitle", tag + title,
					"documentSubList[0].docSaveName", "202612" + tag + ".pdf");
		}
		String ids = sql("select group_concat(id) from EZ_KNOWLEDGE_DOCUMENT where documenttitle like '" + tag + "%'");
		WebApp.login(tag, "pw").post("/document!record_delete.action", "id", ids);
		assertEquals("2", sql("select count(*) from EZ_KNOWLEDGE_DOCUMENT where documenttitle like '" + tag + "%'"));
		assertEquals("success", answer(admin, "/document!record_delete.action", "id", ids));
		assertEquals("0", sql("select count(*) from EZ_KNOWLEDGE_DOCUMENT where documenttitle like '" + tag + "%'"));
	}

	@Test
	public void aCommentIsChangedAndDeletedByItsWriterOnly() throws Exception {
		TestDb.user(user, tag, tag);
		String doc = "" + -user;
		try {
			WebApp.Client admin = WebApp.login("admin", "admin");
			for (String comment : new String[] { "好", "赞" }) {
				admin.post("/document!setComment.action", "kdpo.id", doc, "commentContent", comment);
			}
			String first = sql("select comment_id from EZ_KNOWLEDGE_DOCUMENT_COMMENT where document_id=" + doc + " and commentcontent='好'");
			String second = sql("select comment_id from EZ_KNOWLEDGE_DOCUMENT_COMMENT where document_id=" + doc + " and commentcontent='赞'");
			WebApp.Client other = WebApp.login(tag, "pw");
			other.post("/document!setComment.action", "updateCommentId", first, "commentContent", "差");
			other.post("/document!deleteComment.action", "commentId", second);
			assertEquals("{\"num\":\"2\"}", admin.get("/document!getCommentNum.action?documentId=" + doc).body());
			assertEquals("好", sql("select commentcontent from EZ_KNOWLEDGE_DOCUMENT_COMMENT where comment_id=" + first));
			admin = WebApp.login("admin", "admin");
			assertEquals("success", answer(admin, "/document!setComment.action", "updateCommentId", first, "commentContent", "差"));
			assertEquals("success", answer(admin, "/document!deleteComment.action", "commentId", second));
			assertEquals("差", sql("select commentcontent from EZ_KNOWLEDGE_DOCUMENT_COMMENT where comment_id=" + first));
			assertEquals("{\"num\":\"1\"}", admin.get("/document!getCommentNum.action?documentId=" + doc).body());
		} finally {
			sql("delete from EZ_KNOWLEDGE_DOCUMENT_COMMENT where document_id=" + doc);
		}
	}
}
