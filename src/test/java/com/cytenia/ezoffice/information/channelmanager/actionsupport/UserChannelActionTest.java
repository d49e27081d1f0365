/*
 * Drives the user-channel actions over HTTP and checks the rows they leave in oa_userchannel,
 * OA_CUSTMENU, OA_PORTAL_TYPE and oa_informationchannel. Every name a test writes starts with the
 * instance's tag, so tearDown can remove exactly those rows with LIKE patterns after each test.
 * Rows are created through the action URLs, then read back with TestDb.sql, which yields a single
 * value as a string. Information channels are inserted directly with their channeltype pointing at
 * a user channel, and this is what makes a delete refuse.
 */
package com.cytenia.ezoffice.information.channelmanager.actionsupport;

import static com.cytenia.start.TestDb.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.cytenia.start.TestDb;
import com.cytenia.start.WebApp;

/** User-defined channels through userChannel's URLs: saved with their readers, renamed, kept while channels stand under them. */
@RunWith(WebApp.Runner.class)
public class UserChannelActionTest {

	/**
	 * JUnit builds a new instance per test, so each test gets its own nanoTime prefix, and rows
	 * from other runs never match its cleanup patterns.
	 */
	private final String tag = "uc" + System.nanoTime();

	@After
	public void tearDown() throws Exception {
		// Runs after each test even when it fails, so no rows are left behind. The information
		// channels go before the user channels that their channeltype points to.
		sql("delete from OA_PORTAL_TYPE where name like '" + tag + "%'");
		sql("delete from OA_CUSTMENU where menuname like '" + tag + "%'");
		sql("delete from oa_informationchannel where channelname like '" + tag + "%'");
		sql("delete from oa_userchannel where userchannelname like '" + tag + "%'");
	}

	@Test
	public void userChannels() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		for (String name : new String[] { "党建", "工会" }) {
			// Each save carries userOrgGroup "$0$", which ends up in the channelreader column that
			// is checked below.
			assertEquals("success", WebApp.Client.result(admin.post("/userChannel!save.action", "po.userChannelName", tag + name,
					"po.userChannelOrder", "1", "userOrgGroup", "$0$", "po.channelReadName", "系统管理员").body()));
		}
		String list = admin.post("/userChannel!userChannelList.action", "userChannelName", tag).body();
		// The list is filtered by the tag, so recordCount:2 shows that both saves landed and
		// nothing else matched.
		assertTrue(list, list.contains("recordCount:2"));
		String first = sql("select userchannel_id from oa_userchannel where userchannelname='" + tag + "党建'");
		String second = sql("select userchannel_id from oa_userchannel where userchannelname='" + tag + "工会'");
		assertEquals("$0$", sql("select channelreader from oa_userchannel where userchannel_id=" + first));
		// The rename also sends userOrgGroup "*1*", and the next line finds it in channelreadorg,
		// not channelreader. The row is looked up by its new name, so the rename is checked too.
		admin.post("/userChannel!update.action", "po.userChannelId", first, "po.userChannelName", tag + "新", "userOrgGroup", "*1*");
		assertEquals("*1*", sql("select channelreadorg from oa_userchannel where userchannelname='" + tag + "新'"));
		// An information channel with userdefine '1' whose channeltype is the first user channel's
		// id counts as a category under it.
		sql("insert into oa_informationchannel (channelname, channeltype, userdefine, domain_id) values ('" + tag + "子', " + first + ", '1', 0)");
		assertEquals("因为包含分类，删除失败！请先删除其下的分类！", WebApp.Client.result(admin.get("/userChannel!delete.action?id=" + first).body()));
		// Each saved user channel gets one custom-menu row whose menulevel is "userChannel_"
		// followed by its id. Deleting the second channel must remove that row as well.
		String menu = "select count(*) from OA_CUSTMENU where menulevel='userChannel_" + second + "'";
		assertEquals("1", sql(menu));
		assertEquals("success", WebApp.Client.result(admin.get("/userChannel!delete.action?id=" + second).body()));
		assertEquals("1", sql("select count(*) from oa_userchannel where userchannelname like '" + tag + "%'"));
		assertEquals("0", sql(menu));
	}

	@Test
	public void onlyChannelManagersChangeChannels() throws Exception {
		// The admin creates the channel that the ordinary user then tries to change.
		WebApp.login("admin", "admin").post("/userChannel!save.action", "po.userChannelName", tag + "党建", "po.userChannelOrder", "1");
		String id = sql("select userchannel_id from oa_userchannel where userchannelname='" + tag + "党建'");
		// The user is removed in the finally block, so a failed login or request never leaves it
		// behind.
		TestDb.user(9905401, "uc54", "uc54用户");
		try {
			WebApp.Client user = WebApp.login("uc54", "pw");
			user.post("/userChannel!save.action", "po.userChannelName", tag + "工会", "po.userChannelOrder", "1");
			user.post("/userChannel!update.action", "po.userChannelId", id, "po.userChannelName", tag + "新");
			user.get("/userChannel!delete.action?id=" + id);
		} finally {
			TestDb.removeUser(9905401);
		}
		// group_concat yields just the admin's name only when the user's save added no row, the
		// rename did not land and the delete removed nothing.
		assertEquals(tag + "党建", sql("select group_concat(userchannelname) from oa_userchannel where userchannelname like '" + tag + "%'"));
	}

	@Test
	public void aChannelKeptForItsCategoriesKeepsItsPortalType() throws Exception {
		// A portal type already exists under the tag before the channel is saved.
		sql("insert into OA_PORTAL_TYPE (name, module, sort_no) values ('" + tag + "首', '-', 0)");
		WebApp.Client admin = WebApp.login("admin", "admin");
		admin.post("/userChannel!save.action", "po.userChannelName", tag + "党建", "po.userChannelOrder", "1");
		String id = sql("select userchannel_id from oa_userchannel where userchannelname='" + tag + "党建'");
		sql("insert into oa_informationchannel (channelname, channeltype, userdefine, domain_id) values ('" + tag + "子', " + id + ", '1', 0)");
		admin.get("/userChannel!delete.action?id=" + id);
		// Saving the channel created a portal type named after it, and the refused delete keeps
		// that one row.
		assertEquals("1", sql("select count(*) from OA_PORTAL_TYPE where name='" + tag + "党建'"));
	}
}
