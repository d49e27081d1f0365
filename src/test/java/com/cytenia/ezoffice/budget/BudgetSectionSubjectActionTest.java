/*
 * Exercises the budget department and subject pages over HTTP as the administrator: saving,
 * nesting, renaming, listing and deleting. It also gives the other budget tests their shared
 * helpers, sql() for raw JDBC and grant() for rights. Rights are given and taken away by writing
 * ORG_RIGHTSCOPE rows directly, and each test checks the result in the tables rather than trusting
 * the page. Deletes need the per-row verify code, which code() takes from a list2 JSON answer.
 * Cleanup finds everything through the 'bq20' name prefix.
 */
package com.cytenia.ezoffice.budget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.cytenia.start.WebApp;

/** Budget departments and budget subjects through their URLs, as the administrator. */
@RunWith(WebApp.Runner.class)
public class BudgetSectionSubjectActionTest {

	/** Runs a statement on the program's database; a select gives its first value. */
	public static String sql(String sql) throws Exception {
		// The DataSource is looked up through JNDI on every call. Connection and statement are
		// closed when the call ends, so no connection is held between calls.
		try (Connection c = ((DataSource) new InitialContext().lookup("jdbc-ezoffice")).getConnection(); Statement s = c.createStatement()) {
			// Only text that starts with lowercase "select" is run as a query; anything else,
			// including "SELECT …", goes through executeUpdate and returns null.
			if (!sql.startsWith("select")) {
				s.executeUpdate(sql);
				return null;
			}
			try (ResultSet rs = s.executeQuery(sql)) {
				// Only the first column of the first row is read, or null when there are no rows,
				// so count(*) comes back as text such as "2".
				return rs.next() ? rs.getString(1) : null;
			}
		}
	}

	/**
	 * Workflow links and department links go before the subjects they name, because both are found
	 * through the subject-name subquery.
	 */
	@After
	public void clean() throws Exception {
		sql("delete from OA_BUDGET_WFSUBJECT where subject_id in (select subjectid from OA_BUDGET_SUBJECT where subjectname like 'bq20%')");
		sql("delete from OA_BUDGET_SECTION_SUBJECT where subject_id in (select subjectid from OA_BUDGET_SUBJECT where subjectname like 'bq20%')");
		sql("delete from OA_BUDGET_SUBJECT where subjectname like 'bq20%'");
		sql("delete from OA_BUDGET_SECTION where sectionname like 'bq20%'");
		sql("delete from ORG_RIGHTSCOPE where rightscope_id in (20020, 20021)");
	}

	/** Gives the administrator a right (shipped in schema/org_rights_budget.sql) under the scope id given. */
	public static void grant(int scope, String right) throws Exception {
		// INSERT … SELECT adds one scope row for each ORG_RIGHT with that code, and none if the
		// code matches nothing. The fixed scope id is what cleanup deletes by.
		sql("insert into ORG_RIGHTSCOPE (rightscope_id, rightscopetype, rightscopescope, domain_id, emp_id, right_id) select " + scope
				+ ", 0, '', '0', 0, right_id from ORG_RIGHT where rightcode='" + right + "'");
	}

	private static String id(String table, String key, String name) throws Exception {
		// The name column is made from the key by turning "id" into "name": sectionid gives
		// sectionname and subjectid gives subjectname. Only the first matching row's key is
		// returned.
		return sql("select " + key + " from " + table + " where " + key.replace("id", "name") + "='" + name + "'");
	}

	/** The verify code that the list gives the row named name. */
	private static String code(String list, String name) {
		// Looks for a JSON object with no nested braces that holds the quoted name and, after it,
		// a verifyCode value. The name goes into the pattern as it is, so any regex characters in
		// it act as pattern syntax. On no match the whole list is the failure message.
		Matcher m = Pattern.compile("\\{[^{}]*\"" + name + "\"[^{}]*\"verifyCode\":\"([^\"]*)\"").matcher(list);
		assertTrue(list, m.find());
		return m.group(1);
	}

