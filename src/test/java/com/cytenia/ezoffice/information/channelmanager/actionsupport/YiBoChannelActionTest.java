/*
 * Exercises the YiBo channel actions as admin, then reads the same data anonymously through
 * /informationServlet the way a YiBo screen does. A YiBo channel is saved on top of an information
 * channel whose isyibochannel flag goes to 1 and back to 0 on delete. The screen calls need the
 * account id that login returns, and getChannel and getChannelMsg take it with the information
 * channel's id. Only published items are counted and listed.
 */
package com.cytenia.ezoffice.information.channelmanager.actionsupport;

import static com.cytenia.start.TestDb.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.cytenia.start.WebApp;

/**
 * YiBo channels through yiBoChannel's URLs: offered the domain's information channels, saved on
 * one of them (which becomes a YiBo channel), one YiBo channel per information channel, listed,
 * loaded, deleted; and what the YiBo screens read through /informationServlet.
 */
@RunWith(WebApp.Runner.class)
public class YiBoChannelActionTest {

	/**
	 * Prefixes every YiBo channel name, information title and channel name written here, so
	 * tearDown matches only this instance's rows.
	 */
	private final String tag = "yb" + System.nanoTime();

	@After
	public void tearDown() throws Exception {
		// YiBo channels are removed first, then the information, then the channels that both point
		// at.
		sql("delete from oa_yibochannel where yibochannelname like '" + tag + "%'");
		sql("delete from oa_information where informationtitle like '" + tag + "%'");
		sql("delete from oa_informationchannel where channelname like '" + tag + "%'");
	}

	@Test
	public void yiboChannels() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		// A plain information channel in domain 0, with type 0 and not user-defined, so the add
		// page offers it.
		sql("insert into oa_informationchannel (channelname, channeltype, userdefine, channelidstring, domain_id) values ('" + tag + "新闻', 0, '0', 'a', 0)");
		String channel = sql("select channel_id from oa_informationchannel where channelname='" + tag + "新闻'");
		// Two published items (status 0) and one draft (status 1) with rising issue times, so the
		// newest published item should come first and the draft never shows.
		sql("insert into oa_information (informationtitle, informationcontent, informationtype, informationstatus, informationissuetime, channel_id, domain_id) values"
				+ " ('" + tag + "一', 'x', '0', 0, '2026-12-01', " + channel + ", 0), ('" + tag + "二', 'y', '0', 0, '2026-12-02', " + channel + ", 0),"
				+ " ('" + tag + "草稿', 'z', '0', 1, '2026-12-03', " + channel + ", 0)");
		// The add page lists each offered channel as "id,name", the same form that save expects in
		// selectedChannel.
		String add = admin.get("/yiBoChannel!add.action").body();
		assertTrue(add, add.contains(channel + "," + tag + "新闻"));
		assertEquals("success", WebApp.Client.result(admin.post("/yiBoChannel!save.action", "yiboChannel.yiboChannelName", tag + "大厅",
				"yiboChannel.yiboPlayNum", "5", "yiboChannel.positonUpDown", "1", "selectedChannel", channel + "," + tag + "新闻").body()));
		assertEquals("1", sql("select isyibochannel from oa_informationchannel where channel_id=" + channel));
		String yibo = sql("select yibochannel_id from oa_yibochannel where yibochannelname='" + tag + "大厅'");
		// the same information channel again: refused (2); a name taken: 1
		assertEquals("2", admin.get("/yiBoChannel!judgeName.action?searchChannelName=x&channelId=" + channel).body());
		// channelId -5 matches no channel, so only the taken name decides the answer 1.
		assertEquals("1", admin.post("/yiBoChannel!judgeName.action", "searchChannelName", tag + "大厅", "channelId", "-5").body());
		String list = admin.post("/yiBoChannel!list.action", "searchChannelName", tag).body();
		assertTrue(list, list.contains("recordCount:1") && list.contains(tag + "新闻"));
		assertTrue(admin.get("/yiBoChannel!load.action?yiboChannelId=" + yibo).body().contains(channel + "," + tag + "新闻"));

		// The account id is the MD5 of the companyId followed by a fixed suffix, and login must
		// hand back that same value.
		String account = new com.cytenia.common.util.MD5().toMD5("ezoffice" + "yibo");
		// This client never logs in, as a screen would not.
		WebApp.Client screen = WebApp.client();
		assertTrue(screen.get("/informationServlet?name=login&companyId=ezoffice").body().contains("\"accountId\":\"" + account + "\""));
		String channels = screen.get("/informationServlet?name=getChannel&accountId=" + account).body();
		// channelId is the information channel's id, channelName is the YiBo name, and msgAccount
		// "2" counts the two published items without the draft.
		assertTrue(channels, channels.contains("{\"channelId\":\"" + channel + "\",\"channelName\":\"" + tag + "大厅\",\"msgAccount\":\"2\"}"));
		String msgs = screen.get("/informationServlet?name=getChannelMsg&accountId=" + account + "&channelId=" + channel).body();
		// indexOf > 0 requires the newer item to appear at all, and it must come before the older
		// one.
		assertTrue(msgs, msgs.indexOf(tag + "二") > 0 && msgs.indexOf(tag + "二") < msgs.indexOf(tag + "一") && !msgs.contains("草稿"));
		// A wrong accountId gets the account-check failure text instead of channels.
		assertTrue(screen.get("/informationServlet?name=getChannel&accountId=wrong").body().contains("账户校验失败"));

		// The delete needs both ids: one removes the YiBo row, the other resets the information
		// channel's flag.
		assertEquals("success", WebApp.Client.result(admin.get("/yiBoChannel!delete.action?yiboChannelId=" + yibo + "&channelId=" + channel).body()));
		assertEquals("0", sql("select count(*) from oa_yibochannel where yibochannelname like '" + tag + "%'"));
		assertEquals("0", sql("select isyibochannel from oa_informationchannel where channel_id=" + channel));
	}

	@Test
	public void aMessageOfTwoLinesReadsAsJson() throws Exception {
		sql("insert into oa_informationchannel (channelname, channeltype, userdefine, channelidstring, domain_id) values ('" + tag + "通知', 0, '0', 'a', 0)");
		String channel = sql("select channel_id from oa_informationchannel where channelname='" + tag + "通知'");
		// The content holds a real newline character, not the two characters backslash and n.
		sql("insert into oa_information (informationtitle, informationcontent, informationtype, informationstatus, informationissuetime, channel_id, domain_id) values"
				+ " ('" + tag + "放假', '第一行\n第二行', '0', 0, '2026-12-01', " + channel + ", 0)");
		String account = new com.cytenia.common.util.MD5().toMD5("ezoffice" + "yibo");
		String msgs = WebApp.client().get("/informationServlet?name=getChannelMsg&accountId=" + account + "&channelId=" + channel).body();
		// new JSONObject fails if the newline reaches the body unescaped, and getString returns
		// the same two lines, so the servlet escapes it and the text round-trips.
		assertEquals(msgs, "第一行\n第二行", new JSONObject(msgs).getJSONArray("Data").getJSONObject(0).getString("content"));
	}
}
