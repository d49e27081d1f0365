/*
 * Drives the online-survey actions over HTTP. The administrator saves surveys through
 * lookInto!saveNetSurvey, the test reads the new ids back with SQL, and users log in to vote
 * through lookInto!voteAdd. Every survey made here carries the content 'l23 午饭', which is what the
 * cleanup keys on, so the test's rows can be found and removed without touching others.
 */
package com.cytenia.ezoffice.subsidiarywork.actionsupport;

import static com.cytenia.start.TestDb.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.start.TestDb;
import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Test;

/** Online surveys through lookInto!…: a survey for chosen users is voted once by each of them and by no one else; its upkeep needs the right 07*08*02. */
public class LookIntoActionTest {

	/**
	 * Ids of the two test users and of the inserted right-scope row; the cleanup removes exactly
	 * these.
	 */
	private static final long A = 9923501, B = 9923502, SCOPE = 9923509;

	@After
	public void clean() throws Exception {
		// Votes and items are deleted before their survey, because both are found through its
		// survey_id; deleting the survey first would leave them unreachable by these queries.
		sql("delete from oa_netsurveyvote where survey_id in (select survey_id from oa_netsurvey where surveycontent='l23 午饭')");
		sql("delete from oa_netsurveyitem where survey_id in (select survey_id from oa_netsurvey where surveycontent='l23 午饭')");
		sql("delete from oa_netsurvey where surveycontent='l23 午饭'");
		sql("delete from org_rightscope where rightscope_id=" + SCOPE);
		TestDb.removeUser(A);
		TestDb.removeUser(B);
	}

	@Test
	public void aSurveyIsVotedOnceByThoseInItsRange() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		TestDb.user(A, "l23a", "l23甲");
		TestDb.user(B, "l23b", "l23乙");
		// The range "$A$" names user A alone, so B is outside it; the two items come from repeated
		// newItems fields.
		assertEquals("success", WebApp.Client.result(admin.post("/lookInto!saveNetSurvey.action", "netSurveyPO.surveyContent", "l23 午饭", "netSurveyPO.surveyType",
				"0", "netSurveyPO.surveyStatus", "0", "netSurveyPO.surveyBeginTime", "2026-12-01", "netSurveyPO.surveyEndTime", "2026-12-31", "newItems", "面",
				"newItems", "饭", "surveyRange", "$" + A + "$", "netSurveyPO.surveyRangeName", "l23甲", "surveyResultScope", "").body()));
		String survey = sql("select survey_id from oa_netsurvey where surveycontent='l23 午饭'");
		// min(item_id) picks one item of the survey, whichever was stored first.
		String item = sql("select min(item_id) from oa_netsurveyitem where survey_id=" + survey);

		WebApp.Client a = WebApp.login("l23a", "pw");
		assertEquals("投票成功！", a.post("/lookInto!voteAdd.action", "surveyId", survey, "itemsIds", item).body());
		// A second vote by the same user is refused with the repeat message, even for the same
		// item.
		assertEquals("您不可以重复投票！", a.post("/lookInto!voteAdd.action", "surveyId", survey, "itemsIds", item).body());
		assertEquals("您没有提交权限！", WebApp.login("l23b", "pw").post("/lookInto!voteAdd.action", "surveyId", survey, "itemsIds", item).body());
		// a survey for an organisation is voted by its members (the session's organisation path, "$1$")
		admin.post("/lookInto!saveNetSurvey.action", "netSurveyPO.surveyContent", "l23 午饭", "netSurveyPO.surveyType", "0", "netSurveyPO.surveyStatus", "0",
				"netSurveyPO.surveyBeginTime", "2026-12-01", "netSurveyPO.surveyEndTime", "2026-12-31", "newItems", "粥", "surveyRange", "*1*",
				"netSurveyPO.surveyRangeName", "Organisation", "surveyResultScope", "");
		// max(survey_id) picks the newer, organisation-wide survey, since both surveys share the
		// same content.
		String forOrg = sql("select max(survey_id) from oa_netsurvey where surveycontent='l23 午饭'");
		assertEquals("投票成功！", WebApp.login("l23b", "pw").post("/lookInto!voteAdd.action", "surveyId", forOrg, "itemsIds",
				sql("select min(item_id) from oa_netsurveyitem where survey_id=" + forOrg)).body());

		assertTrue(admin.get("/lookInto!addNetSurvey.action").body().contains("-&gt; noright"));
		// Before this row exists the add page forwards to noright; once a scope row tied to
		// 07*08*02 is inserted, the same page forwards to lookIntoAdd. The cleanup deletes the row
		// by SCOPE.
		sql("insert into org_rightscope(rightscope_id,rightscopetype,domain_id,emp_id,right_id) select " + SCOPE + ",0,'0',0,right_id from org_right where rightcode='07*08*02'");
		assertTrue(admin.get("/lookInto!addNetSurvey.action").body().contains("-&gt; lookIntoAdd"));
	}
}
