/*
 * Tests LookIntoBD directly, with surveys built by the local add helper in domain 99023 and
 * removed after each test by plain JDBC. listSurvey filters surveys by the user's id and
 * organisation path. It returns both the visible surveys and a tjMap telling whether the user may
 * still vote. load, voteAdd, voteList, updateNetSurvey and delBatch then run on the survey it
 * returns.
 */
package com.cytenia.ezoffice.subsidiarywork.bd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.ezoffice.subsidiarywork.po.NetSurveyPO;
import com.cytenia.service.api.lookinto.LookIntoService;
import com.cytenia.start.WebApp;

import java.sql.Connection;
import java.sql.Statement;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Online surveys through the BD that LookIntoAction, SurveyPortlet and the survey service call. */
@RunWith(WebApp.Runner.class)
public class LookIntoBDTest {

	private static final String DOMAIN = "99023";

	private final LookIntoBD bd = new LookIntoBD();

	@After
	public void clean() throws Exception {
		// Child rows (votes, then items) are deleted first, then the surveys, all keyed by the
		// test domain.
		try (Connection c = ((DataSource) new InitialContext().lookup("jdbc-ezoffice")).getConnection(); Statement s = c.createStatement()) {
			s.executeUpdate("delete from oa_netsurveyvote where domain_id='" + DOMAIN + "'");
			s.executeUpdate("delete from OA_NETSURVEYITEM where domain_id='" + DOMAIN + "'");
			s.executeUpdate("delete from OA_NETSURVEY where domain_id=" + DOMAIN);
		}
	}

	/**
	 * Builds the positional array that LookIntoBD.add expects. The window runs from yesterday to
	 * tomorrow so the survey is current. Slot 2 holds the content and slot 3 a type byte. The
	 * organisation and user ranges go in slots 4 and 13, the status in 5, the items in 7 and the
	 * domain in 8. Every other slot stays null.
	 */
	private void add(String content, int status, String rangeOrg, String rangeUser, String... items) {
		long day = 24L * 3600 * 1000;
		Object[] obj = new Object[15];
		obj[0] = new Date(System.currentTimeMillis() - day);
		obj[1] = new Date(System.currentTimeMillis() + day);
		obj[2] = content;
		obj[3] = new Byte((byte) 2);
		obj[4] = rangeOrg;
		obj[5] = new Integer(status);
		obj[7] = items;
		obj[8] = new Long(DOMAIN);
		obj[13] = rangeUser;
		assertTrue(bd.add(obj, "1", "1"));
	}

	/**
	 * Fails unless listSurvey returned exactly one survey.
	 */
	private NetSurveyPO only(Map listed) {
		List surveys = (List) listed.get("survey");
		assertEquals(1, surveys.size());
		return (NetSurveyPO) surveys.get(0);
	}

	@Test
	public void openSurveysInRangeTakeOneVoteEach() {
		add("t23 open to org 7", 0, "*7*", "", "yes", "no", "maybe");
		add("t23 draft", 1, "", "", "a", "b");
		add("t23 for user 5", 0, "", "$5$", "x");

		// The organisation path "$3$$7$" matches the "*7*" range. The draft (status 1) and the
		// survey for user 5 are not listed.
		NetSurveyPO survey = only(bd.listSurvey("9902301", "$3$$7$", DOMAIN));
		assertEquals("t23 open to org 7", survey.getSurveyContent());
		String id = survey.getId().toString();
		assertEquals("true", ((Map) bd.listSurvey("9902301", "$3$$7$", DOMAIN).get("tjMap")).get(id));

		// Each item row holds its text at [0] and its id at [1].
		String[][] items = (String[][]) bd.load(id).get("items");
		assertEquals(3, items.length);
		assertEquals("yes", items[0][0]);
		// Several items go in one vote as a comma-separated id list.
		assertEquals("true", bd.voteAdd(id, items[0][1] + "," + items[2][1], "9902301", DOMAIN));
		assertEquals("repeat", bd.voteAdd(id, items[1][1], "9902301", DOMAIN));
		assertEquals("true", bd.voteAdd(id, items[0][1], "9902302", DOMAIN));
		// After this user has voted, tjMap turns from "true" to "false".
		assertEquals("false", ((Map) bd.listSurvey("9902301", "$3$$7$", DOMAIN).get("tjMap")).get(id));

		List votes = bd.voteList(id, items[0][1] + "," + items[1][1]);
		// Each row is the item id, its vote count and a third value. That value is 2 in both rows:
		// item 0 got votes from both users, item 1 none.
		assertArrayEquals(new Object[] { items[0][1], "2", "2" }, (Object[]) votes.get(0));
		assertArrayEquals(new Object[] { items[1][1], "0", "2" }, (Object[]) votes.get(1));

		survey.setSurveyContent("t23 changed");
		// Renames item 0, adds "new" and drops item 2; the dropped item's count reads 0
		// afterwards.
		assertTrue(bd.updateNetSurvey(survey, new String[] { "yes!" }, new String[] { items[0][1] }, new String[] { "new" }, items[2][1]));
		String[][] after = (String[][]) bd.load(id).get("items");
		assertEquals("yes!", after[0][0]);
		assertEquals("no", after[1][0]);
		assertEquals("new", after[2][0]);
		assertArrayEquals(new Object[] { items[2][1], "0", "2" }, (Object[]) bd.voteList(id, items[2][1]).get(0));

		assertTrue(bd.delBatch(id + ","));
		assertEquals(0, ((List) bd.listSurvey("9902301", "$3$$7$", DOMAIN).get("survey")).size());
	}

	@Test
	public void aSurveyOfTwoOrganisationsGivesNoVoteRightToOthers() {
		add("t23 orgs 7 and 8", 0, "*7**8*", "", "yes");
		String id = only(bd.listSurvey("9902301", "$8$", DOMAIN)).getId().toString();
		// Position 1 of the result is "0" for the path "$3$", which is outside "*7**8*", and "1"
		// for "$8$", which is inside it.
		assertEquals("0", new LookIntoService().iGetNetSurveyItems(id, "9902301", "$3$", DOMAIN).get(1));
		assertEquals("1", new LookIntoService().iGetNetSurveyItems(id, "9902301", "$8$", DOMAIN).get(1));
	}
}
