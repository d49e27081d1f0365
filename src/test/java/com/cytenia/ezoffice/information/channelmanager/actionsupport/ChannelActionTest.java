/*
 * Drives the channel actions as the administrator and, for the maintenance check, as a newly made
 * user. save builds the channel form and appends extra fields, and channel looks a channel up by
 * its tagged name. The test makes two top-level channels and a sub-channel tied to a BPM pool
 * process. It moves the sub-channel, copies a reader onto a channel's information, and compares
 * both users' lists. Finally it deletes the parent and checks that its sub-channel, the
 * information and the document status follow. remove clears every row the test may have inserted,
 * keyed by id or tag.
 */
package com.cytenia.ezoffice.information.channelmanager.actionsupport;

import static com.cytenia.start.TestDb.removeUser;
import static com.cytenia.start.TestDb.sql;
import static com.cytenia.start.TestDb.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Information channels through channel!*: made under a parent with a flow of the BPM pool, moved
 * with their sub-channels, their readers handed to their information, maintained only by who may,
 * deleted with their information, the documents published there released; a pool process that a
 * channel takes may not be deleted.
 */
@RunWith(WebApp.Runner.class)
public class ChannelActionTest {

	/**
	 * One number per run, 960000 plus a nanoTime remainder below 30000. It serves as the pool
	 * process id, the user id, the information ids id and id+1, and the document id.
	 */
	private final long id = 960000 + System.nanoTime() % 30000;
	private final String tag = "ch" + id;

	@After
	public void remove() throws Exception {
		removeUser(id);
		sql("delete from oa_channelprocess where process_id=" + id);
		sql("delete from oa_information where information_id in (" + id + ", " + (id + 1) + ")");
		sql("delete from zl_user_info where info_id=" + id);
		sql("delete from oa_informationchannel where channelname like '" + tag + "%'");
		sql("delete from ez_bpmpool_process where pool_process_id=" + id);
		sql("delete from GOV_DOCUMENTSENDFILE where documentsendfile_id=" + id);
	}

	/**
	 * The fixed fields set the name (tag + name), the parent and defaults for the other settings.
	 * more adds name/value pairs such as processId or channel.channelId. The form is posted to
	 * channel!<method>.action and its result text is returned.
	 */
	private String save(WebApp.Client admin, String method, String name, String parent, String... more) throws Exception {
		String[] form = { "channel.channelName", tag + name, "channel.channelParentId", parent, "channel.channelNeedCheckup", "0",
				"channel.positionUpDown", "1", "channel.deleteCtrl", "0", "channel.newInfoDeadLine", "3", "channel.afficheChannelStatus", "0",
				"channelType", "0", "userDefine", "0" };
		String[] all = new String[form.length + more.length];
		System.arraycopy(form, 0, all, 0, form.length);
		System.arraycopy(more, 0, all, form.length, more.length);
		return WebApp.Client.result(admin.post("/channel!" + method + ".action", all).body());
	}

	private String channel(String name) throws Exception {
		return sql("select channel_id from oa_informationchannel where channelname='" + tag + name + "'");
	}

	@Test
	public void channelsAreMadeMovedGivenReadersAndDeleted() throws Exception {
		// A pool process of module 4 whose key, "key" + tag, is what judgeProcessDelete is asked
		// about.
		sql("insert into ez_bpmpool_process (pool_process_id, pool_process_type, pool_process_name, pool_ezflowprocess_key, pool_moduleid)"
				+ " values (" + id + ", 1, '" + tag + "', 'key" + tag + "', 4)");
		WebApp.Client admin = WebApp.login("admin", "admin");
		assertEquals("success", save(admin, "save", "新闻", "0"));
		assertEquals("success", save(admin, "save", "公告", "0"));
		assertEquals("success", save(admin, "save", "动态", channel("新闻"), "processId", String.valueOf(id)));
		// "1" means the name is already taken under that parent.
		assertEquals("1", admin.post("/channel!judgeName.action", "searchChannelName", tag + "动态", "channelParentId", channel("新闻"),
				"channelType", "0", "userDefine", "0").body().trim());
		// "1" while a channel uses the process key. After the delete it becomes "0".
		assertEquals("1", admin.post("/channel!judgeProcessDelete.action", "processKey", "key" + tag).body().trim());

		String notice = channel("公告");
		// Updating 动态 with 公告 as its parent moves it there.
		assertEquals("success", save(admin, "update", "动态", notice, "channel.channelId", channel("动态"), "processId", String.valueOf(id)));
		// The moved channel's channelidstring is its new parent's string followed by "_500000$<own
		// id>$".
		assertEquals(sql("select channelidstring from oa_informationchannel where channel_id=" + notice) + "_500000$" + channel("动态") + "$",
				sql("select channelidstring from oa_informationchannel where channel_id=" + channel("动态")));

		// Information id sits in 公告 with documentno "No.<id>", and id+1 sits in 动态.
		sql("insert into oa_information (information_id, channel_id, informationtitle, documentno) values (" + id + ", " + notice + ", 't', 'No." + id
				+ "'), (" + (id + 1) + ", " + channel("动态") + ", 't', null)");
		// A document with status "1" whose byte number equals that documentno.
		sql("insert into GOV_DOCUMENTSENDFILE (documentsendfile_id, documentsendfile_bytenumber, sendfile_infostatus) values (" + id + ", 'No." + id
				+ "', '1')");
		// With UpdateInformationReader "1", the channel's reader list is copied onto its
		// information.
		assertEquals("success", save(admin, "update", "公告", "0", "channel.channelId", notice, "readerId", "$" + id + "$", "UpdateInformationReader", "1"));
		assertEquals("$" + id + "$", sql("select informationreader from oa_information where information_id=" + id));
		// A zl_user_info row now ties the reader and the information to 公告.
		assertEquals(notice, sql("select channel_id from zl_user_info where user_id=" + id + " and info_id=" + id));

		user(id, tag, tag);
		WebApp.Client other = WebApp.client();
		// The new user signs in with the tag as login name and "pw" as password.
		assertEquals("success", other.login(tag, "pw"));
		String theirs = other.post("/channel!list.action", "channelType", "0", "userDefine", "0", "searchChannelName", tag + "公告").body();
		// Both users see the channel, but only the admin's row has canVindicate "1".
		assertTrue(theirs, theirs.contains("recordCount:1") && theirs.contains("\"canVindicate\":\"0\""));
		String mine = admin.post("/channel!list.action", "channelType", "0", "userDefine", "0", "searchChannelName", tag + "公告").body();
		assertTrue(mine, mine.contains("recordCount:1") && mine.contains("\"canVindicate\":\"1\""));

		// Deleting 公告 also removes its sub-channel 动态 and 动态's information, and sets the matching
		// document's status to "0".
		assertEquals("success", WebApp.Client.result(admin.post("/channel!delete.action", "channelId", notice).body()));
		assertNull(channel("动态"));
		assertNull(sql("select information_id from oa_information where information_id=" + (id + 1)));
		assertEquals("0", sql("select sendfile_infostatus from GOV_DOCUMENTSENDFILE where documentsendfile_id=" + id));
		assertEquals("0", admin.post("/channel!judgeProcessDelete.action", "processKey", "key" + tag).body().trim());
	}
}
