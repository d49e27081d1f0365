/*
 * Tests portal settings through the web app's URLs: exporting and importing home pages as zips,
 * menu schemes and their menus, deleting personal portals, enabling layouts and copying them.
 * Clients log in and post form fields, and results are checked in the database through TestDb.sql.
 * NAME is unique per run, and every row the tests make has a name that contains it. clean deletes
 * those rows after each test, child tables first.
 */
package com.cytenia.ezoffice.portal.actionsupport;

import static com.cytenia.start.TestDb.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.start.TestDb;
import com.cytenia.start.WebApp;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Test;

/** Portal menus, and portals exported and imported as zips, through their URLs. */
public class PortalSettingsTest {

	/**
	 * nanoTime % 100000 keeps at most five digits. Layout names end with NAME after a prefix such
	 * as h, p, c, 导入_ or 复制_, which is why clean matches '%NAME'.
	 */
	private static final String NAME = "i23" + System.nanoTime() % 100000;

	@After
	public void clean() throws Exception {
		// Portlet rows are deleted through a layout_id subquery, so they must go before the
		// layouts that the subquery reads.
		for (String table : new String[] { "oa_portal_portlet_setting", "oa_portal_layout_portlet" })
			sql("delete from " + table + " where layout_id in (select layout_id from oa_portal_layout where name like '%" + NAME + "')");
		sql("delete from oa_portal_layout where name like '%" + NAME + "'");
		sql("delete from oa_portal_template where name like '%" + NAME + "'");
		// Menu names start with NAME and end in top or sub, so this match uses a suffix wildcard.
		sql("delete from oa_portal_menu where name like '" + NAME + "%'");
		sql("delete from oa_portal_menu_set where solution_name='" + NAME + "'");
	}

	/** portalImport!…: a home page exported as a zip comes back from it under a new name, and only as a home page. */
	@Test
	public void anExportedHomePageIsImportedAgain() throws Exception {
		WebApp.Client c = WebApp.login("admin", "admin");
		c.post("/portalTemplate!save.action", "po.name", NAME, "po.content", "<div/>");
		c.post("/portalLayout!saveHomePage.action", "type", "homepage", "po.name", NAME, "po.ownerModule", "homepage", "po.templateId",
				sql("select template_id from oa_portal_template where name='" + NAME + "'"), "scopeIds", "");
		// The export writes its zip under upload/export/zip with a file name starting with NAME,
		// which is where the listing below finds it.
		c.get("/portalImport!exportPortal.action?type=homepage&layoutName=" + NAME + "&id=" + sql("select layout_id from oa_portal_layout where name='" + NAME + "'"));

		// the zip as the upload screen leaves it: upload/fileimport/<yyyyMM>/<yyyyMM…>.zip
		File[] zips = new File("target/defaultroot/upload/export/zip").listFiles((dir, name) -> name.startsWith(NAME));
		String month = new SimpleDateFormat("yyyyMM").format(new Date());
		File upload = new File("target/defaultroot/upload/fileimport/" + month + "/" + month + NAME + ".zip");
		// mkdirs creates the month folder when no upload has made it yet, and REPLACE_EXISTING
		// lets a rerun overwrite the copy.
		upload.getParentFile().mkdirs();
		Files.copy(zips[0].toPath(), upload.toPath(), StandardCopyOption.REPLACE_EXISTING);

		// Type 9 accepts the home-page zip and imports it as 导入_ plus NAME; type 0 is refused with
		// the message below.
		assertEquals("success", c.post("/portalImport!zipImport.action", "type", "9", "fileName", upload.getName()).body());
		// ifnull turns a missing menu name into '', so a home page without a menu reads
		// "homepage|".
		assertEquals("homepage|", sql("select concat_ws('|', owner_module, ifnull(portal_menu_name, '')) from oa_portal_layout where name='导入_" + NAME + "'"));
		assertEquals("导入首页配置类型有误，请重新选择！", c.post("/portalImport!zipImport.action", "type", "0", "fileName", upload.getName()).body());
	}

	/** Menu schemes and their menus (portalMenuSet!…, portalMenu!…): a scheme's name is held once; a menu and its sub-menu are kept in it. */
	@Test
	public void aSchemeKeepsItsMenus() throws Exception {
		WebApp.Client c = WebApp.login("admin", "admin");
		// Client.result pulls the outcome out of the response body; a second scheme with the same
		// name gets the duplicate message.
		assertEquals("success", WebApp.Client.result(c.post("/portalMenuSet!save.action", "po.solutionName", NAME).body()));
		assertEquals("名称重复，请重新填写！", WebApp.Client.result(c.post("/portalMenuSet!save.action", "po.solutionName", NAME).body()));
		String set = sql("select id from oa_portal_menu_set where solution_name='" + NAME + "'");

		assertEquals("success", WebApp.Client.result(c.post("/portalMenu!save.action", "solutionId", set, "po.name", NAME + "top", "po.status", "1", "po.parentId", "0").body()));
		String top = sql("select id from oa_portal_menu where name='" + NAME + "top'");
		// The sub-menu hangs under top through parentId, which makes it the scheme's second menu,
		// at level 2.
		c.post("/portalMenu!save.action", "solutionId", set, "po.name", NAME + "sub", "po.status", "1", "po.parentId", top);

		String list = c.get("/portalMenu!menuList.action?solutionId=" + set).body();
		// The body is passed as the assert message, so a failure shows the whole JSON.
		assertTrue(list, list.contains("recordCount:2") && list.contains(NAME + "sub\",\"menuType\"") && list.contains("\"menuLevel\":2"));
		assertEquals("[{\"id\":\"" + sql("select id from oa_portal_menu where name='" + NAME + "sub'") + "\",\"name\":\"" + NAME + "sub\"}]",
				c.get("/portalMenu!getChildMenu.action?parentId=" + top).body());
		assertEquals("2", c.get("/portalMenu!getSetMenus.action?id=" + set).body()); // the next column after its one first-level menu
	}