	@Test
	public void sectionsAreAddedNestedRenamedAndDeleted() throws Exception {
		WebApp.Client c = WebApp.login("admin", "admin");
		String save = "/budgetSection!save.action";
		// without the right 'budget*section*01' no department is added
		assertFalse(c.post(save, "budgetSectionPO.sectionname", "bq20甲", "currentOrderCode", "-1").body().contains("success"));
		grant(20021, "budget*section*01");
		assertEquals("success", WebApp.Client.result(c.post(save, "budgetSectionPO.sectionname", "bq20甲", "currentOrderCode", "-1").body()));
		c.post(save, "budgetSectionPO.sectionname", "bq20乙", "currentOrderCode", "-1");
		String parent = id("OA_BUDGET_SECTION", "sectionid", "bq20甲");
		// The child carries its parent's id; its list entry then shows the name path
		// "bq20甲.bq20甲一".
		c.post(save, "budgetSectionPO.sectionname", "bq20甲一", "budgetSectionPO.parentsectionid", parent, "currentOrderCode", "-1",
				"budgetSectionPO.sectionscopeid", "*1*");

		String list = c.post("/budgetSection!list2.action", "sectionname", "bq20").body();
		// "bq20" finds all three departments: two top-level and one nested.
		assertTrue(list, list.contains("recordCount:3") && list.contains("\"sectionnamestring\":\"bq20甲.bq20甲一\""));
		String child = id("OA_BUDGET_SECTION", "sectionid", "bq20甲一");
		// changeSjSection answers the given parent's direct children as id/text pairs.
		assertTrue(c.post("/budgetSection!changeSjSection.action", "parentsectionid", parent).body().contains("{\"id\":\"" + child + "\",\"text\":\"bq20甲一\"}"));

		c.post("/budgetSection!update.action", "budgetSectionPO.sectionid", child, "budgetSectionPO.sectionname", "bq20甲二",
				"budgetSectionPO.parentsectionid", parent, "currentOrderCode", "-1");
		// A rename rebuilds the stored name path from the parent's name.
		assertEquals("bq20甲.bq20甲二", sql("select sectionnamestring from OA_BUDGET_SECTION where sectionid=" + child));

		// a verify code that is not the row's refuses the delete
		String wrong = c.post("/budgetSection!delete.action", "sectionid", child, "verifyCode", "0000000000sectionid00").body();
		assertFalse(wrong.contains("success"));
		String code = code(c.post("/budgetSection!list2.action", "sectionname", "bq20").body(), "bq20甲二");
		assertEquals("success", WebApp.Client.result(c.post("/budgetSection!delete.action", "sectionid", child, "verifyCode", code).body()));
		// Three departments less the deleted child leaves 2.
		assertEquals("2", sql("select count(*) from OA_BUDGET_SECTION where sectionname like 'bq20%'"));
	}

