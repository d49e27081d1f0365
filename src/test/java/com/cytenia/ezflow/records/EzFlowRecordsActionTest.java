package com.cytenia.ezflow.records;

import static com.cytenia.start.TestDb.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.start.TestDb;
import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The workflow engine's records through their screens' actions: flow buttons (ezFlowButton),
 * process packages (ezFlowPackage), work proxies (ezFlowWorkProxy) and often-used flows
 * (ezFlowMyFlow), each kept in the EZ_FLOW_* tables by the engine stand-in.
 */
@RunWith(WebApp.Runner.class)
public class EzFlowRecordsActionTest {

	private static final long USER = 946311;
	private final String tag = "rec" + System.nanoTime() % 100_000_000L;

	@After
	public void clean() throws Exception {
		sql("delete from EZ_FLOW_RE_BUTTONS where BUTTON_ID_ like '" + tag + "%'");
		sql("delete from EZ_FLOW_RE_PACK_PDE where PACKAGEID_ like '" + tag + "%'");
		sql("delete from EZ_FLOW_RE_PACKAGE where PACKAGEID like '" + tag + "%'");
		sql("delete from EZ_FLOW_RE_PROXYPROCESS where PROCESSKEY_ like '" + tag + "%'");
		sql("delete from EZ_FLOW_RE_WORKPROXY where PROXYUSERNAME like '" + tag + "%'");
		sql("delete from EZ_FLOW_RE_OFTENPROCESS where PROCESSID like '" + tag + "%'");
	}

	private String[] button(String n, String name) {
		return new String[] { "buttonId", tag + n, "buttonName", name, "buttonTipName", "提示" + n, "buttonImageUrl", n + ".png",
				"buttonFunContent", "send" + n + "()" };
	}

	@Test
	public void flowButtonsAreSavedListedRenamedAndDeleted() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		assertEquals("success", WebApp.Client.result(admin.post("/ezFlowButton!saveButton.action", button("a", tag + "发送")).body()));
		admin.post("/ezFlowButton!saveButton.action", button("b", tag + "退回"));
		assertEquals("按钮ID重复！", WebApp.Client.result(admin.post("/ezFlowButton!saveButton.action", button("a", tag + "又一个")).body()));
		String list = admin.post("/ezFlowButton!list.action", "buttonName", tag).body();
		assertTrue(list, list.contains("recordCount:2") && list.contains(tag + "退回"));

		String id = sql("select ID_ from EZ_FLOW_RE_BUTTONS where BUTTON_ID_='" + tag + "a'");
		String[] renamed = button("a", tag + "送出");
		String[] form = new String[renamed.length + 2];
		System.arraycopy(renamed, 0, form, 0, renamed.length);
		form[renamed.length] = "id";
		form[renamed.length + 1] = id;
		admin.post("/ezFlowButton!saveButton.action", form);
		assertEquals(tag + "送出", sql("select BUTTON_NAME_ from EZ_FLOW_RE_BUTTONS where ID_='" + id + "'"));
		assertEquals("0", sql("select DOMAIN_ID_ from EZ_FLOW_RE_BUTTONS where ID_='" + id + "'"));

