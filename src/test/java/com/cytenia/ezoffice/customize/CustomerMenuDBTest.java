/*
 * Calls CustomerMenuDB directly, with no HTTP, and reads oa_custmenu through DbOpt to confirm what
 * each call wrote. Every row it creates is in domain 9150, so the After hook clears them all by
 * domain. The scope test reads no table and only checks the boolean answers.
 */
package com.cytenia.ezoffice.customize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.customize.customermenu.bd.CustomerMenuDB;
import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The menus of channels and who may see a menu, at CustomerMenuDB, in domain 9150. */
@RunWith(WebApp.Runner.class)
public class CustomerMenuDBTest {

	/**
	 * Opens a fresh DbOpt for each query and closes it in finally, so a failed query still
	 * releases it; it returns the result as a string.
	 */
	private static String one(String sql, Object... params) throws Exception {
		DbOpt db = new DbOpt();
		try {
			return db.executeQueryToStr(sql, params);
		} finally {
			db.close();
		}
	}

	@After
	public void clean() throws Exception {
		DbOpt db = new DbOpt();
		try {
			db.executeUpdate("delete from oa_custmenu where domain_id=?", new Object[] { new Long(9150) });
		} finally {
			db.close();
		}
	}

	/** A workflow channel's menu is added, renamed with new readers, and deleted with the channel. */
	@Test
	public void channelMenus() throws Exception {
		CustomerMenuDB db = new CustomerMenuDB();
		// Channel 915 of type "workflow" gets menulevel "workflowChannel_915"; the later update
		// and delete find the menu by that channel id and type.
		Long id = db.addUserChannel("cf15 channel", "", "$7$", "", "", "1", "1", "915", "/l", "/r", "9150", "workflow");
		assertNotNull(id);
		assertEquals("workflowChannel_915", one("select menulevel from oa_custmenu where id=?", id));
		assertTrue(db.updateUserChannel("915", "cf15 renamed", "x", "$8$", "*3*", "", "workflow"));
		assertEquals("cf15 renamed", one("select menuname from oa_custmenu where id=?", id));
		assertEquals("*3*", one("select menuvieworg from oa_custmenu where id=?", id));
		// The same channel id with type "user" updates nothing and returns false, so the type is
		// part of what identifies the menu.
		assertFalse(db.updateUserChannel("915", "cf15 other", "", "", "", "", "user"));
		assertTrue(db.delChannelCustmizeMenus("0", new String[] { "915" }, new String[] { "workflow" }));
		assertEquals("0", one("select count(*) from oa_custmenu where id=?", id));
	}

	/** Everyone sees a menu without scope; else only the users and organisations it names. */
	@Test
	public void viewScopes() {
		CustomerMenuDB db = new CustomerMenuDB();
		// Empty user scope and null org scope: visible to user 7 whatever its org chain "$1$$3$".
		assertTrue(db.checkCustmenuAuth("", null, "", "7", "$1$$3$", "9150"));
		assertTrue(db.checkCustmenuAuth("$5$$7$", "", "", "7", "$1$", "9150"));
		// User 7 is not in "$5$", but org scope "*3*" matches the $3$ in the org chain, so the
		// menu is visible; "*4*" in the next check does not match.
		assertTrue(db.checkCustmenuAuth("$5$", "*3*", "", "7", "$1$$3$", "9150"));
		assertFalse(db.checkCustmenuAuth("$5$", "*4*", "", "7", "$1$$3$", "9150"));
		// "$17$" does not admit user 7: the match is on the whole $-delimited id, not on a
		// substring.
		assertFalse(db.checkCustmenuAuth("$17$", "", "", "7", "$1$", "9150"));
	}
}
