package com.cytenia.ezoffice.performanceManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.start.WebApp;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Employee and department appraisal through the Struts 1 actions (/empYearAssessPlan.do, /empYearAssess.do,
 * /orgYearAssessPlan.do, ...), with two employees of the test's own, the administrator holding the appraisal rights.
 */
@RunWith(WebApp.Runner.class)
public class PerformanceAppraisalTest {

	private final String tag = "p" + System.nanoTime();
	private final long one = 930000000L + System.nanoTime() % 100000 * 10, two = one + 1;
	private WebApp.Client admin;

	private static Connection connection() throws Exception {
		return ((DataSource) new InitialContext().lookup("jdbc-ezoffice")).getConnection();
	}

	private static void sql(String... statements) throws Exception {
		try (Connection c = connection(); Statement s = c.createStatement()) {
			for (String statement : statements) {
				s.executeUpdate(statement);
			}
		}
	}

	private static String value(String query) throws Exception {
		try (Connection c = connection(); Statement s = c.createStatement(); ResultSet rs = s.executeQuery(query)) {
			return rs.next() ? rs.getString(1) : null;
		}
	}

	@Before
	public void employeesAndRights() throws Exception {
		for (long id : new long[] { one, two }) {
			sql("insert into org_employee(emp_id,useraccounts,userpassword,empname,domain_id,userisactive,userisdeleted,user_is_sleep) values (" + id
					+ ",'" + tag + id + "',upper(md5('perf')),'" + tag + id + "',0,1,0,0)", "insert into org_organization_user(emp_id,org_id) values (" + id + ",1)");
		}
		sql("insert into org_rightscope(rightscope_id,rightscopetype,domain_id,emp_id,right_id) values (" + one + ",0,'0',0,12001),(" + two
				+ ",0,'0',0,12002)");
		admin = WebApp.login("admin", "admin");
	}

	@After
	public void removeRows() throws Exception {
		String plans = "select plan_id from perf_emp_year_assess_plan where plan_name like '%" + tag + "%'";
		sql("delete from perf_emp_assess_emp_score2 where score_id in (select score_id from perf_emp_assess_emp_score where plan_id in (" + plans + "))",
				"delete from perf_emp_assess_emp where receive_id in (select receive_id from perf_emp_assess_person_receive where plan_id in (" + plans + "))");
		for (String table : new String[] { "perf_emp_assess_emp_score", "perf_emp_assess_person_receive", "perf_emp_send_assess_person", "perf_emp_send_assess",
				"perf_emp_year_assess_list_info", "perf_emp_year_assess_list_base", "perf_emp_year_assess_list", "perf_emp_year_assess" }) {
			sql("delete from " + table + " where plan_id in (" + plans + ")");
		}
		String models = "select model_id from perf_emp_assess_model_set where model_name like '" + tag + "%'";
		sql("delete from perf_emp_model_item2 where model_id in (" + models + ")", "delete from perf_emp_model_item where model_id in (" + models + ")",
				"delete from perf_emp_assess_model_set where model_name like '" + tag + "%'", "delete from perf_emp_duty_set where duty_name like '" + tag + "%'",
				"delete from perf_emp_year_assess_plan where plan_name like '%" + tag + "%'");
		String quarters = "select plan_id from perf_emp_quarter_assess_plan where plan_name like '%" + tag + "%'";
		sql("delete from perf_emp_quarter_assess where plan_id in (" + quarters + ")", "delete from perf_emp_quarter_assess_plan where plan_name like '%" + tag
				+ "%'");
		String orgPlans = "select plan_id from perf_org_year_assess_plan where plan_name like '%" + tag + "%'";
		for (String table : new String[] { "perf_org_assess_person_score", "perf_org_assess_person_remark", "perf_org_assess_person_receive",
				"perf_org_assess_person", "perf_org_index_assess" }) {
			sql("delete from " + table + " where plan_id in (" + orgPlans + ")");
		}
		String orgQuarters = "select plan_id from perf_org_quarter_assess_plan where plan_name like '%" + tag + "%'";
		sql("delete from perf_org_quarter_assess where plan_id in (" + orgQuarters + ")", "delete from perf_org_quarter_assess_plan where plan_name like '%"
				+ tag + "%'", "delete from org_organization where org_id=" + one);
		sql("delete from perf_org_assess_index where plan_id in (" + orgPlans + ")", "delete from perf_org_year_assess where plan_id in (" + orgPlans + ")",
				"delete from perf_org_assess_plan_index where plan_id in (" + orgPlans + ")", "delete from perf_org_year_assess_plan where plan_name like '%" + tag
						+ "%'");
		sql("delete from perf_grade_type_set where grade_name like '" + tag + "%'", "delete from perf_grade_normal_set where grade_name like '" + tag + "%'",
				"delete from org_rightscope where rightscope_id in (" + one + "," + two + ")",
				"delete from org_organization_user where emp_id in (" + one + "," + two + ")", "delete from org_employee where emp_id in (" + one + "," + two + ")");
	}

