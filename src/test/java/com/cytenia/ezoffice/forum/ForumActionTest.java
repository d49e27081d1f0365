/*
 * Drives the forum over HTTP as logged-in clients and checks the results by reading oa_forum and
 * related tables with Db.query. Each test makes its own board through board(), named from
 * System.nanoTime(), so rows from earlier runs never match its lookups by title or class name.
 * Tests that need a second user create one with TestDb.user under an id range of their own and
 * remove it in finally.
 */
package com.cytenia.ezoffice.forum;

import static com.cytenia.ezoffice.forum.Db.query;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.ezoffice.forum.bd.ForumBD;
import com.cytenia.start.TestDb;
import com.cytenia.start.WebApp;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Topics and replies through ForumAction!*.action as the logged-in administrator (user 0). */
@RunWith(WebApp.Runner.class)
public class ForumActionTest {

	/**
	 * Saves a top-level board owned by user 0 ($0$), open all day, with check as its review flag,
	 * then reads the new id back by name; the save's answer is not checked, so a failed save only
	 * shows up as a null id.
	 */
	private static String board(WebApp.Client admin, String name, String check) throws Exception {
		admin.post("/forumClass!saveForumClass.action", "forumPO.className", name, "forumPO.classParent", "0", "forumPO.classOwnerIds", "$0$",
				"forumPO.fullDay", "1", "forumPO.checkExamin", check);
		return query("select class_id from oa_forumclass where classname='" + name + "'");
	}

	@Test
	public void topicsAndRepliesArePostedListedMarkedMovedAndDeleted() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		String n = "FT" + System.nanoTime();
		String c = board(admin, n, "0");
		String posted = admin.post("/ForumAction!saveForum.action", "forumClassId", c, "forumFlag", "topic", "forum.forumTitle", n + " topic",
				"forum.forumContent", "<p>first</p>").body();
		assertTrue(posted, posted.startsWith("{result:'success'"));
		String t = query("select forum_id from oa_forum where forumtitle='" + n + " topic'");
		admin.post("/ForumAction!saveForum.action", "forumClassId", c, "forumFlag", "reply", "forumTopicId", t, "forum.forumTitle", "RE " + n,
				"forum.forumContent", "<p>reply</p>", "forum.anonymous", "1");
		// The anonymous reply raises the topic's reply count from 0 to 1 and stores a fixed
		// anonymous name, not the admin's, as last replier.
		assertEquals("1", query("select forumrevertnum from oa_forum where forum_id=" + t));
		assertEquals("匿名", query("select lastreplyemp from oa_forum where forum_id=" + t));
		// the author's card (EmployeeAction.user_view) counts the posts
		Object[] card = (Object[]) new ForumBD().userList("0").get(0);
		// The fourth column of the first userList row for employee 0 must equal the forumnum kept
		// in oa_forum_personalstat.
		assertEquals(query("select forumnum from oa_forum_personalstat where emp_id=0"), card[3].toString());
		String shown = admin.get("/ForumAction!forumDisplayList.action?forumClassId=" + c + "&forumTopicId=" + t).body();
		// The HTML posted as content comes back escaped, so the page shows &lt;p&gt; rather than a
		// tag.
		assertTrue(shown, shown.contains("&lt;p&gt;first") && shown.contains("&lt;p&gt;reply"));
		String list = admin.get("/ForumAction!list.action?menuLinkFlag=allTopic&queryForumClassId=" + c).body();
		assertTrue(list, list.contains("recordCount:1") && list.contains(n + " topic"));

		assertEquals("success", WebApp.Client.result(admin.post("/ForumAction!setSoulStatus.action", "forumId", t, "status", "1").body()));
		assertEquals("1", query("select forumissoul from oa_forum where forum_id=" + t));
		// An id with no post gets an empty body instead of a result.
		assertEquals("", admin.post("/ForumAction!setSoulStatus.action", "forumId", "-1", "status", "1").body().trim());

		String c2 = board(admin, n + "b", "0");
		assertEquals("success", WebApp.Client.result(admin.post("/ForumAction!moveForum.action", "forumIds", t, "oldForumClassId", c,
				"newForumClassId", c2).body()));
		// Moving the topic takes its reply along, so the new board holds two rows.
		assertEquals("2", query("select count(*) from oa_forum where class_id=" + c2));