	/** portalLayout!batchDelete of personal portals: a user deletes his own, not a home page that the administrator made. */
	@Test
	public void aUserDeletesOnlyHisOwnPersonalPortal() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		// The user made here logs in below as NAME + "u"; the finally block removes him even when
		// an assert fails.
		TestDb.user(923851, NAME + "u", NAME);
		try {
			admin.post("/portalTemplate!save.action", "po.name", NAME, "po.content", "<div/>");
			String template = sql("select template_id from oa_portal_template where name='" + NAME + "'");
			admin.post("/portalLayout!saveHomePage.action", "type", "homepage", "po.name", "h" + NAME, "po.ownerModule", "homepage", "po.templateId", template, "scopeIds", "");
			WebApp.Client user = WebApp.login(NAME + "u", "pw");
			user.post("/portalLayout!saveHomePage.action", "type", "personal", "po.name", "p" + NAME, "po.ownerModule", "personal", "po.templateId", template);
			assertEquals("h" + NAME + ",p" + NAME, sql("select group_concat(name order by name) from oa_portal_layout where name like '%" + NAME + "'"));
			// The user tries to delete both the administrator's home page and his own personal
			// portal.
			for (String name : new String[] { "h", "p" })
				user.post("/portalLayout!batchDelete.action", "type", "personal", "layoutId", sql("select layout_id from oa_portal_layout where name='" + name + NAME + "'"));
			// Only the administrator's home page is left, so the user's delete reached only his
			// own personal portal.
			assertEquals("h" + NAME, sql("select group_concat(name) from oa_portal_layout where name like '%" + NAME + "'"));
		} finally {
			TestDb.removeUser(923851);
		}
	}

	/** portalLayout!use: a home page is enabled beside an enabled outward portal; a second outward portal of the domain is not. */
	@Test
	public void aHomePageIsEnabledBesideTheOutwardPortal() throws Exception {
		WebApp.Client c = WebApp.login("admin", "admin");
		// This inserts three disabled layouts except o: h is a home page, and o and p are outward
		// portals, with o already enabled.
		for (String name : new String[] { "h", "o", "p" })
			sql("insert into oa_portal_layout(name,owner_module,status,use_mode,domain_id) values('" + name + NAME + "','"
					+ ("h".equals(name) ? "homepage" : "outter") + "','" + ("o".equals(name) ? "1" : "0") + "','0',0)");
		for (String name : new String[] { "h", "p" })
			c.post("/portalLayout!use.action", "status", "1", "layoutId", sql("select layout_id from oa_portal_layout where name='" + name + NAME + "'"));
		// group_concat joins each first letter to its status, so "h1,o1,p0" means the home page
		// was enabled, o stayed enabled and p was refused.
		assertEquals("h1,o1,p0", sql("select group_concat(left(name,1), status order by name) from oa_portal_layout where name like '%" + NAME + "'"));
	}

	/** portalLayout!copy: the copy's portlets keep their channels and inner templates. */
	@Test
	public void aCopiedPortalKeepsItsPortletsContent() throws Exception {
		WebApp.Client c = WebApp.login("admin", "admin");
		sql("insert into oa_portal_layout(name,owner_module,status,use_mode,domain_id) values('c" + NAME + "','homepage','0','0',0)");
		String layout = sql("select layout_id from oa_portal_layout where name='c" + NAME + "'");
		// The portlet setting has channel 7 and inner template <ul/>, and the layout lists its id
		// between $ signs as portlet_setting_ids.
		sql("insert into oa_portal_portlet_setting(layout_id,class_ids,innercontent) values(" + layout + ",'7','<ul/>')");
		sql("insert into oa_portal_layout_portlet(layout_id,portlet_setting_ids) values(" + layout + ",'$"
				+ sql("select portlet_setting_id from oa_portal_portlet_setting where layout_id=" + layout) + "$')");
		c.post("/portalLayout!copy.action", "type", "homepage", "layoutId", layout);
		// The copy is named 复制_ plus the source name; concat shows the copied portlet kept both
		// its channel and its inner template.
		assertEquals("7<ul/>", sql("select concat(class_ids, innercontent) from oa_portal_portlet_setting where layout_id="
				+ "(select layout_id from oa_portal_layout where name='复制_c" + NAME + "')"));
	}
}
