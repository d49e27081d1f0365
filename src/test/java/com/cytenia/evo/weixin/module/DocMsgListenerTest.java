/*
 * Seeds two users and four sent documents, then feeds DocMsgListener.processMsg hand-built WeChat
 * message maps and reads the reply's article titles or text. The fixed ids let clean remove
 * exactly the rows data inserted, after every case.
 */
package com.cytenia.evo.weixin.module;

import static com.cytenia.start.TestDb.sql;
import static org.junit.Assert.assertEquals;

import com.cytenia.evo.weixin.util.Article;
import com.cytenia.evo.weixin.util.BaseMessage;
import com.cytenia.evo.weixin.util.NewsMessage;
import com.cytenia.evo.weixin.util.TextMessage;
import com.cytenia.start.TestDb;
import com.cytenia.start.WebApp;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The received-documents app's listener, as the WeChat host hands it a message: the documents sent
 * to the user (GovDocWeb, GovDocumentDao), newest first, searched by the text.
 */
@RunWith(WebApp.Runner.class)
public class DocMsgListenerTest {

	/**
	 * DOC is the first of four consecutive document ids, DOC to DOC + 3.
	 */
	private static final long USER = 936201, OTHER = 936202, DOC = 936211;

	@Before
	public void data() throws Exception {
		TestDb.user(USER, "p36doc", "p36收文");
		TestDb.user(OTHER, "p36doc2", "p36其他");
		String[] titles = { "p36 预算通知", "p36 会议纪要", "p36 预算调整", "p36 已删除预算" };
		for (int i = 0; i < titles.length; i++) {
			// Document i is handed out on day i + 1 of the same month, so a higher index is newer.
			sql("insert into GOV_DOCUMENTSENDFILE (DOCUMENTSENDFILE_ID, DOCUMENTSENDFILE_TITLE, DOCUMENTSENDFILE_BYTENUMBER, HANDOUTTIME, DOMAIN_ID)"
					+ " values (" + (DOC + i) + ", '" + titles[i] + "', '办〔2026〕" + i + "号', '2026-12-0" + (i + 1) + " 09:00:00', 0)");
		}
		// DOC goes to USER unread, DOC + 1 to USER read, DOC + 2 only to OTHER, DOC + 3 to USER
		// but marked deleted; only the first two may show for USER.
		sql("insert into GOV_SENDFILE_USER (SENDFILE_ID, EMP_ID, ORG_ID, ISREADED, SENDTYPE, ISDELETE) values (" + DOC + ", " + USER + ", 1, 0, 0, 0), ("
				+ (DOC + 1) + ", " + USER + ", 1, 1, 0, 0), (" + (DOC + 2) + ", " + OTHER + ", 1, 0, 0, 0), (" + (DOC + 3) + ", " + USER + ", 1, 0, 0, 1)");
	}

	@After
	public void clean() throws Exception {
		sql("delete from GOV_SENDFILE_USER where SENDFILE_ID between " + DOC + " and " + (DOC + 3));
		sql("delete from GOV_DOCUMENTSENDFILE where DOCUMENTSENDFILE_ID between " + DOC + " and " + (DOC + 3));
		TestDb.removeUser(USER);
		TestDb.removeUser(OTHER);
	}

	private static BaseMessage send(String type, String content) {
		Map<String, String> message = new HashMap<String, String>();
		// Every message comes from USER's id, the user whose documents are listed.
		message.put("FromUserName", String.valueOf(USER));
		message.put("ToUserName", "corp");
		message.put("MsgType", type);
		message.put("Event", "subscribe");
		message.put("Content", content);
		return new DocMsgListener().processMsg(message);
	}

	/**
	 * Joins the article titles with ';' after each; the cast fails if the reply is not news.
	 */
	private static String titles(BaseMessage news) {
		StringBuilder s = new StringBuilder();
		for (Article a : ((NewsMessage) news).getArticles()) {
			s.append(a.getTitle()).append(';');
		}
		return s.toString();
	}

	/** A subscription lists the user's documents, newest first; a text finds those whose title has it; no match answers in text. */
	@Test
	public void listsAndSearchesTheDocumentsSentToTheUser() throws Exception {
		// After the welcome header comes DOC + 1 before DOC, newest first, with the other user's
		// and the deleted document left out.
		assertEquals("欢迎使用我的收文！您可以点击底部菜单查看所有公文，也可以回复关键字进行查询！;p36 会议纪要;p36 预算通知;", titles(send("event", null)));
		// "p36 预算" is in the titles of DOC and DOC + 2, but DOC + 2 belongs to OTHER, so only DOC
		// is found.
		assertEquals("查询到以下收文;p36 预算通知;", titles(send("text", "p36 预算")));
		// With no match the reply is a TextMessage rather than news.
		assertEquals("查询结果为空，请尝试其他关键词进行搜索。", ((TextMessage) send("text", "p36 没有")).getContent());
	}
}
