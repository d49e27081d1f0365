package com.cytenia.ezoffice.workmanager.event;

import static org.junit.Assert.assertEquals;

import com.cytenia.ezoffice.workmanager.event.bd.EventBD;
import com.cytenia.ezoffice.workmanager.event.po.EventPO;
import com.cytenia.start.TestDb;
import com.cytenia.start.WebApp;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Comments on an event through eventComment!*.action as the logged-in administrator. */
@RunWith(WebApp.Runner.class)
public class EventCommentActionTest {

	private static String[] comment(Long eventId) throws Exception {
		try (Connection c = ((DataSource) new InitialContext().lookup("jdbc-ezoffice")).getConnection(); Statement s = c.createStatement();
				ResultSet r = s.executeQuery("select comment_id, commentcontent, commentissuername from oa_eventcomment where event_id=" + eventId)) {
			return r.next() ? new String[] { r.getString(1), r.getString(2), r.getString(3) } : null;
		}
	}

	@Test
	public void aCommentIsAddedEditedAndDeleted() throws Exception {
		String title = "评审" + System.nanoTime();
		EventPO event = new EventPO();
		event.setEventTitle(title);
		event.setEventBeginDate(System.currentTimeMillis());
		event.setEventEndDate(System.currentTimeMillis());
		event.setEventBeginTime(0);
		event.setEventEndTime(3600);
		event.setEventEmpId(0L);
		event.setEventEmpName("admin");
		event.setEventDomainId(0L);
		event.setEventDate(new Date());
		EventBD bd = new EventBD();
		assertEquals("true", bd.saveEvent(event));
		Map<String, Object> vars = new HashMap<String, Object>();
		vars.put("title", title);
		Long eventId = (Long) new com.cytenia.ezoffice.workmanager.event.ejb.EventEJBBean()
				.getMyEventList("select po.eventId from com.cytenia.ezoffice.workmanager.event.po.EventPO po where po.eventTitle=:title", vars).get(0);

		WebApp.Client admin = WebApp.login("admin", "admin");
		assertEquals("success", WebApp.Client.result(admin.post("/eventComment!saveComment.action", "eventId", eventId.toString(),
				"comment.commentContent", "同意").body()));
		String[] row = comment(eventId);
		assertEquals("同意", row[1]);

		assertEquals("success", WebApp.Client.result(admin.post("/eventComment!updateComment.action", "comment.commentId", row[0],
				"comment.commentContent", "改期").body()));
		assertEquals("改期", comment(eventId)[1]);
		assertEquals(row[2], comment(eventId)[2]);

		assertEquals("success", WebApp.Client.result(admin.post("/eventComment!deleteComment.action", "commentId", row[0]).body()));
		assertEquals(null, comment(eventId));
		bd.deleteEventAccordToUserId(eventId, 0L);
	}

	/** Another user can neither edit nor delete the administrator's comment. */
	@Test
	public void anotherUsersCommentIsNeitherEditedNorDeleted() throws Exception {
		String title = "评审" + System.nanoTime();
		EventPO event = new EventPO();
		event.setEventTitle(title);
		event.setEventBeginDate(System.currentTimeMillis());
		event.setEventEndDate(System.currentTimeMillis());
		event.setEventBeginTime(0);
		event.setEventEndTime(3600);
		event.setEventEmpId(0L);
		event.setEventEmpName("admin");
		event.setEventDomainId(0L);
		event.setEventDate(new Date());
		EventBD bd = new EventBD();
		assertEquals("true", bd.saveEvent(event));
		Map<String, Object> vars = new HashMap<String, Object>();
		vars.put("title", title);
		Long eventId = (Long) new com.cytenia.ezoffice.workmanager.event.ejb.EventEJBBean()
				.getMyEventList("select po.eventId from com.cytenia.ezoffice.workmanager.event.po.EventPO po where po.eventTitle=:title", vars).get(0);
		TestDb.user(9966036, "ec36other", "ec36other");
		try {
			WebApp.Client admin = WebApp.login("admin", "admin"), other = WebApp.login("ec36other", "pw");
			assertEquals("success", WebApp.Client.result(admin.post("/eventComment!saveComment.action", "eventId", eventId.toString(),
					"comment.commentContent", "同意").body()));
			String id = comment(eventId)[0];
			other.post("/eventComment!updateComment.action", "comment.commentId", id, "comment.commentContent", "改期");
			assertEquals("同意", comment(eventId)[1]);
			other.post("/eventComment!deleteComment.action", "commentId", id);
			assertEquals(id, comment(eventId)[0]);
			assertEquals("success", WebApp.Client.result(admin.post("/eventComment!deleteComment.action", "commentId", id).body()));
		} finally {
			TestDb.removeUser(9966036);
			bd.deleteEventAccordToUserId(eventId, 0L);
		}
	}
}
