/*
 * Checks the readers' lists by calling the business classes directly, the way the action calls
 * them, with no HTTP involved. setUp seeds two employees in organisation 1; each test then adds
 * sent-file, vote or answer-sheet rows tied to fixed IDs. A dynamic proxy stands in for the
 * request and supplies only parameters, and names flattens each grouped result into an
 * "org:name,name;" string for comparison. WebApp.Runner runs the class, which the JNDI lookup in
 * sql depends on.
 */
package com.cytenia.integration.realtimemessage;

import static org.junit.Assert.assertEquals;

import com.cytenia.ezoffice.subsidiarywork.bd.LookIntoBD;
import com.cytenia.ezoffice.subsidiarywork.bd.QuestionnaireBD;
import com.cytenia.govezoffice.documentmanager.bd.SendFileBD;
import com.cytenia.start.WebApp;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.naming.InitialContext;
import javax.servlet.http.HttpServletRequest;
import javax.sql.DataSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The readers' lists that the IM pages show (RealtimemessageAction, out with BoardRoomBD): a sent
 * document's readers and share read, a survey's voters, a questionnaire's answerers, through the BDs
 * as the action calls them, by organisation.
 */
@RunWith(WebApp.Runner.class)
public class ReadersListTest {

	/**
	 * Fixed IDs, chosen so that cleanUp can delete by them alone. They must not clash with real
	 * employees or records in the test database.
	 */
	private static final long ANN = 7731001, BOB = 7731002, DOC = 7731100, SURVEY = 7731200, QUEST = 7731300;

	private static void sql(String sql, Object... args) throws Exception {
		// Opens a fresh connection for every statement through the JNDI name jdbc-ezoffice. The
		// args are bound in order from index 1, and only update statements are run.
		try (Connection c = ((DataSource) new InitialContext().lookup("jdbc-ezoffice")).getConnection(); PreparedStatement ps = c.prepareStatement(sql)) {
			for (int i = 0; i < args.length; i++) {
				ps.setObject(i + 1, args[i]);
			}
			ps.executeUpdate();
		}
	}

	private static HttpServletRequest request(String... form) {
		Map<String, String> parameters = new HashMap<>();
		for (int i = 0; i < form.length; i += 2) {
			parameters.put(form[i], form[i + 1]);
		}
		// The proxy answers getParameter from the pairs (null for an absent name) and returns null
		// for every other method. Any call to a method with a primitive return type would
		// therefore throw NullPointerException on unboxing.
		return (HttpServletRequest) Proxy.newProxyInstance(ReadersListTest.class.getClassLoader(), new Class<?>[] { HttpServletRequest.class },
				(p, m, a) -> m.getName().equals("getParameter") ? parameters.get(a[0]) : null);
	}

	/** The names of each organisation's people: "org:name,name;". */
	private static String names(List byOrg) {
		// Each element is a map holding orgid and userlist, and each user is an Object[] whose
		// index 2 is read as the name. For example, organisation 1 with both test users gives
		// "1:rl-ann,rl-bob;", and an empty list gives "".
		StringBuilder sb = new StringBuilder();
		for (Object o : byOrg) {
			Map org = (Map) o;
			sb.append(org.get("orgid")).append(':');
			List<String> names = new ArrayList<>();
			for (Object u : (List) org.get("userlist")) {
				names.add(String.valueOf(((Object[]) u)[2]));
			}
			sb.append(String.join(",", names)).append(';');
		}
		return sb.toString();
	}

	@Before
	public void setUp() throws Exception {
		// Starts by clearing rows in case an earlier aborted run left some behind, because the
		// fixed-ID inserts below would otherwise collide.
		cleanUp();
		for (long id : new long[] { ANN, BOB }) {
			// Gives each user account rl<id>, the name rl-ann or rl-bob, an empty password, active
			// status and not-deleted status, so that the lists' name filters can match them.
			sql("insert into ORG_EMPLOYEE (emp_id, useraccounts, userpassword, empname, userisactive, userisdeleted, domain_id) values (?, ?, '', ?, 1, 0, '0')",
					id, "rl" + id, id == ANN ? "rl-ann" : "rl-bob");
			sql("insert into ORG_ORGANIZATION_USER (emp_id, org_id) values (?, 1)", id);
		}
	}

