/*
 * Builds a small organisation tree under the root (organisation 1) through the organization
 * actions and checks the rules along the way. add parses saveOrg's JSON for the new ID and its
 * verify code, and update posts the full record with a new name and parent. Deleting needs that
 * verify code, and the after-hook removes the tagged rows, since a deletion through the action
 * only marks them.
 */
package com.cytenia.org.actionsupport.organizationmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.start.WebApp;

import java.sql.Connection;
import java.sql.Statement;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The organisation job through organization!xxx.action, logged in as admin. */
@RunWith(WebApp.Runner.class)
public class OrganizationActionTest {

	private final String tag = "t" + System.nanoTime();

	/** Deleting marks the organisations (orgstatus 1): their rows go here. */
	@After
	public void removeOrganisations() throws Exception {
		try (Connection c = ((DataSource) new InitialContext().lookup("jdbc-ezoffice")).getConnection(); Statement s = c.createStatement()) {
			s.executeUpdate("delete from org_organization where orgname like '" + tag + "%'");
		}
	}

	/** saveOrg's answer: {orgId, verifyCode}. */
	private static String[] saved(String body) {
		// The greedy .* takes the last verifyCode after the first orgId in the body.
		Matcher m = Pattern.compile("\"orgId\":(\\d+).*\"verifyCode\":\"([^\"]*)\"").matcher(body);
		assertTrue(body, m.find());
		return new String[] { m.group(1), m.group(2) };
	}

	private String[] add(WebApp.Client admin, String name, String parentId) throws Exception {
		// Creates an organisation under parentId, using the same tagged string as both name and
		// serial; it returns {id, verify code}.
		return saved(admin.post("/organization!saveOrg.action", "org.orgName", tag + name, "org.orgSerial", tag + name, "org.orgParentOrgId",
				parentId, "org.orgType", "1", "org.orgStatus", "0", "orgSort", "1").body());
	}

	private String update(WebApp.Client admin, String id, String name, String parentId) throws Exception {
		return WebApp.Client.result(admin.post("/organization!updateOrg.action", "org.orgId", id, "org.orgName", tag + name, "org.orgSerial",
				tag + name, "org.orgParentOrgId", parentId, "org.orgType", "1", "org.orgStatus", "0", "orgSort", "1", "hasChanged", "1").body());
	}

	@Test
	public void addEditMoveListAndDelete() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		String page = admin.get("/organization!initList.action").body();
		// The administrator's list page carries the range *0*, which the later tree and list calls
		// pass back.
		assertTrue(page, page.contains("<tr><th>range</th><td>*0*</td></tr>"));
		String[] top = add(admin, "总部", "1");
		String[] a = add(admin, "销售部", top[0]);
		String[] b = add(admin, "技术部", top[0]);
		String[] c = add(admin, "开发组", b[0]);
		// A repeated name under the same parent is refused even with a new serial. The next call
		// shows a repeated serial is refused under a new name.
		assertEquals("组织名称重复！", WebApp.Client.result(admin.post("/organization!saveOrg.action", "org.orgName", tag + "销售部",
				"org.orgSerial", tag + "x", "org.orgParentOrgId", top[0], "orgSort", "1").body()));
		assertEquals("组织编码重复！", WebApp.Client.result(admin.post("/organization!saveOrg.action", "org.orgName", tag + "市场部",
				"org.orgSerial", tag + "销售部", "org.orgParentOrgId", top[0], "orgSort", "1").body()));

		String tree = admin.get("/organization!orgTree.action?range=*0*&orgParentOrgId=" + top[0]).body();
		// Both departments sit under the headquarters with orgSort 1. Sales, created first,
		// appears before technology in the tree.
		assertTrue(tree, tree.indexOf(tag + "销售部") > 0 && tree.indexOf(tag + "销售部") < tree.indexOf(tag + "技术部"));

		// rename, then move 技术部 (with 开发组) below 销售部; not below its own child
		assertEquals("success", update(admin, b[0], "研发部", top[0]));
		assertEquals("success", update(admin, b[0], "研发部", a[0]));
		// Moving the department below 开发组, its own child, is refused, because a parent cannot sit
		// inside its own subtree.
		assertEquals("所属组织不能是被修改组织的下级及下级子组织！", update(admin, b[0], "研发部", c[0]));
		String list = admin.post("/organization!orgList.action?range=*0*", "orgName", tag + "开发组").body();
		assertTrue(list, list.contains("recordCount:1"));
		// The full name joins the path from the root with dots. Here that is 5 names, matching
		// orgLevel 5.
		assertTrue(list, list.contains("\"orgNameString\":\"Organisation." + tag + "总部." + tag + "销售部." + tag + "研发部." + tag + "开发组\""));
		assertTrue(list, list.contains("\"orgLevel\":5"));

		// deleting asks for the code that the tree and saveOrg hand out
		assertTrue(admin.get("/organization!deleteOrg.action?orgId=" + a[0]).body().contains("deleteOrg -&gt; noright"));
		assertEquals("success", WebApp.Client.result(admin.get("/organization!deleteOrg.action?orgId=" + a[0] + "&verifyCode=" + a[1]).body()));
		list = admin.post("/organization!orgList.action?range=*0*", "orgName", tag).body();
		// Deleting sales also took away the department moved under it and that department's child,
		// so only the headquarters still matches the tag.
		assertTrue(list, list.contains("recordCount:1"));
		assertTrue(list, list.contains(tag + "总部"));
		assertEquals("success", WebApp.Client.result(admin.get("/organization!deleteOrg.action?orgId=" + top[0] + "&verifyCode=" + top[1]).body()));
	}

	@Test
	public void withoutALogonItAnswersLogin() throws Exception {
		// A client with no session gets the login answer instead of the page.
		assertTrue(WebApp.client().get("/organization!initList.action").body().contains("initList -&gt; login"));
	}
}
