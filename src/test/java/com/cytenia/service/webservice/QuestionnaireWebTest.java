/*
 * Builds an open questionnaire Q that USER may view and a second one, OTHER, that lists only user
 * 1 as an actor. Q gets three themes and two options. The tests then drive listing, answering,
 * statistics and the desktop portlet as USER. Both questionnaires start a day before now and end a
 * day after, so they are open whenever the test runs. clean() deletes answer contents and answer
 * sheets before the options, themes and questionnaires they refer to, then deletes the portlet
 * setting and the user.
 */
package com.cytenia.service.webservice;

import static com.cytenia.ezoffice.TestDb.exec;
import static com.cytenia.ezoffice.TestDb.one;
import static com.cytenia.service.webservice.GeneralWebTest.call;
import static com.cytenia.service.webservice.GeneralWebTest.tag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.start.TestDb;
import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Questionnaires through the XML API (QuestionnaireParse, QuestionnaireService, QuestionnaireBD) and the desktop portlet. */
public class QuestionnaireWebTest {

	/**
	 * Q also serves as the id of the first theme and the first option, with Q+1 and Q+2 for the
	 * next ones. SETTING is the key of the portlet setting row.
	 */
	private static final long Q = 923501, OTHER = 923502, USER = 923511, SETTING = 923521;

	/**
	 * The identity fields sent with every command made as USER: domain 0, org 1 and the org string
	 * $1$.
	 */
	private static final String ME = "<domain>0</domain><userId>" + USER + "</userId><orgId>1</orgId><orgIdString>$1$</orgIdString>";

	@Before
	public void questionnaire() throws Exception {
		WebApp.start();
		TestDb.user(USER, "q23user", "q23用户");
		exec("insert into OA_QUESTIONNAIRE (questionnaire_id, title, status, start_time, end_time, view_userids, domain_id) values (" + Q
				+ ", 'q23 canteen', 1, now() - interval 1 day, now() + interval 1 day, '$" + USER + "$', 0)");
		exec("insert into OA_QUESTIONNAIRE (questionnaire_id, title, status, start_time, end_time, actor_userids, domain_id) values (" + OTHER
				+ ", 'q23 not mine', 1, now() - interval 1 day, now() + interval 1 day, '$1$', 0)");
		// Three themes of types 0, 2 and 3, ordered 1 to 3. The answer fills them through the
		// radio list, the essay list and the star list, in that order.
		exec("insert into OA_QUESTHEME (questheme_id, questionnaire_id, title, questheme_type, order_code) values (" + Q + ", " + Q
				+ ", 'food', 0, 1), (" + (Q + 1) + ", " + Q + ", 'comment', 2, 2), (" + (Q + 2) + ", " + Q + ", 'stars', 3, 3)");
		// Both options belong to the first theme: good scores 5 and bad scores 1.
		exec("insert into OA_QUESTHEMEOPTION (option_id, questheme_id, content, score, order_code) values (" + Q + ", " + Q + ", 'good', 5, 1), ("
				+ (Q + 1) + ", " + Q + ", 'bad', 1, 2)");
	}

	@After
	public void clean() throws Exception {
		exec("delete from OA_ANSWERSHEETCONTENT where questheme_id between " + Q + " and " + (Q + 2));
		exec("delete from OA_ANSWERSHEET where questionnaire_id=" + Q);
		exec("delete from OA_QUESTHEMEOPTION where questheme_id=" + Q);
		exec("delete from OA_QUESTHEME where questionnaire_id=" + Q);
		exec("delete from OA_QUESTIONNAIRE where questionnaire_id in (" + Q + "," + OTHER + ")");
		exec("delete from oa_portal_portlet_setting where portlet_setting_id=" + SETTING);
		TestDb.removeUser(USER);
	}

	/** A user sees the questionnaires open to him, answers one once, and sees its statistics; others may not see them. */
	@Test
	public void answeredOnceThenCounted() throws Exception {
		String list = call("<input><cmd>getAnswerQuestionnaireList</cmd>" + ME + "</input>");
		assertTrue(list, list.contains("<questionnaireId>" + Q + "</questionnaireId>"));
		// OTHER names user 1 among its actors and does not name USER as a viewer, so it must not
		// appear in USER's list.
		assertTrue(list, !list.contains("q23 not mine"));
		String shown = call("<input><cmd>questionnaireAnswer</cmd>" + ME + "<questionnaireId>" + Q + "</questionnaireId></input>");
		assertEquals(shown, "0", tag(shown, "answered"));
		// The answer form shows the first theme's options, including bad with id Q+1.
		assertTrue(shown, shown.contains("<questhemeOptionID>" + (Q + 1) + "</questhemeOptionID>"));

		String answer = "<input><cmd>addQuestionnaireAnswer</cmd>" + ME + "<questionnaireId>" + Q + "</questionnaireId>"
				+ "<questhemeRadioList><questhemeID>" + Q + "</questhemeID><questhemeOption><questhemeOptionID>" + Q
				+ "</questhemeOptionID></questhemeOption><otherAnswer></otherAnswer></questhemeRadioList>"
				+ "<questhemeEssayList><essayQuesthemeID>" + (Q + 1) + "</essayQuesthemeID><content>more rice</content></questhemeEssayList>"
				+ "<questhemeStarList><questhemeID>" + (Q + 2) + "</questhemeID><star>4</star></questhemeStarList></input>";
		// The first answer is saved and scores 5.0, which is the score of the chosen option good.
		// The four stars and the essay add nothing to that total.
		String saved = call(answer);
		assertEquals(saved, "1", tag(saved, "result"));
		assertEquals("5.0", tag(saved, "score"));
		// Sending the same answer a second time gives result 0, and only one answer sheet exists
		// afterwards.
		String again = call(answer);
		assertEquals(again, "0", tag(again, "result"));
		assertEquals("1", one("select count(*) from OA_ANSWERSHEET where questionnaire_id=" + Q));

		String stats = call("<input><cmd>questionnaire_statistics</cmd>" + ME + "<questionnaireId>" + Q + "</questionnaireId></input>");
		assertEquals(stats, "1", tag(stats, "answerCount"));
		assertEquals("100%", tag(stats, "percent"));
		assertTrue(stats, stats.contains("<answer><![CDATA[more rice]]></answer>"));
		assertTrue(stats, stats.contains("<star>4</star><count>1</count>"));
		// User 1, with org 9 and no org string, is not among Q's viewers ($USER$), so the
		// statistics are refused with result 0.
		String refused = call("<input><cmd>questionnaire_statistics</cmd><domain>0</domain><userId>1</userId><orgId>9</orgId><orgIdString></orgIdString>"
				+ "<questionnaireId>" + Q + "</questionnaireId></input>");
		assertEquals("0", tag(refused, "result"));
	}

	/** QuestionnairePortlet: the desktop lists the questionnaires the logged-on user may answer. */
	@Test
	public void portletListsOpenQuestionnaires() throws Exception {
		// Settings row read by the questionnaire portlet named by SETTING; it limits the list to
		// 5.
		exec("insert into oa_portal_portlet_setting (portlet_setting_id, settingsxml) values (" + SETTING + ", '<conf><limitNum>5</limitNum></conf>')");
		// Logs in as USER through the web app, then fetches the questionnaire portlet for that
		// setting.
		String page = WebApp.login("q23user", "pw").get("/PortalServlet?portletType=questionnaire&portletSettingId=" + SETTING).body();
		assertTrue(page, page.contains("q23 canteen"));
		assertTrue(page, !page.contains("q23 not mine"));
	}
}