	private String model(String name, String type, String users) throws Exception {
		admin.post("/assessModelSet.do?action=add", "modelName", tag + name, "assessYear", "2026", "dutyId",
				value("select duty_id from perf_emp_duty_set where duty_name='" + tag + "'"), "modelType", type, "userIdString", users, "userNameString", "x",
				"rowsAryStr", "-2-1", "itemName", "", "itemName", "work", "itemName", "manner", "item2Name", "", "referenceContent", "", "standardScore", "",
				"item2Name", "quality", "referenceContent", "q", "standardScore", "30", "item2Name", "speed", "referenceContent", "s", "standardScore", "20",
				"item2Name", "politeness", "referenceContent", "p", "standardScore", "50");
		String id = value("select model_id from perf_emp_assess_model_set where model_name='" + tag + name + "'");
		String items = "select item_id from perf_emp_model_item where model_id=" + id + " order by order_code";
		admin.post("/assessModelSet.do?action=saveFormula&modelId=" + id, "countFormula",
				":" + value(items) + "|+|:" + value(items + " desc"), "countFormulaShow", "work+manner");
		return id;
	}

	@Test
	public void aYearPlanIsPublishedSelfAssessedScoredByTheAssessorsAndAdjusted() throws Exception {
		String users = "$" + one + "$$" + two + "$";
		admin.post("/perfDutySet.do?action=add", "dutyName", tag, "dutyDesc", "ward nurse");
		String peer = model("peer", "1", "$0$"), self = model("self", "0", users);
		admin.post("/empYearAssessPlan.do?action=add", "planName", tag, "assessYear", "2026", "dutyId", "0", "assessType", "0", "userIdString", users,
				"userNameString", "x", "countFormula", ":" + peer, "countFormulaShow", "peer");
		String plan = value("select plan_id from perf_emp_year_assess_plan where plan_name='" + tag + "'");
		admin.get("/empYearAssessPlan.do?action=publish&planId=" + plan);
		assertEquals("2", value("select count(*) from perf_emp_year_assess where plan_id=" + plan));

		// the first employee assesses himself: the self model's formula sums his two item scores
		WebApp.Client first = WebApp.login(tag + one, "perf");
		String assess = value("select assess_id from perf_emp_year_assess where assess_user_id=" + one);
		String items = "select item_id from perf_emp_model_item where model_id=" + self + " order by order_code";
		String details = "select detail_id from perf_emp_model_item2 where model_id=" + self + " order by detail_id";
		first.post("/empYearAssess.do?action=saveSelfAssess", "planId", plan, "assessId", assess, "modelId", self, "modelName", "self", "rowsAryStr",
				"2-1", "sumScore", "45", "itemIdAry", value(items), "sumScore", "40", "itemIdAry", value(items + " desc"), "detailId", value(details),
				"standardScore", "30", "factScore", "25", "detailId", value(details + " limit 1,1"), "standardScore", "20", "factScore", "20", "detailId",
				value(details + " desc"), "standardScore", "50", "factScore", "40");
		assertEquals("85", value("select fact_score from perf_emp_year_assess_list where assess_id=" + assess + " and model_id=" + self));

		// the second employee assesses both with the peer model; once both are scored his task is done
		admin.post("/empYearAssessPlan.do?action=saveAssess", "modelId", peer, "planId", plan, "isPublish", "yes", "assessName", tag, "userIdString",
				users, "userNameString", "x", "startDate", "2026/1/1", "endDate", "2099/12/31", "maxRows", "0", "indexFlag", "1", "persontype_1", "1",
				"personIdString1", "$" + two + "$", "personNameString1", "x", "rightWeight", "100");
		WebApp.Client second = WebApp.login(tag + two, "perf");
		assertTrue(second.get("/empYearAssessPlan.do?action=myAssessList").body().contains("<td>" + tag + "</td>"));
		String receive = value("select receive_id from perf_emp_assess_person_receive where plan_id=" + plan);
		second.get("/empYearAssessPlan.do?action=getMyAssessInfo&receiveId=" + receive);
		for (long assessed : new long[] { one, two }) {
			String emp = value("select emp_id from perf_emp_assess_emp where receive_id=" + receive + " and assess_user_id=" + assessed);
			String scores = "select score_id from perf_emp_assess_emp_score where emp_id=" + emp + " order by score_id";
			String score2 = "select score2_id from perf_emp_assess_emp_score2 where score_id in (" + scores + ") order by score2_id";
			second.post("/empYearAssessPlan.do?action=saveMyAssess&receiveId=" + receive + "&empId=" + emp + "&planId=" + plan + "&modelId=" + peer,
					"scoreId", value(scores), "sumScore", assessed == one ? "45" : "30", "scoreId", value(scores + " desc"), "sumScore", "40", "score2Id",
					value(score2), "factScore", "25", "score2Id", value(score2 + " limit 1,1"), "factScore", "20", "score2Id", value(score2 + " desc"),
					"factScore", "40");
		}
		assertEquals("1", value("select status_flag from perf_emp_assess_person_receive where receive_id=" + receive));
		assertEquals("85", value("select assess_init_score from perf_emp_year_assess where assess_id=" + assess));
		String report = admin.get("/empReport.do?action=empYearList&searchAssessYear=2026&searchPlanId=" + plan).body();
		assertTrue(report, report.contains("<td>" + tag + one + "</td>"));

		admin.post("/empYearAssess.do?action=adjust&assessId=" + assess, "modiGradeName", "A", "assessModiScore", "92", "assessModiRemark", "fine");
		admin.post("/empYearAssess.do?action=notify&assessId=" + assess, "notifyUserIdString", "$" + one + "$", "notifyUserNameString", "x");
		String adjusted = admin.get("/empYearAssess.do?action=assessAdjustList&searchPlanName=" + tag).body();
		assertTrue(adjusted, adjusted.contains("<td>92.0</td>") && adjusted.contains("<td>A</td>"));
	}