	@After
	public void cleanUp() throws Exception {
		sql("delete from GOV_SENDFILE_USER where sendfile_id=?", DOC);
		sql("delete from oa_netsurveyvote where survey_id=?", SURVEY);
		sql("delete from OA_ANSWERSHEETCONTENT where answersheet_id in (select answersheet_id from OA_ANSWERSHEET where questionnaire_id=?)", QUEST);
		sql("delete from OA_ANSWERSHEET where questionnaire_id=?", QUEST);
		sql("delete from ORG_ORGANIZATION_USER where emp_id in (?, ?)", ANN, BOB);
		sql("delete from ORG_EMPLOYEE where emp_id in (?, ?)", ANN, BOB);
	}

	@Test
	public void documentReadersAreListedByWhetherTheyHaveRead() throws Exception {
		// ANN has read the document and BOB has not. That makes one of two, so the read ratio is
		// "50.0%".
		sql("insert into GOV_SENDFILE_USER (sendfile_id, emp_id, org_id, isreaded, readdate) values (?, ?, 1, 1, now())", DOC, ANN);
		sql("insert into GOV_SENDFILE_USER (sendfile_id, emp_id, org_id, isreaded) values (?, ?, 1, 0)", DOC, BOB);
		SendFileBD bd = new SendFileBD();
		HttpServletRequest request = request("id", String.valueOf(DOC));
		assertEquals("50.0%", bd.getReadRatio(request));
		// The third argument picks the list: "0" lists everyone, "1" readers and "2" non-readers.
		// "rl-" matches both names, a null filter acts like an empty one, and "nobody" leaves no
		// organisation at all in the result.
		assertEquals("1:rl-ann,rl-bob;", names(bd.getViewInfo("rl-", "", "0", request)));
		assertEquals("1:rl-ann;", names(bd.getViewInfo("", "", "1", request)));
		assertEquals("1:rl-bob;", names(bd.getViewInfo(null, null, "2", request)));
		assertEquals("", names(bd.getViewInfo("nobody", "", "0", request)));
		// A document ID with no reader rows gives "0.0%" rather than an error.
		assertEquals("0.0%", bd.getReadRatio(request("id", "-1")));
	}

	@Test
	public void votersAndAnswerersAreListedOnceEach() throws Exception {
		// BOB votes twice on the same survey, yet the voter list names him once. ANN, who never
		// voted, does not appear.
		sql("insert into oa_netsurveyvote (survey_id, employee_id, votedate, domain_id) values (?, ?, now(), '0'), (?, ?, now(), '0')", SURVEY, BOB, SURVEY, BOB);
		assertEquals("1:rl-bob;", names(new LookIntoBD().getVoteUserList("", "", "0", request("id", String.valueOf(SURVEY)))));

		for (long id : new long[] { ANN, BOB }) {
			sql("insert into OA_ANSWERSHEET (questionnaire_id, ballot_emp, ballot_date, domain_id) values (?, ?, now(), '0')", QUEST, id);
			// Each answer sheet gets one content row, found through a subselect on its sheet ID:
			// option 11 for ANN and option 12 for BOB.
			sql("insert into OA_ANSWERSHEETCONTENT (answersheet_id, questheme_id, option_id) select answersheet_id, 1, ? from OA_ANSWERSHEET where questionnaire_id=? and ballot_emp=?",
					id == ANN ? 11 : 12, QUEST, id);
		}
		QuestionnaireBD bd = new QuestionnaireBD();
		assertEquals("1:rl-ann,rl-bob;", names(bd.viewbrowserUser("", "", "0", request("id", String.valueOf(QUEST)))));
		// Filtering by optionId 12 leaves only BOB, the one whose sheet chose that option.
		assertEquals("1:rl-bob;", names(bd.viewbrowserOption("", "", "0", request("id", String.valueOf(QUEST), "optionId", "12"))));
	}
}
