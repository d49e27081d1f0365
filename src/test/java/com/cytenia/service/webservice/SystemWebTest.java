package com.cytenia.service.webservice;

import static com.cytenia.ezoffice.TestDb.exec;
import static com.cytenia.service.webservice.GeneralWebTest.call;
import static com.cytenia.service.webservice.GeneralWebTest.tag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.ezlucene.common.util.LuceneTask;
import com.cytenia.start.TestDb;
import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The system commands (SystemParse, SystemService) through the XML API, and the WeChat people pages (person/*) that read them. */
@RunWith(WebApp.Runner.class)
public class SystemWebTest {

	private static final long A = 926301, B = 926302, INFO = 926311, GROUP = 926321;

	private final String word = "sy" + System.nanoTime() % 1_000_000L;

	@Before
	public void users() throws Exception {
		TestDb.user(A, word + "a", word + "张三");
		TestDb.user(B, word + "b", word + "张四");
	}

	@After
	public void clean() throws Exception {
		exec("delete from org_group where group_id=" + GROUP);
		exec("delete from oa_informationLuceneTemp where informationId in (" + INFO + "," + (INFO + 1) + ")");
		exec("delete from oa_information where information_id in (" + INFO + "," + (INFO + 1) + ")");
		TestDb.removeUser(A);
		TestDb.removeUser(B);
	}

	/** The WeChat people search lists the colleagues whose names hold the words, as a page and as JSON; other words find none. */
	@Test
	public void phoneFindsPeople() throws Exception {
		WebApp.Client phone = WebApp.client();
		phone.get("/synOrgAndEmp/loginFromOut.controller?username=" + word + "a&pass=pw&jumpUrl=/defaultroot/");
		String page = phone.get("/person/newsearch.controller?flag=user&title=" + word).body();
		assertTrue(page, page.contains("&lt;recordCount&gt;2&lt;/recordCount&gt;") && page.contains(word + "张四"));
		String json = phone.get("/person/getUserAndOrg.controller?title=" + word).body();
		assertTrue(json, json.contains("\"userId\":\"" + A + "\"") && json.contains("\"userId\":\"" + B + "\""));
		assertTrue(phone.get("/person/getUser.controller?title=" + word + "x").body().equals("[]"));
	}

	/** The full-text search finds the indexed information whose text holds the words, and nothing for other words or without a domain. */
	@Test
	public void fullTextSearch() throws Exception {
		String status = call("<input><cmd>getGlobalSearchStatus</cmd><domain>0</domain></input>");
		assertEquals(status, "1", tag(status, "info"));
		assertEquals("0", tag(call("<input><cmd>getGlobalSearchStatus</cmd><domain></domain></input>"), "result"));
		exec("insert into oa_information (information_id, informationtitle, informationcontent, domain_id) values (" + INFO + ", '" + word
				+ " 安全通知', '消防', 0), (" + (INFO + 1) + ", '" + word + " 财务通知', '报销', 0)");
		exec("insert into oa_informationLuceneTemp (informationId, dealType, moduleType, status) values (" + INFO + ", '1', 'information', 0), ("
				+ (INFO + 1) + ", '1', 'information', 0)");
		new LuceneTask().run();
		String ask = "<input><cmd>getAllSearchList</cmd><userId>" + A + "</userId><startDate></startDate><orgString></orgString><orgId>1</orgId>"
				+ "<endDate></endDate><pageOffset>0</pageOffset><pageSize>10</pageSize><type>info</type><title>";
		String both = call(ask + word + "</title></input>");
		assertEquals(both, "2", tag(both, "recordCount"));
		String one = call(ask + word + "安全</title></input>");
		assertEquals(one, "1", tag(one, "recordCount"));
		assertEquals(one, String.valueOf(INFO), tag(one, "id"));
		assertEquals("0", tag(call(ask + word + "人事</title></input>"), "result"));
	}

	/** The personal groups list the groups the user made. */
	@Test
	public void myGroupsAreListed() throws Exception {
		exec("insert into org_group (group_id, group_name, grouptype, createdemp, domain_id) values (" + GROUP + ", '" + word + "组', '1', '" + A + "', '0')");
		String list = call("<input><cmd>getMygroupList</cmd><domain>0</domain><userId>" + A + "</userId><searchName></searchName><pageSize>10</pageSize>"
				+ "<curPage>1</curPage></input>");
		assertEquals(list, String.valueOf(GROUP), tag(list, "groupId"));
	}

	/** The user sync list and a user's information give the accounts, never the stored passwords. */
	@Test
	public void userListsHideStoredPasswords() throws Exception {
		String stored = TestDb.sql("select userpassword from org_employee where emp_id=" + A);
		String sync = call("<input><cmd>syncUserList</cmd><domain>0</domain></input>");
		assertTrue(sync, sync.contains("<userName>" + word + "a</userName>") && !sync.contains(stored));
		String info = call("<input><cmd>getUserInfoByUserId</cmd><id>" + A + "</id></input>");
		assertTrue(info, info.contains("<accounts>" + word + "a</accounts>") && !info.contains(stored));
	}

	/** A user named by account alone, without an id, is updated. */
	@Test
	public void userUpdatedByAccount() throws Exception {
		String done = call("<input><cmd>updateUser</cmd><domain>0</domain><accounts>" + word + "a</accounts><name>" + word + "李三</name>"
				+ "<englishname></englishname><sex>0</sex><empnumber></empnumber><birthdate></birthdate><email></email><orgid>1</orgid></input>");
		assertEquals(done, "1", tag(done, "result"));
		assertEquals(word + "李三", TestDb.sql("select empname from org_employee where emp_id=" + A));
	}
}
