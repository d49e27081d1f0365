package com.cytenia.ezoffice.zhidao;

import static com.cytenia.ezoffice.forum.Db.query;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.start.TestDb;
import com.cytenia.start.WebApp;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Questions and answers: categories through class!*.action, answers through answer!*.action. */
@RunWith(WebApp.Runner.class)
public class ZhidaoActionTest {

	@Test
	public void categoriesAreSavedListedAndATakenNameRefused() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		String name = "ZD" + System.nanoTime();
		String[] form = { "classPO.name", name, "classPO.parentId", "0", "classPO.positionUpDown", "1" };
		assertEquals("success", WebApp.Client.result(admin.post("/class!saveClass.action", form).body()));
		assertEquals("此分类名称已存在，请重新输入！", WebApp.Client.result(admin.post("/class!saveClass.action", form).body()));
		String list = admin.get("/class!getClassList.action?name=" + name).body();
		assertTrue(list, list.contains("\"name\":\"" + name + "\"") && list.contains("recordCount:1"));
		assertEquals("1", query("select class_level from ez_zhidao_class where class_name='" + name + "'"));
	}

	@Test
	public void answersCountOnTheQuestionAndAreVotedOnceAndCommented() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		String q = query("insert into ez_zhidao_question (question_title, question_answer_count, question_clicks, domain_id)"
				+ " values ('ZD question " + System.nanoTime() + "', 0, 0, 0)");
		assertEquals("success", WebApp.Client.result(admin.post("/answer!saveAnswer.action", "questionId", q, "answerPo.answerContent", "first").body()));
		assertEquals("success", WebApp.Client.result(
				admin.post("/answer!saveAnswer.action", "questionId", q, "answerPo.answerContent", "second", "answerPo.anonymity", "1").body()));
		assertEquals("2", query("select question_answer_count from ez_zhidao_question where question_id=" + q));
		assertEquals("匿名", query("select question_lastanswer_username from ez_zhidao_question where question_id=" + q));

		String a = query("select answer_id from ez_zhidao_answer where question_id=" + q + " and answer_content='first'");
		String vote = "/answer!answerGood.action?glType=1&questionId=" + q + "&answerId=" + a;
		assertEquals("success", WebApp.Client.result(admin.get(vote).body()));
		assertEquals("已赞同！", WebApp.Client.result(admin.get(vote).body()));
		assertEquals("1", query("select answer_good from ez_zhidao_answer where answer_id=" + a));

		assertEquals("success", WebApp.Client.result(
				admin.post("/answer!saveAnswerComment.action", "questionId", q, "answerId", a, "answerCommentContent", "thanks").body()));
		assertEquals("thanks", query("select comment_content from ez_zhidao_comment where answer_id=" + a));
	}

	@Test
	public void questionsAreAskedListedAnsweredBestFollowedUpAndDeleted() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		String n = "ZQ" + System.nanoTime();
		admin.post("/class!saveClass.action", "classPO.name", n, "classPO.parentId", "0", "classPO.positionUpDown", "1");
		String c = query("select class_id from ez_zhidao_class where class_name='" + n + "'");
		assertEquals("success", WebApp.Client.result(admin.post("/question!saveQuestion.action", "questionPO.questionTitle", n + " q",
				"questionPO.questionContent", "why", "questionPO.questionKeyWord", n, "parentId", c, "helpEmpId", "0").body()));
		String q = query("select question_id from ez_zhidao_question where question_title='" + n + " q'");
		assertEquals(c, query("select class_id from ez_zhidao_question where question_id=" + q));
		assertEquals("1", query("select keyword_count from ez_zhidao_keyword where keyword_content='" + n + "'"));
		assertTrue(admin.get("/question!getOtherHelpList.action").body().contains(n + " q"));

		admin.post("/answer!saveAnswer.action", "questionId", q, "answerPo.answerContent", "because");
		String a = query("select answer_id from ez_zhidao_answer where question_id=" + q);
		assertEquals("success", WebApp.Client.result(admin.post("/question!setGoodAnswer.action", "questionId", q, "answerId", a,
				"questionGoodComment", "ok").body()));
		assertEquals(a, query("select question_goodanswerid from ez_zhidao_question where question_id=" + q));
		assertEquals("1", query("select answer_accept from ez_zhidao_answer where answer_id=" + a));
		admin.post("/question!saveAskAgainContent.action", "questionId", q, "answerId", a, "answerAskAgainContent", "really?");
		String k = query("select askagain_id from ez_zhidao_askagain where answer_id=" + a);
		admin.post("/question!saveAnswerAgainContent.action", "askAgainId", k, "answerAgainNR", "yes");
		assertEquals("yes", query("select answeragain_content from ez_zhidao_answeragain where askagain_id=" + k));

		assertEquals("success", WebApp.Client.result(admin.post("/question!delete.action", "id", q).body()));
		assertEquals(null, query("select question_id from ez_zhidao_question where question_id=" + q));
	}

	@Test
	public void aQuestionIsChangedByItsAskerOnly() throws Exception {
		long id = 9_200_000L + System.nanoTime() % 100_000L;
		TestDb.user(id, "zu" + id, "ZU");
		try {
			String q = query("insert into ez_zhidao_question (question_title, question_content, question_create_userid, question_create_orgid,"
					+ " question_answer_count, question_clicks, domain_id) values ('ZU " + id + "', 'asked', 0, 1, 0, 0, 0)");
			String[] form = { "questionPO.questionId", q, "questionPO.questionContent", "changed" };
			WebApp.login("zu" + id, "pw").post("/question!updateQuestion.action", form);
			assertEquals("asked", query("select question_content from ez_zhidao_question where question_id=" + q));
			WebApp.Client admin = WebApp.login("admin", "admin");
			assertEquals("success", WebApp.Client.result(admin.post("/question!updateQuestion.action", form).body()));
			assertEquals("changed", query("select question_content from ez_zhidao_question where question_id=" + q));
		} finally {
			TestDb.removeUser(id);
		}
	}

	@Test
	public void theManagementRightLetsItsHolderManageTheQuestionsInItsScope() throws Exception {
		long id = 9_100_000L + System.nanoTime() % 100_000L;
		String n = "ZR" + System.nanoTime();
		TestDb.user(id, "zr" + id, "ZR");
		try {
			WebApp.login("admin", "admin").post("/class!saveClass.action", "classPO.name", n, "classPO.parentId", "0", "classPO.positionUpDown", "1");
			String c = query("select class_id from ez_zhidao_class where class_name='" + n + "'");
			for (long author : new long[] { id, 0 }) {
				query("insert into ez_zhidao_question (question_title, class_id, question_create_userid, question_create_time, question_answer_count,"
						+ " question_clicks, domain_id) values ('" + n + " " + author + "', " + c + ", " + author + ", now(), 0, 0, 0)");
			}
			WebApp.Client user = WebApp.login("zr" + id, "pw");
			String list = "/question!getQuestionList.action?questionTitle=" + n;
			assertEquals(2, user.get(list).body().split("\"weihuright\":false").length - 1);
			// 知道管理 (ZHIDAO*01*01, schema/org_rights_zhidao.sql) over what the holder asked
			TestDb.sql("insert into org_rightscope (rightscope_id, rightscopetype, rightscopescope, domain_id, emp_id, right_id) select " + id
					+ ", 1, '', '0', " + id + ", right_id from org_right where rightcode='ZHIDAO*01*01'");
			String body = user.get(list).body();
			assertTrue(body, body.matches("(?s).*\"questionTitle\":\"" + n + " " + id + "\"[^}]*\"weihuright\":true.*")
					&& body.matches("(?s).*\"questionTitle\":\"" + n + " 0\"[^}]*\"weihuright\":false.*"));
		} finally {
			TestDb.sql("delete from org_rightscope where rightscope_id=" + id);
			TestDb.removeUser(id);
		}
	}

	@Test
	public void aQuestionIsMadeEssenceByAManagerOnly() throws Exception {
		long id = 9_300_000L + System.nanoTime() % 100_000L;
		TestDb.user(id, "ze" + id, "ZE");
		String q = null;
		try {
			q = query("insert into ez_zhidao_question (question_title, question_create_userid, question_create_orgid, question_answer_count,"
					+ " question_clicks, question_essence_status, domain_id) values ('ZE " + id + "', 0, 1, 0, 0, 0, 0)");
			WebApp.login("ze" + id, "pw").post("/question!setEssence.action", "id", q, "essenceStatus", "1");
			assertEquals("0", query("select question_essence_status from ez_zhidao_question where question_id=" + q));
			TestDb.grantAdmin(id, "ZHIDAO*01*01");
			assertEquals("success", WebApp.Client.result(WebApp.login("admin", "admin").post("/question!setEssence.action", "id", q, "essenceStatus", "1").body()));
			assertEquals("1", query("select question_essence_status from ez_zhidao_question where question_id=" + q));
		} finally {
			query("delete from ez_zhidao_question where question_id=" + q);
			TestDb.revokeAdmin(id);
			TestDb.removeUser(id);
		}
	}

	@Test
	public void aQuestionIsDeletedByItsAskerOrAManagerOnly() throws Exception {
		long id = 9_400_000L + System.nanoTime() % 100_000L;
		TestDb.user(id, "zd" + id, "ZD");
		String q = null;
		try {
			q = query("insert into ez_zhidao_question (question_title, question_create_userid, question_create_orgid, question_answer_count,"
					+ " question_clicks, domain_id) values ('ZD " + id + "', 0, 1, 0, 0, 0)");
			WebApp.login("zd" + id, "pw").post("/question!delete.action", "id", q);
			assertEquals(q, query("select question_id from ez_zhidao_question where question_id=" + q));
			assertEquals("success", WebApp.Client.result(WebApp.login("admin", "admin").post("/question!delete.action", "id", q).body()));
			assertEquals(null, query("select question_id from ez_zhidao_question where question_id=" + q));
		} finally {
			query("delete from ez_zhidao_question where question_id=" + q);
			TestDb.removeUser(id);
		}
	}
}