	/** A year result is published, taken back and adjusted by whom the results list shows it to; an employee without the right changes nothing. */
	@Test
	public void aYearResultIsPublishedAndAdjustedOnlyWithinTheAppraisalRight() throws Exception {
		admin.post("/empYearAssessPlan.do?action=add", "planName", tag, "assessYear", "2026", "dutyId", "0", "assessType", "0", "userIdString",
				"$" + one + "$", "userNameString", "x", "countFormula", "", "countFormulaShow", "");
		String plan = value("select plan_id from perf_emp_year_assess_plan where plan_name='" + tag + "'");
		admin.get("/empYearAssessPlan.do?action=publish&planId=" + plan);
		String assess = value("select assess_id from perf_emp_year_assess where plan_id=" + plan), flag = "select notify_flag from perf_emp_year_assess where assess_id=" + assess;
		WebApp.Client first = WebApp.login(tag + one, "perf");
		first.post("/empYearAssess.do?action=notify&assessId=" + assess, "notifyUserIdString", "$" + one + "$", "notifyUserNameString", "x");
		first.post("/empYearAssess.do?action=adjust&assessId=" + assess, "modiGradeName", "A", "assessModiScore", "99", "assessModiRemark", "mine");
		assertEquals(null, value("select assess_modi_score from perf_emp_year_assess where assess_id=" + assess));
		assertTrue(!"1".equals(value(flag)));
		admin.post("/empYearAssess.do?action=notify&assessId=" + assess, "notifyUserIdString", "$" + one + "$", "notifyUserNameString", "x");
		assertEquals("1", value(flag));
		first.get("/empYearAssess.do?action=recoverNotify&assessId=" + assess);
		assertEquals("1", value(flag));
		admin.get("/empYearAssess.do?action=recoverNotify&assessId=" + assess);
		assertEquals("0", value(flag));
	}

