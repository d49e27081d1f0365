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
		}
	}

	private static String[] form(String saveFlag, String content, String phones) {
		return new String[] { "saveFlag", saveFlag, "msContent", content, "receiveCode", phones, "quickaddPhone", "", "msgtoid", "",
				"msgtoidprivate", "", "msgtoidpublic", "" };
	}

	@Test
	public void draftsAreKeptAndSentMessagesQueuedOneANumber() throws Exception {
		WebApp.Client c = WebApp.login("admin", "admin");
		assertEquals("success", WebApp.Client.result(c.post("/message!messageSaveOrSend.action", form("save", "t23m draft", "13900002301,")).body()));
		assertTrue(c.get("/message!draftsListData.action").body().contains("t23m draft"));

		assertEquals("success", WebApp.Client.result(c.post("/message!messageSaveOrSend.action", form("send", "t23m sent", "13900002302,13900002303")).body()));
		String found = c.get("/message!searchListData.action?searchContent=t23m").body();
		assertTrue(found.contains("recordCount:2") && found.contains("13900002302") && found.contains("13900002303"));
		assertTrue(!found.contains("t23m draft"));
	}
}
