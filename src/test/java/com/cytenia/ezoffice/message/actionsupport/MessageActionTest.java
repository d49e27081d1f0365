/*
 * Sends SMS requests as admin through the message actions and reads back the list, search,
 * statistics and wastebox data. Rights are granted by inserting org_rightscope rows for employee
 * 0. clean removes them, together with every message whose content starts with t23m, so each test
 * begins without those rights and messages. statisticsCountSentMessagesBySender relies on that for
 * its first noright.
 */
package com.cytenia.ezoffice.message.actionsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.start.WebApp;

import java.sql.Connection;
import java.sql.Statement;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** SMS through message!…: a draft saved and listed, a message sent to typed-in numbers queued and found. */
@RunWith(WebApp.Runner.class)
public class MessageActionTest {

	@After
	public void clean() throws Exception {
		try (Connection c = ((DataSource) new InitialContext().lookup("jdbc-ezoffice")).getConnection(); Statement s = c.createStatement()) {
			s.executeUpdate("delete from MS_DESCRIBE where SENDID=0 and MSCONTENT like 't23m%'");
			s.executeUpdate("delete from MS_INFOFLOW where SENDID=0 and MSCONTENT like 't23m%'");
			// Sender 9923198 is the one the statistics test inserts sent messages for.
			s.executeUpdate("delete from MS_INFOLIST where SENDID in (0, 9923198) and MSCONTENT like 't23m%'");
			s.executeUpdate("delete from org_rightscope where rightscope_id in (9923197, 9923199)");
		}
	}

	/**
	 * Alternating parameter names and values for the post; receiveCode holds the typed numbers
	 * separated by commas, and the picker fields are left empty.
	 */
	private static String[] form(String saveFlag, String content, String phones) {
		return new String[] { "saveFlag", saveFlag, "msContent", content, "receiveCode", phones, "quickaddPhone", "", "msgtoid", "",
				"msgtoidprivate", "", "msgtoidpublic", "" };
	}

	@Test
	public void draftsAreKeptAndSentMessagesQueuedOneANumber() throws Exception {
		WebApp.Client c = WebApp.login("admin", "admin");
		// Grants the right with code 09*01*01 to employee 0 before saving or sending.
		com.cytenia.start.TestDb.sql("insert into org_rightscope(rightscope_id,rightscopetype,domain_id,emp_id,right_id) select 9923197,0,'0',0,right_id from org_right where rightcode='09*01*01'");
		assertEquals("success", WebApp.Client.result(c.post("/message!messageSaveOrSend.action", form("save", "t23m draft", "13900002301,")).body()));
		assertTrue(c.get("/message!draftsListData.action").body().contains("t23m draft"));

		assertEquals("success", WebApp.Client.result(c.post("/message!messageSaveOrSend.action", form("send", "t23m sent", "13900002302,13900002303")).body()));
		String found = c.get("/message!searchListData.action?searchContent=t23m").body();
		// Two numbers give two queued rows, hence recordCount:2, while the draft saved with flag
		// save does not show among them.
		assertTrue(found.contains("recordCount:2") && found.contains("13900002302") && found.contains("13900002303"));
		assertTrue(!found.contains("t23m draft"));
	}

	/** Statistics (message!countList…) behind the right 09*01*03 that the rights screens grant; sent messages counted by sender. */
	@Test
	public void statisticsCountSentMessagesBySender() throws Exception {
		WebApp.Client c = WebApp.login("admin", "admin");
		// Without the 09*01*03 right the countList action answers noright.
		assertTrue(c.get("/message!countList.action").body().contains("countList -&gt; noright"));
		com.cytenia.start.TestDb.sql("insert into org_rightscope(rightscope_id,rightscopetype,domain_id,emp_id,right_id) select 9923199,0,'0',0,right_id from org_right where rightcode='09*01*03'");
		assertTrue(c.get("/message!countList1.action").body().contains("countList1 -&gt; countList1"));
		// Two sent rows (R_S_SIGN 1) of one sender, which the statistics are expected to sum to 2
		// under his name.
		com.cytenia.start.TestDb.sql("insert into MS_INFOLIST(SENDID,SENDMAN,MSCONTENT,SENDTIME,R_S_SIGN) values (9923198,'t23m sender','t23m a',now(),'1'),(9923198,'t23m sender','t23m b',now(),'1')");
		String count = c.get("/message!countListData.action?searchSendCountMan=t23m").body();
		assertTrue(count, count.contains("\"sendMan\":\"t23m sender\"") && count.contains("\"sumCount\":2}"));
	}

	/** A sent message the sender deleted shows in his wastebox. */
	@Test
	public void theWasteboxListsTheSendersDeletedMessages() throws Exception {
		// R_S_SIGN 0 marks the sent message as deleted by its sender.
		com.cytenia.start.TestDb.sql("insert into MS_INFOLIST(SENDID,SENDMAN,MSCONTENT,SENDTIME,R_S_SIGN) values (0,'admin','t23m binned',now(),'0')");
		String waste = WebApp.login("admin", "admin").get("/message!wasteboxListData.action").body();
		assertTrue(waste, waste.contains("t23m binned"));
	}
}