		String reply = query("select forum_id from oa_forum where forumtopicid=" + t);
		assertEquals("success", WebApp.Client.result(admin.post("/ForumAction!deleteForum.action", "forumId", reply).body()));
		// Deleting the reply brings the topic's reply count back to 0.
		assertEquals("0", query("select forumrevertnum from oa_forum where forum_id=" + t));
		assertEquals("success", WebApp.Client.result(admin.post("/ForumAction!deleteForum.action", "forumId", t).body()));
		// With the reply already gone, deleting the topic leaves the new board empty.
		assertEquals("0", query("select count(*) from oa_forum where class_id=" + c2));
	}

	@Test
	public void aPostToABoardThatChecksWaitsUnlessTheAuthorOwnsIt() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		String n = "FE" + System.nanoTime();
		String c = board(admin, n, "1");
		admin.post("/ForumAction!saveForum.action", "forumClassId", c, "forumFlag", "topic", "forum.forumTitle", n, "forum.forumContent", "x");
		// User 0 owns the board through $0$, so this post needs no review although checking is on.
		assertEquals("0", query("select examinnum from oa_forum where forumtitle='" + n + "'"));
		// Hands the board to user 999, so the administrator's next post is no longer the owner's
		// and is held.
		query("update oa_forumclass set classownerids='*999*', classownerid=999 where class_id=" + c);
		String held = admin.post("/ForumAction!saveForum.action", "forumClassId", c, "forumFlag", "topic", "forum.forumTitle", n + "2",
				"forum.forumContent", "x").body();
		assertTrue(held, held.contains("您发表的帖子已经提交给版主审核。"));
		assertEquals("1", query("select examinnum from oa_forum where forumtitle='" + n + "2'"));
	}

	@Test
	public void onlyTheAuthorChangesAPostAndNoOtherUserDeletesIt() throws Exception {
		// nanoTime modulo 100000 puts the id in the 93xxxxx range, apart from the anonymous test's
		// 92xxxxx; a remainder of 4321 gives 9304321.
		long id = 9_300_000L + System.nanoTime() % 100_000L;
		TestDb.user(id, "fo" + id, "FO");
		try {
			WebApp.Client admin = WebApp.login("admin", "admin");
			String n = "FO" + id;
			admin.post("/ForumAction!saveForum.action", "forumClassId", board(admin, n, "0"), "forumFlag", "topic", "forum.forumTitle", n,
					"forum.forumContent", "x");
			String t = query("select forum_id from oa_forum where forumtitle='" + n + "'");
			WebApp.Client user = WebApp.login("fo" + id, "pw");
			user.post("/ForumAction!updateForum.action", "forum.id", t, "forum.forumTitle", n + "b", "forum.forumContent", "y");
			user.post("/ForumAction!deleteForum.action", "forumId", t);
			// The title is unchanged, so the non-author's update was ignored and the row survived
			// the delete.
			assertEquals(n, query("select forumtitle from oa_forum where forum_id=" + t));
			admin.post("/ForumAction!updateForum.action", "forum.id", t, "forum.forumTitle", n + "c", "forum.forumContent", "y");
			// The admin wrote the topic, so the same update from them goes through.
			assertEquals(n + "c", query("select forumtitle from oa_forum where forum_id=" + t));
		} finally {
			TestDb.removeUser(id);
		}
	}

	@Test
	public void onlyAHolderOfTheRightSeesWhoPostedAnonymously() throws Exception {
		long id = 9_200_000L + System.nanoTime() % 100_000L;
		TestDb.user(id, "fa" + id, "FA");
		try {
			String c = board(WebApp.login("admin", "admin"), "FA" + id, "0");
			WebApp.Client user = WebApp.login("fa" + id, "pw");
			user.post("/ForumAction!saveForum.action", "forumClassId", c, "forumFlag", "topic", "forum.forumTitle", "FA" + id, "forum.forumContent", "x",
					"forum.anonymous", "1");
			String show = "/ForumAction!forumDisplay.action?forumClassId=" + c + "&forumTopicId="
					+ query("select forum_id from oa_forum where forumtitle='FA" + id + "'");
			// Before the grant, even the author of the anonymous post reads false on the display
			// page.
			assertTrue(user.get(show).body().contains("<th>hasReadAnonymousRight</th><td>false</td>"));
			// 查看匿名 (06*01*01, schema/org_rights_forum.sql)
			TestDb.sql("insert into org_rightscope (rightscope_id, rightscopetype, rightscopescope, domain_id, emp_id, right_id) select " + id
					+ ", 0, '', '0', " + id + ", right_id from org_right where rightcode='06*01*01'");
			// The rightscope row inserted above ties the right with code 06*01*01 to this user,
			// and the same page now reports true.
			assertTrue(user.get(show).body().contains("<th>hasReadAnonymousRight</th><td>true</td>"));
		} finally {
			// The rights row is deleted by the id it was inserted with, before the user it refers
			// to.
			TestDb.sql("delete from org_rightscope where rightscope_id=" + id);
			TestDb.removeUser(id);
		}
	}
}
