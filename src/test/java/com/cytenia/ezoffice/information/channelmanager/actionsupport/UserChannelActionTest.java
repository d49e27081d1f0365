package com.cytenia.ezoffice.information.channelmanager.actionsupport;

import static com.cytenia.start.TestDb.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.cytenia.start.WebApp;

/** User-defined channels through userChannel's URLs: saved with their readers, renamed, kept while channels stand under them. */
@RunWith(WebApp.Runner.class)
public class UserChannelActionTest {

	private final String tag = "uc" + System.nanoTime();

	@After
	public void tearDown() throws Exception {
		sql("delete from OA_PORTAL_TYPE where name like '" + tag + "%'");
		sql("delete from OA_CUSTMENU where menuname like '" + tag + "%'");
		sql("delete from oa_informationchannel where channelname like '" + tag + "%'");
		sql("delete from oa_userchannel where userchannelname like '" + tag + "%'");
	}

	@Test
	public void userChannels() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		for (String name : new String[] { "党建", "工会" }) {
			assertEquals("success", WebApp.Client.result(admin.post("/userChannel!save.action", "po.userChannelName", tag + name,
					"po.userChannelOrder", "1", "userOrgGroup", "$0$", "po.channelReadName", "系统管理员").body()));
		}
		String list = admin.post("/userChannel!userChannelList.action", "userChannelName", tag).body();
		assertTrue(list, list.contains("recordCount:2"));
		String first = sql("select userchannel_id from oa_userchannel where userchannelname='" + tag + "党建'");
		String second = sql("select userchannel_id from oa_userchannel where userchannelname='" + tag + "工会'");
		assertEquals("$0$", sql("select channelreader from oa_userchannel where userchannel_id=" + first));
		admin.post("/userChannel!update.action", "po.userChannelId", first, "po.userChannelName", tag + "新", "userOrgGroup", "*1*");
		assertEquals("*1*", sql("select channelreadorg from oa_userchannel where userchannelname='" + tag + "新'"));
		sql("insert into oa_informationchannel (channelname, channeltype, userdefine, domain_id) values ('" + tag + "子', " + first + ", '1', 0)");
		assertEquals("因为包含分类，删除失败！请先删除其下的分类！", WebApp.Client.result(admin.get("/userChannel!delete.action?id=" + first).body()));
		String menu = "select count(*) from OA_CUSTMENU where menulevel='userChannel_" + second + "'";
		assertEquals("1", sql(menu));
		assertEquals("success", WebApp.Client.result(admin.get("/userChannel!delete.action?id=" + second).body()));
		assertEquals("1", sql("select count(*) from oa_userchannel where userchannelname like '" + tag + "%'"));
		assertEquals("0", sql(menu));
	}
}