	@Test
	public void subjectsBelongToSectionsAndAreListedToWhoHoldsTheRight() throws Exception {
		WebApp.Client c = WebApp.login("admin", "admin");
		grant(20021, "budget*section*01");
		grant(20020, "budget*subject*01");
		c.post("/budgetSection!save.action", "budgetSectionPO.sectionname", "bq20丙", "currentOrderCode", "-1");
		String section = id("OA_BUDGET_SECTION", "sectionid", "bq20丙");
		String save = "/budgetSubject!save.action";
		// A trailing comma in sectionids is accepted, and the next save sends the id without one;
		// both links are counted below.
		assertEquals("success", WebApp.Client.result(c.post(save, "budgetSubjectPO.subjectname", "bq20差旅", "budgetSubjectPO.subjectperiod", "0",
				"budgetSubjectPO.status", "0", "sectionids", section + ",", "currentOrderCode", "-1").body()));
		c.post(save, "budgetSubjectPO.subjectname", "bq20会议", "budgetSubjectPO.subjectperiod", "1", "budgetSubjectPO.status", "0",
				"sectionids", section, "currentOrderCode", "-1");
		assertEquals("2", sql("select count(*) from OA_BUDGET_SECTION_SUBJECT where section_id=" + section));

		// without the right 'budget*subject*01' (shipped in schema/org_rights_budget.sql) the list is not given
		sql("delete from ORG_RIGHTSCOPE where rightscope_id=20020");
		assertEquals("", c.post("/budgetSubject!list2.action", "sectionids", section).body());
		sql("insert into ORG_RIGHTSCOPE (rightscope_id, rightscopetype, rightscopescope, domain_id, emp_id, right_id) select 20020, 0, '', '0', 0, right_id from ORG_RIGHT where rightcode='budget*subject*01'");
		String list = c.post("/budgetSubject!list2.action", "sectionids", section).body();
		assertTrue(list, list.contains("recordCount:2") && list.contains("bq20差旅") && list.contains("bq20会议"));

		String subject = id("OA_BUDGET_SUBJECT", "subjectid", "bq20会议");
		// The delete removes the subject's link to the department as well: 2 links become 1.
		c.post("/budgetSubject!delete.action", "subjectid", subject, "verifyCode", code(list, "bq20会议"));
		assertEquals("1", sql("select count(*) from OA_BUDGET_SECTION_SUBJECT where section_id=" + section));
	}

	@Test
	public void aSubjectRenamedAndMovedTakesItsChildAlong() throws Exception {
		WebApp.Client c = WebApp.login("admin", "admin");
		grant(20021, "budget*section*01");
		grant(20020, "budget*subject*01");
		c.post("/budgetSection!save.action", "budgetSectionPO.sectionname", "bq20丁", "currentOrderCode", "-1");
		String section = id("OA_BUDGET_SECTION", "sectionid", "bq20丁");
		String save = "/budgetSubject!save.action";
		// One name contains parentheses. It is only passed to the database as a literal, never put
		// into a regex.
		for (String name : new String[] { "bq20差旅(国内)", "bq20会务" }) {
			c.post(save, "budgetSubjectPO.subjectname", name, "budgetSubjectPO.subjectperiod", "0", "budgetSubjectPO.status", "0", "sectionids", section,
					"currentOrderCode", "-1");
		}
		String parent = id("OA_BUDGET_SUBJECT", "subjectid", "bq20差旅(国内)");
		c.post(save, "budgetSubjectPO.subjectname", "bq20机票", "budgetSubjectPO.parentsubjectid", parent, "budgetSubjectPO.subjectperiod", "0",
				"budgetSubjectPO.status", "0", "sectionids", section, "currentOrderCode", "-1");
		String child = id("OA_BUDGET_SUBJECT", "subjectid", "bq20机票");

		// renamed and put after the other subject: the child's name and place follow, its own order stays
		assertEquals("success", WebApp.Client.result(c.post("/budgetSubject!update.action", "budgetSubjectPO.subjectid", parent,
				"budgetSubjectPO.subjectname", "bq20出差(国内)", "budgetSubjectPO.subjectperiod", "0", "budgetSubjectPO.status", "0", "sectionids", section,
				"currentOrderCode", id("OA_BUDGET_SUBJECT", "subjectid", "bq20会务"), "subjectSort", "1").body()));
		// The child's name path follows the parent's new name.
		assertEquals("bq20出差(国内).bq20机票", sql("select subjectnamestring from OA_BUDGET_SUBJECT where subjectid=" + child));
		// The child's id string must equal the parent's new id string followed by "_500000$<child
		// id>$"; the child's own segment is unchanged by the move.
		assertEquals(sql("select subjectidstring from OA_BUDGET_SUBJECT where subjectid=" + parent) + "_500000$" + child + "$",
				sql("select subjectidstring from OA_BUDGET_SUBJECT where subjectid=" + child));
	}
}
