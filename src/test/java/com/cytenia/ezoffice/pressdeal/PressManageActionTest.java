/*
 * Drives the urging-note screens over HTTP, as the administrator and as receivers made fresh for
 * each test, and checks every step against the note, relation and feedback tables. Receivers come
 * from receiver(), which records their ids in users so that the @After method removes them even
 * when an assertion fails. Each note gets a title made unique with System.nanoTime(), and send()
 * finds the note's id again by that title. Receivers log in with their login "p" plus their id and
 * the password "pw".
 */
package com.cytenia.ezoffice.pressdeal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.cytenia.start.TestDb.removeUser;
import static com.cytenia.start.TestDb.sql;
import static com.cytenia.start.TestDb.user;

import com.cytenia.start.WebApp;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Urging notes sent by the administrator to two users of their own, through pressManage!* and pressFeedback!*. */
@RunWith(WebApp.Runner.class)
public class PressManageActionTest {

	/**
	 * Ids of the receivers made in the running test. JUnit builds a new instance for each test, so
	 * the list starts empty every time.
	 */
	private final List<Long> users = new ArrayList<Long>();

	private long receiver() throws Exception {
		// Picks an id from the remainder of nanoTime modulo 80000. For example, a remainder of
		// 12345 gives 922345 and the login "p922345".
		long id = 910000 + System.nanoTime() % 80000;
		// The id is recorded before the user is made, so cleanup covers a user whose creation
		// failed partway.
		users.add(id);
		user(id, "p" + id, "接收人" + id);
		return id;
	}

	@After
	public void removeUsers() throws Exception {
		for (Long id : users) {
			removeUser(id);
		}
	}

	/** The note's id, sent by the administrator to the given users. */
	private static String send(WebApp.Client admin, String title, String receivers) throws Exception {
		// The post must answer 200. The id is then looked up by title, which is why every caller
		// passes a unique title.
		assertEquals(200, admin.post("/pressManage!savePress.action", "press.title", title, "press.content", "请今天处理", "formReceiverIds", receivers).statusCode());
		return sql("select press_id from oa_personoa_press where title='" + title + "'");
	}

	@Test
	public void aNoteReachesItsReceiversWhoReadAndDeleteIt() throws Exception {
		long first = receiver(), second = receiver();
		String title = "催办" + System.nanoTime();
		WebApp.Client admin = WebApp.login("admin", "admin");
		// Each receiver id is wrapped in dollar signs and the pieces are joined, so ids 910001 and
		// 910002 become "$910001$$910002$".
		String pressId = send(admin, title, "$" + first + "$$" + second + "$");
		// Both receivers get a relation row with status 1, and sffk is still '0' because neither
		// has sent feedback yet.
		assertEquals("2", sql("select count(*) from oa_personoa_user_press_relatio where press_id=" + pressId + " and press_status=1 and sffk='0'"));
		assertTrue(admin.get("/pressManage!list.action?menuType=send").body().contains(title));

		WebApp.Client receiver = WebApp.login("p" + first, "pw");
		assertTrue(receiver.get("/pressManage!list.action?menuType=receive").body().contains(title));
		assertEquals("success", WebApp.Client.result(receiver.get("/pressManage!updatePressHadReadEmpIds.action?pressId=" + pressId).body()));
		// Only the first receiver has marked the note read, so had_read_emp_ids holds only that
		// receiver's id, wrapped in dollar signs.
		assertEquals("$" + first + "$", sql("select had_read_emp_ids from oa_personoa_press where press_id=" + pressId));

		// The receiver's own relation row id is the handle that deleteReceivePress takes.
		String row = sql("select entity_id from oa_personoa_user_press_relatio where press_id=" + pressId + " and user_id=" + first);
		assertEquals("success", WebApp.Client.result(receiver.get("/pressManage!deleteReceivePress.action?pressUserRelationId=" + row).body()));
		assertFalse(receiver.get("/pressManage!list.action?menuType=receive").body().contains(title));
		// Deleting removes the note only from the first receiver's list. The second receiver still
		// sees it.
		assertTrue(WebApp.login("p" + second, "pw").get("/pressManage!list.action?menuType=receive").body().contains(title));
	}

	@Test
	public void aNoteWithoutReceiversIsKeptForItsSenderOnly() throws Exception {
		String title = "催办" + System.nanoTime();
		String pressId = send(WebApp.login("admin", "admin"), title, "");
		// The result "0" means exactly one relation row with press_status 0; two rows would give
		// "0,0".
		assertEquals("0", sql("select group_concat(press_status) from oa_personoa_user_press_relatio where press_id=" + pressId));
	}

	@Test
	public void anEditedNoteKeepsItsEditAndTheRest() throws Exception {
		String title = "催办" + System.nanoTime();
		WebApp.Client admin = WebApp.login("admin", "admin");
		String pressId = send(admin, title, "$" + receiver() + "$");
		assertEquals("success", WebApp.Client.result(admin.post("/pressManage!updatePress.action", "press.pressId", pressId,
				"press.title", title + "改", "press.content", "明天处理").body()));
		// concat_ws joins the columns with '|'. The edit must change the title and content while
		// domain_id stays 0.
		assertEquals(title + "改|明天处理|0", sql("select concat_ws('|', title, content, domain_id) from oa_personoa_press where press_id=" + pressId));
	}

	@Test
	public void feedbackIsCountedShownToTheSenderEditedAndDeleted() throws Exception {
		long receiverId = receiver();
		String title = "催办" + System.nanoTime();
		WebApp.Client admin = WebApp.login("admin", "admin");
		String pressId = send(admin, title, "$" + receiverId + "$");
		WebApp.Client receiver = WebApp.login("p" + receiverId, "pw");
		assertEquals("success", WebApp.Client.result(receiver.post("/pressFeedback!saveFeedback.action", "pressId", pressId,
				"feedback.content", "已办结").body()));
		// Saving one feedback raises the note's feedback_num from 0 to 1.
		assertEquals("1", sql("select feedback_num from oa_personoa_press where press_id=" + pressId));
		// It also sets sffk to '1' on that receiver's relation row.
		assertEquals("1", sql("select sffk from oa_personoa_user_press_relatio where press_id=" + pressId + " and user_id=" + receiverId));
		String feedbacks = admin.get("/pressManage!feedbackList.action").body();
		assertTrue(feedbacks.contains(title) && feedbacks.contains("已办结"));

		String feedbackId = sql("select feedback_id from oa_personoa_feedback where press_id=" + pressId);
		assertEquals("success", WebApp.Client.result(receiver.post("/pressFeedback!updateFeedback.action", "feedback.feedbackId", feedbackId,
				"feedback.content", "已办结，附件已上传").body()));
		assertEquals("已办结，附件已上传", sql("select content from oa_personoa_feedback where feedback_id=" + feedbackId));

		// feedback without its note is not saved
		assertFalse("success".equals(WebApp.Client.result(receiver.post("/pressFeedback!saveFeedback.action", "feedback.content", "无").body())));

		assertEquals("success", WebApp.Client.result(receiver.get("/pressFeedback!deleteFeedback.action?feedbackId=" + feedbackId).body()));
		// Deleting the feedback takes feedback_num back to 0.
		assertEquals("0", sql("select feedback_num from oa_personoa_press where press_id=" + pressId));
		// With the feedback row gone, the lookup finds no row and sql returns null.
		assertEquals(null, sql("select feedback_id from oa_personoa_feedback where press_id=" + pressId));
	}
}