	@Test
	public void aRecoveredPlanLosesItsAssessmentsAndACopyStartsAsNew() throws Exception {
		admin.post("/empYearAssessPlan.do?action=add", "planName", tag, "assessYear", "2026", "dutyId", "0", "assessType", "0", "userIdString",
				"$" + one + "$", "userNameString", "x", "countFormula", "", "countFormulaShow", "");
		String plan = value("select plan_id from perf_emp_year_assess_plan where plan_name='" + tag + "'");
		admin.get("/empYearAssessPlan.do?action=publish&planId=" + plan);
		admin.get("/empYearAssessPlan.do?action=copyPlan&planId=" + plan);
		String list = admin.get("/empYearAssessPlan.do?action=recoverPlan&planId=" + plan).body();
		assertEquals("0", value("select count(*) from perf_emp_year_assess where plan_id=" + plan));
		assertEquals("0", value("select status_flag from perf_emp_year_assess_plan where plan_id=" + plan));
		assertEquals("0", value("select status_flag from perf_emp_year_assess_plan where plan_name like '%_" + tag + "'"));
		assertTrue(list, list.contains("<td>" + tag + "</td>"));
	}

	@Test
	public void aQuarterPlanReachesItsEmployees() throws Exception {
		admin.post("/empQuarterAssessPlan.do?action=add", "planName", tag, "processId", "0", "assessYear", "2026", "assessQuarter", "2", "userIdString",
				"$" + one + "$$" + two + "$", "userNameString", "x");
		String plan = value("select plan_id from perf_emp_quarter_assess_plan where plan_name='" + tag + "'");
		admin.get("/empQuarterAssessPlan.do?action=publish&planId=" + plan);
		String mine = WebApp.login(tag + two, "perf").get("/empQuarterAssess.do?action=myQuarterList").body();
		assertTrue(mine, mine.contains("<td>" + tag + "</td>"));
	}

	@Test
	public void aDepartmentPlanCarriesItsIndexesIntoTheAssessmentAndTakesTheFactsCompleted() throws Exception {
		admin.post("/orgYearAssessPlan.do?action=add", "planName", tag, "assessYear", "2026", "assessType", "0", "orgIdString", "*1*", "orgNameString", "x");
		String plan = value("select plan_id from perf_org_year_assess_plan where plan_name='" + tag + "'");
		for (String name : new String[] { "revenue", "safety" }) {
			admin.post("/orgYearPlanIndex.do?action=add&planId=" + plan, "indexType", "0", "indexName", name, "fatherId", "0:1:0", "indexKind", "0",
					"targetValue", "100", "standardScore", "50", "countType", "0", "rightWeight", "50", "isAssessFlag", "1", "isAddIndex", "0");
		}
		admin.get("/orgYearAssessPlan.do?action=publish&planId=" + plan);
		String assess = value("select assess_id from perf_org_year_assess where plan_id=" + plan);
		String indexes = "select index_id from perf_org_assess_index where assess_id=" + assess + " order by order_code";
		assertEquals("2", value("select count(*) from (" + indexes + ") i"));
		admin.post("/orgYearAssess.do?action=saveFactComplete&planId=" + plan + "&assessId=" + assess, "isSubmit", "1", "factCompleteRemark", "done",
				"indexIdAry", value(indexes), "factScoreAry", "45", "factCompleteAry", "90", "indexIdAry", value(indexes + " desc"), "factScoreAry", "40",
				"factCompleteAry", "80");
		assertEquals("1", value("select fact_complete_flag from perf_org_year_assess where assess_id=" + assess));
		assertEquals("90", value("select fact_complete from perf_org_assess_index where index_id=(" + indexes + " limit 1)"));

		// the second employee scores the first index; at half its weight the department's score is half his score
		String index = value("select index_id from perf_org_assess_plan_index where plan_id=" + plan + " order by order_code");
		admin.post("/orgYearPlanIndex.do?action=saveNewAssess", "indexId", index, "planId", plan, "isPublish", "yes", "assessName", tag, "startDate",
				"2026/1/1", "endDate", "2099/12/31", "maxRows", "0", "indexFlag", "1", "userIds_1", "$" + two + "$", "userNames_1", "x", "rightWeight", "100");
		String receive = value("select receive_id from perf_org_assess_person_receive where plan_id=" + plan);
		WebApp.Client second = WebApp.login(tag + two, "perf");
		assertTrue(second.get("/orgYearPlanIndex.do?action=myIndexAssessList").body().contains("<td>" + tag + "</td>"));
		String assessment = value("select assess_id from perf_org_index_assess where plan_id=" + plan);
		second.post("/orgYearPlanIndex.do?action=saveMyAssess", "planId", plan, "assessId", assessment, "receiveId", receive, "isSubmit", "1",
				"orgIdFlag", "1", "indexIdFlag", index, "factScore_1_" + index, "45", "remark_1", "good");
		assertEquals("22.5", value("select assess_init_score from perf_org_year_assess where assess_id=" + assess));
	}

