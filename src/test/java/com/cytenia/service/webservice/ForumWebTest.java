/*
 * Posts to and reads a forum board seeded in the setup and removed in the teardown with its topics
 * and the user's forum statistics. USER is the identity fragment every command carries. The second
 * test chains its calls: the topic id read from the board list is what the reply and the thread
 * list use.
 */
package com.cytenia.service.webservice;

import static com.cytenia.ezoffice.TestDb.exec;
import static com.cytenia.service.webservice.GeneralWebTest.call;
import static com.cytenia.service.webservice.GeneralWebTest.tag;
import static org.junit.Assert.assertEquals;

import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The forum through the XML API (ForumParse and ForumService). */
public class ForumWebTest {

	/**
	 * Identity elements pasted into each input: user, org, an empty org id string and domain 0.
	 */
	private static final String USER = "<curUserId>925201</curUserId><curOrgId>1</curOrgId><orgIdString></orgIdString><domain>0</domain>";

	@Before
	public void board() throws Exception {
		WebApp.start();
		exec("insert into oa_forumclass (class_id, classname, classlevel, classparent, classhasjunior, classsort, fullday, checkexamin, domain_id)"
				+ " values (925101, 'xa25 board', 1, 0, 0, '$925101$', '1', '0', 0)");
	}

	@After
	public void clean() throws Exception {
		exec("delete from oa_forum where class_id=925101");
		exec("delete from oa_forumclass where class_id=925101");
		exec("delete from oa_forum_personalstat where emp_id=925201");
	}

	/** A board without topics has no latest topic to show. */
	@Test
	public void emptyBoardHasNoLatestTopic() throws Exception {
		String latest = call("<input><cmd>getForumModInfo</cmd>" + USER + "<classId>925101</classId></input>");
		assertEquals(latest, "1", tag(latest, "result"));
		// tag gives null when the answer has no list element, which is how an empty board shows.
		assertEquals(latest, null, tag(latest, "list"));
	}

	/** A topic posted to a board is listed there; a reply to it is counted on the topic and follows it in its thread. */
	@Test
	public void postedTopicIsListedAndRepliedTo() throws Exception {
		String saved = call("<input><cmd>saveAddForum</cmd>" + USER + "<curUserName>xa25</curUserName><curOrgName>o</curOrgName>"
				+ "<forumClassId>925101</forumClassId><forumTitle>xa25 topic</forumTitle><forumContent>hello</forumContent></input>");
		assertEquals(saved, "1", tag(saved, "result"));
		String list = call("<input><cmd>getForumList</cmd>" + USER + "<classId>925101</classId></input>");
		assertEquals(list, "1", tag(list, "recordCount"));
		// tag returns the raw text between the tags, so the CDATA wrapper is part of the expected
		// value.
		assertEquals(list, "<![CDATA[xa25 topic]]>", tag(list, "forumTitle"));
		// The first id element of the list is taken as the topic's id, which the reply and thread
		// calls need.
		String topicId = tag(list, "id");
		String reply = call("<input><cmd>replyForum</cmd>" + USER + "<curUserName>xa25</curUserName><curOrgName>o</curOrgName><classId>925101</classId>"
				+ "<mainForumId>" + topicId + "</mainForumId><forumTitle>re</forumTitle><forumContent>hi</forumContent></input>");
		assertEquals(reply, "1", tag(reply, "result"));
		String thread = call("<input><cmd>getForumFollowList</cmd><domain>0</domain><forumId>" + topicId + "</forumId></input>");
		// The thread holds the topic and its reply (2), and the topic counts one reply.
		assertEquals(thread, "2", tag(thread, "recordCount"));
		assertEquals(thread, "1", tag(thread, "topicForumReverts"));
		// A non-numeric user id answers result -1.
		assertEquals("-1", tag(call("<input><cmd>getForumList</cmd><curUserId>x</curUserId><curOrgId>1</curOrgId></input>"), "result"));
	}
}
