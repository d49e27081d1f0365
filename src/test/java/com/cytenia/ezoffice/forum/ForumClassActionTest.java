/*
 * Exercises forum boards over HTTP and checks the tree bookkeeping kept in oa_forumclass:
 * classsort strings, classlevel and the classhasjunior flag. Boards are named from
 * System.nanoTime() and found again by name through id(); the widget test seeds topics straight
 * into oa_forum and then calls ForumClassBD directly to check opening hours.
 */
package com.cytenia.ezoffice.forum;

import static com.cytenia.ezoffice.forum.Db.query;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cytenia.ezoffice.forum.bd.ForumClassBD;
import com.cytenia.start.WebApp;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Forum boards through forumClass!*.action, their topics in the desktop widget (portletForum!list). */
@RunWith(WebApp.Runner.class)
public class ForumClassActionTest {

	/**
	 * Puts the four fixed name/value pairs first and appends the caller's pairs after them, so
	 * extra fields such as an insert position ride along in one post; returns only the result
	 * text.
	 */
	private static String save(WebApp.Client admin, String name, String parent, String... more) throws Exception {
		String[] form = new String[8 + more.length];
		System.arraycopy(new String[] { "forumPO.className", name, "forumPO.classParent", parent, "forumPO.classOwnerIds", "$0$", "forumPO.fullDay", "1" },
				0, form, 0, 8);
		System.arraycopy(more, 0, form, 8, more.length);
		return WebApp.Client.result(admin.post("/forumClass!saveForumClass.action", form).body());
	}

	/**
	 * null when no board has that name, which is how deletion is checked below.
	 */
	private static String id(String name) throws Exception {
		return query("select class_id from oa_forumclass where classname='" + name + "'");
	}

	@Test
	public void boardsFormATreeAreMovedAndDeletedWithTheirBoards() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		String n = "FC" + System.nanoTime();
		assertEquals("success", save(admin, n + "a", "0"));
		// A second board with the same name is refused with the duplicate-name message.
		assertEquals("抱歉，该栏目名称已存在。", save(admin, n + "a", "0"));
		assertEquals("success", save(admin, n + "b", "0"));
		String a = id(n + "a"), b = id(n + "b");
		assertEquals("success", save(admin, n + "b2", b));
		// b1 is placed before b2 under b by naming b2 as the reference.
		assertEquals("success", save(admin, n + "b1", b, "formInsertReferId", id(n + "b2"), "formInsertSite", "before"));
		String b1 = id(n + "b1"), b2 = id(n + "b2");
		String sortB = query("select classsort from oa_forumclass where class_id=" + b);
		// A child's classsort is its parent's plus an underscore, a six-digit position and its id
		// between dollar signs; inserting b1 before b2 gives b1 100000 and b2 100010.
		assertEquals(sortB + "_100000$" + b1 + "$", query("select classsort from oa_forumclass where class_id=" + b1));
		assertEquals(sortB + "_100010$" + b2 + "$", query("select classsort from oa_forumclass where class_id=" + b2));
		assertEquals("1", query("select classhasjunior from oa_forumclass where class_id=" + b));
		// The name filter matches all four boards, whose names all start with n.
		assertTrue(admin.get("/forumClass!list.action?queryForumName=" + n).body().contains("recordCount:4"));

		// b moves under a: its boards follow, a now has one.
		assertEquals("success", WebApp.Client.result(admin.post("/forumClass!updateForumClass.action", "forumPO.id", b, "forumPO.className", n + "b",
				"forumPO.classParent", a, "forumPO.classOwnerIds", "$0$", "forumPO.fullDay", "1").body()));
		String sortA = query("select classsort from oa_forumclass where class_id=" + a);
		// After the move b2's sort key is rebuilt under a's, and its level becomes 3: a, then b,
		// then b2.
		assertTrue(query("select classsort from oa_forumclass where class_id=" + b2).startsWith(sortA + "_"));
		assertEquals("3", query("select classlevel from oa_forumclass where class_id=" + b2));
		assertEquals("1", query("select classhasjunior from oa_forumclass where class_id=" + a));

		assertEquals("success", WebApp.Client.result(admin.post("/forumClass!deleteForumClass.action", "forumClassId", b).body()));
		// Deleting b also deletes the boards under it.
		assertEquals(null, id(n + "b1"));
		// a loses its only child, so its flag drops back to 0.
		assertEquals("0", query("select classhasjunior from oa_forumclass where class_id=" + a));
		// Deleting a board that is already gone returns the generic error message, not success.
		assertEquals("抱歉，存在未知错误。", WebApp.Client.result(admin.post("/forumClass!deleteForumClass.action", "forumClassId", b).body()));
	}

	@Test
	public void theWidgetListsTheBoardsTopicsAndClosedBoardsAreLeftOut() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		String n = "FW" + System.nanoTime();
		assertEquals("success", save(admin, n, "0"));
		String c = id(n);
		for (String title : new String[] { n + " one", n + " two" }) {
			// Two topics go straight into oa_forum with forumtopicid 0 and every flag column 0,
			// skipping the action.
			query("insert into oa_forum (class_id, forumtopicid, forumtitle, forumissuetime, anonymous, forumkits, forumrevertnum, forumtype, forumissoul,"
					+ " bulletintype, forumtoporder, examinnum, forumnotprint, forumnotupd, forumnotflow, domain_id)"
					+ " values (" + c + ", 0, '" + title + "', now(), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)");
		}
		String body = admin.get("/portletForum!list.action?forumClassId=" + c).body();
		assertTrue(body, body.contains("recordCount:2") && body.contains(n + " two") && body.contains("\"forumClassName\":\"" + n + "\""));

		ForumClassBD bd = new ForumClassBD();
		// The board was saved with fullDay 1, so it counts as open and its id comes back.
		assertEquals(c, bd.getCurrentIsOpenFCIds(c));
		query("update oa_forumclass set fullday='0', startperiod='00:00', endperiod='00:00' where class_id=" + c);
		// A zero-length opening period with fullday off leaves the board out, giving an empty
		// string.
		assertEquals("", bd.getCurrentIsOpenFCIds(c));
		assertFalse(bd.judegeisOrNotOverTime("0", "00:00,00:00", "00:00,23:59"));
	}
}