	@Test
	public void aDepartmentQuarterPlanReachesTheDepartmentsManager() throws Exception {
		sql("insert into org_organization(org_id,orgname,orgnamestring,orgidstring,orgparentorgid,orglevel,orghasjunior,orgstatus,domain_id,"
				+ "orgmanagerempid) values (" + one + ",'" + tag + "','" + tag + "','_1$" + one + "$',1,2,0,0,'0','$" + two + "$')");
		admin.post("/orgQuarterAssessPlan.do?action=add", "planName", tag, "processId", "0", "assessYear", "2026", "assessQuarter", "3", "orgIdString",
				"*" + one + "*", "orgNameString", "x");
		admin.get("/orgQuarterAssessPlan.do?action=publish&planId=" + value("select plan_id from perf_org_quarter_assess_plan where plan_name='" + tag + "'"));
		String mine = WebApp.login(tag + two, "perf").get("/orgQuarterAssess.do?action=myQuarterList").body();
		assertTrue(mine, mine.contains("<td>" + tag + "</td>"));
	}

	@Test
	public void gradesOfAKindAreReplacedAsAWhole() throws Exception {
		String kind = String.valueOf(900000 + System.nanoTime() % 90000);
		admin.post("/gradeTypeSet.do?action=add&typeFlag=" + kind, "gradeId", "", "startMark", "", "endMark", "", "gradeName", "", "gradeId", "",
				"startMark", "90", "endMark", "100", "gradeName", tag + "A", "gradeId", "", "startMark", "0", "endMark", "89", "gradeName", tag + "B");
		String b = value("select grade_id from perf_grade_type_set where grade_name='" + tag + "B'");
		String list = admin.post("/gradeTypeSet.do?action=add&typeFlag=" + kind, "gradeId", "", "startMark", "", "endMark", "", "gradeName", "",
				"gradeId", b, "startMark", "0", "endMark", "100", "gradeName", tag + "B").body();
		assertTrue(list, list.contains("<td>" + tag + "B</td>") && !list.contains(tag + "A"));
		list = admin.post("/gradeNormalSet.do?action=add&typeFlag=" + kind, "gradeId", "", "distributePer", "", "orderCode", "", "gradeName", "",
				"gradeId", "", "distributePer", "30", "orderCode", "1", "gradeName", tag + "A").body();
		assertTrue(list, list.contains("<td>" + tag + "A</td>"));
	}

	@Test
	public void aRecoveredPlanLeavesNoRecordsOfItsAssessors() throws Exception {
		admin.post("/perfDutySet.do?action=add", "dutyName", tag, "dutyDesc", "ward nurse");
		String peer = model("peer", "1", "$0$");
		admin.post("/empYearAssessPlan.do?action=add", "planName", tag, "assessYear", "2026", "dutyId", "0", "assessType", "0", "userIdString",
				"$" + one + "$", "userNameString", "x", "countFormula", ":" + peer, "countFormulaShow", "peer");
		String plan = value("select plan_id from perf_emp_year_assess_plan where plan_name='" + tag + "'");
		admin.get("/empYearAssessPlan.do?action=publish&planId=" + plan);
		admin.post("/empYearAssessPlan.do?action=saveAssess", "modelId", peer, "planId", plan, "isPublish", "yes", "assessName", tag, "userIdString",
				"$" + one + "$", "userNameString", "x", "startDate", "2026/1/1", "endDate", "2099/12/31", "maxRows", "0", "indexFlag", "1", "persontype_1",
				"1", "personIdString1", "$" + two + "$", "personNameString1", "x", "rightWeight", "100");
		String send = value("select assess_id from perf_emp_send_assess where plan_id=" + plan);
		WebApp.login(tag + two, "perf").get("/empYearAssessPlan.do?action=getMyAssessInfo&receiveId="
				+ value("select receive_id from perf_emp_assess_person_receive where plan_id=" + plan));
		assertEquals("1", value("select count(*) from perf_emp_assess_emp where send_id=" + send));
		admin.get("/empYearAssessPlan.do?action=recoverPlan&planId=" + plan);
		assertEquals("0", value("select count(*) from perf_emp_assess_emp where send_id=" + send));
	}
}