		admin.post("/ezFlowButton!deleteButton.action", "id", id);
		list = admin.post("/ezFlowButton!list.action", "buttonName", tag).body();
		assertTrue(list, list.contains("recordCount:1") && !list.contains(tag + "送出"));
	}

	@Test
	public void aUserWithoutTheButtonRightSavesNoButton() throws Exception {
		TestDb.user(USER, tag, tag + "用户");
		try {
			WebApp.login(tag, "pw").post("/ezFlowButton!saveButton.action", button("c", tag + "无权"));
			assertEquals("0", sql("select count(*) from EZ_FLOW_RE_BUTTONS where BUTTON_ID_ like '" + tag + "%'"));
		} finally {
			TestDb.removeUser(USER);
		}
	}

	@Test
	public void aPackageThatAProcessUsesIsKept() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		for (String n : new String[] { "1", "2" }) {
			admin.post("/ezFlowPackage!savePackage.action", "packageId", tag + n, "packageName", tag + "类" + n, "packageDescription", "",
					"createOrg", "1", "creatId", "0", "domainId", "0");
		}
		String list = admin.post("/ezFlowPackage!list.action", "packageName", tag).body();
		assertTrue(list, list.contains("recordCount:2") && list.contains(tag + "类2"));

		sql("insert into EZ_FLOW_RE_PACK_PDE (ID_, PACKAGEID_, PROCESSID_) values ('" + tag + "', '" + tag + "1', 'p" + tag + "')");
		String used = sql("select ID from EZ_FLOW_RE_PACKAGE where PACKAGEID='" + tag + "1'");
		String free = sql("select ID from EZ_FLOW_RE_PACKAGE where PACKAGEID='" + tag + "2'");
		String edit = admin.get("/ezFlowPackage!updatePackage.action?id=" + used).body();
		assertTrue(edit, edit.contains(tag + "类1") && !edit.contains("Exception"));
		String answer = admin.post("/ezFlowPackage!deletePackage.action", "id", used + "," + free, "packageId", tag + "1," + tag + "2").body();
		assertTrue(answer, answer.contains(tag + "类1"));
		assertEquals("1", sql("select count(*) from EZ_FLOW_RE_PACKAGE where PACKAGEID like '" + tag + "%'"));
		assertEquals(used, sql("select ID from EZ_FLOW_RE_PACKAGE where PACKAGEID like '" + tag + "%'"));
	}

	@Test
	public void workProxiesOfTheUserAreListedByStatus() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		for (String status : new String[] { "1", "0" }) {
			admin.post("/ezFlowWorkProxy!save.action", "userAccount", "admin", "userName", "系统管理员", "proxyUserAccount", "u" + tag,
					"proxyUserName", tag + "代理" + status, "proxyBeginTime", "2026-01-01 08:00", "proxyEndTime", "2099-01-01 08:00",
					"proxyStatus", status, "proxyProcessType", "0", "processKey", tag + "k1," + tag + "k2", "proxyScopeOrgCode", "",
					"proxyScopeOrgName", "", "createAccount", "admin", "createName", "系统管理员");
		}
		String list = admin.post("/ezFlowWorkProxy!list.action", "proxyUserName", tag).body();
		assertTrue(list, list.contains("recordCount:2"));
		list = admin.post("/ezFlowWorkProxy!list.action", "proxyUserName", tag, "proxyStatus", "0").body();
		assertTrue(list, list.contains("recordCount:1") && list.contains(tag + "代理0"));
		String id = sql("select ID_ from EZ_FLOW_RE_WORKPROXY where PROXYUSERNAME='" + tag + "代理1'");
		assertEquals("2", sql("select count(*) from EZ_FLOW_RE_PROXYPROCESS where PROXYID_='" + id + "'"));

		admin.post("/ezFlowWorkProxy!delete.action", "id", id);
		assertEquals("0", sql("select count(*) from EZ_FLOW_RE_PROXYPROCESS where PROXYID_='" + id + "'"));
		assertTrue(admin.post("/ezFlowWorkProxy!list.action", "proxyUserName", tag).body().contains("recordCount:1"));
	}

	@Test
	public void aWorkProxyIsWrittenByItsUserOrAFlowSetterOnly() throws Exception {
		TestDb.user(USER, tag, tag + "用户");
		try {
			WebApp.Client admin = WebApp.login("admin", "admin"), user = WebApp.login(tag, "pw");
			String[] proxy = { "userAccount", tag, "userName", tag + "用户", "proxyUserAccount", "admin", "proxyUserName", tag + "代理",
					"proxyBeginTime", "2026-01-01 08:00", "proxyEndTime", "2099-01-01 08:00", "proxyStatus", "1", "proxyProcessType", "1",
					"proxyScopeOrgCode", "", "proxyScopeOrgName", "", "createAccount", tag, "createName", tag + "用户" };
			user.post("/ezFlowWorkProxy!save.action", proxy);
			admin.post("/ezFlowWorkProxy!save.action", TestDb.join(proxy, "userAccount", "admin", "proxyUserName", tag + "代理乙"));
			String mine = sql("select ID_ from EZ_FLOW_RE_WORKPROXY where PROXYUSERNAME='" + tag + "代理'");
			String admins = sql("select ID_ from EZ_FLOW_RE_WORKPROXY where PROXYUSERNAME='" + tag + "代理乙'");
			user.post("/ezFlowWorkProxy!update.action", TestDb.join(proxy, "id", admins, "proxyStatus", "0"));
			user.post("/ezFlowWorkProxy!delete.action", "id", admins);
			user.post("/ezFlowWorkProxy!batchDelete.action", "id", admins + "," + mine + ",");
			String all = "select group_concat(concat(USERACCOUNT, ':', PROXYSTATUS) order by USERACCOUNT) from EZ_FLOW_RE_WORKPROXY where PROXYUSERNAME like '"
					+ tag + "%'";
			assertEquals("admin:1," + tag + ":1", sql(all));
			// nor does he make a proxy of another's work
			user.post("/ezFlowWorkProxy!update.action", TestDb.join(proxy, "id", mine, "userAccount", "admin"));
			user.post("/ezFlowWorkProxy!save.action", TestDb.join(proxy, "userAccount", "admin", "proxyUserName", tag + "代理甲"));
			assertEquals("admin:1," + tag + ":1", sql(all));
			user.post("/ezFlowWorkProxy!update.action", TestDb.join(proxy, "id", mine, "proxyStatus", "0"));
			assertEquals("0", sql("select PROXYSTATUS from EZ_FLOW_RE_WORKPROXY where ID_='" + mine + "'"));
			admin.post("/ezFlowWorkProxy!batchDelete.action", "id", mine + ",");
			assertEquals(admins, sql("select group_concat(ID_) from EZ_FLOW_RE_WORKPROXY where PROXYUSERNAME like '" + tag + "%'"));
		} finally {
			TestDb.removeUser(USER);
		}
	}

	@Test
	public void oftenUsedFlowsAreReplacedOnSave() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		admin.post("/ezFlowMyFlow!saveOften.action", "processId", tag + "a", "processId", tag + "b");
		assertEquals("2", sql("select count(*) from EZ_FLOW_RE_OFTENPROCESS where CURUSERACCOUNT='admin' and PROCESSID like '" + tag + "%'"));
		assertEquals("success", WebApp.Client.result(admin.post("/ezFlowMyFlow!saveOften.action", "processId", tag + "c").body()));
		assertEquals(tag + "c", sql("select group_concat(PROCESSID) from EZ_FLOW_RE_OFTENPROCESS where CURUSERACCOUNT='admin'"));
	}
}
