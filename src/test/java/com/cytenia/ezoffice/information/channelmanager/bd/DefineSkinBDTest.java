/*
 * Saves skins for organisation 99027 through the defineSkin URLs and through DefineSkinBD, and
 * checks that only a skin whose status marks it in use makes getEnableSkin true and supplies
 * getEnableSkinPic. Choosing a style for the organisation through saveStyle takes its skins out of
 * use again. clean deletes by orgid straight through the JNDI data source after each test.
 */
package com.cytenia.ezoffice.information.channelmanager.bd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cytenia.ezoffice.information.channelmanager.po.DefineSkinPO;
import com.cytenia.start.WebApp;

import java.sql.Connection;
import java.sql.Statement;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Skins of an organisation through defineSkin's URLs and the BD that DefineSkinAction calls: only a skin in use counts, its
 * picture and style read back; a style chosen for the organisation puts its skins out of use.
 */
@RunWith(WebApp.Runner.class)
public class DefineSkinBDTest {

	/**
	 * An organisation id of its own keeps these skins apart, so clean can remove them by orgid.
	 */
	private static final Long ORG = new Long(99027);

	@After
	public void clean() throws Exception {
		// try-with-resources closes the statement and connection even if the delete fails.
		try (Connection c = ((DataSource) new InitialContext().lookup("jdbc-ezoffice")).getConnection(); Statement s = c.createStatement()) {
			s.executeUpdate("delete from org_defineskin where orgid=" + ORG);
		}
	}

	/**
	 * Name and style are the same word, and the picture is that word plus ".png", so the expected
	 * "red.png;red" follows from the argument. Status 1 marks the skin in use and 0 not.
	 */
	private DefineSkinPO skin(String style, long status) {
		DefineSkinPO po = new DefineSkinPO();
		po.setOrgId(ORG);
		po.setSkinName(style);
		po.setStyle(style);
		po.setBgImgSaveName(style + ".png");
		po.setStatus(new Long(status));
		return po;
	}

	@Test
	public void skinsAreSavedAndListedThroughTheirUrls() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		for (String name : new String[] {"blue", "red"}) {
			assertEquals("success", WebApp.Client.result(admin.post("/defineSkin!save.action", "po.orgId", ORG.toString(),
					"po.skinName", name, "po.style", name, "po.bgImgSaveName", name + ".png").body()));
		}
		String list = admin.get("/defineSkin!skinList.action?orgId=" + ORG).body();
		// red, saved second, is listed before blue.
		assertTrue(list, list.contains("recordCount:2") && list.indexOf("red") < list.indexOf("blue"));
		// Skins saved through the URL without a status leave the organisation with no skin in use.
		assertFalse(new DefineSkinBD().getEnableSkin(ORG.toString()));
	}

	@Test
	public void onlyTheSkinInUseCounts() throws Exception {
		DefineSkinBD bd = new DefineSkinBD();
		assertTrue(bd.save(skin("blue", 0)));
		assertFalse(bd.getEnableSkin(ORG.toString()));
		// With no skin in use the picture comes back as "", not null.
		assertEquals("", bd.getEnableSkinPic(ORG.toString()));
		assertTrue(bd.save(skin("red", 1)));
		assertTrue(bd.getEnableSkin(ORG.toString()));
		// The result is the saved picture name and the style, joined by ';'.
		assertEquals("red.png;red", bd.getEnableSkinPic(ORG.toString()));
		String style = WebApp.login("admin", "admin").get("/defineSkin!saveStyle.action?orgId=" + ORG + "&style=green").body();
		assertEquals("success", WebApp.Client.result(style));
		// Choosing a style through saveStyle takes red out of use.
		assertFalse(bd.getEnableSkin(ORG.toString()));
	}
}
