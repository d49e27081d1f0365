/*
 * Inserts three patch rows directly, two installed and one evolution patch, then reads both
 * listings as admin. The installed list must show the newer row before the older one and leave out
 * the evolution patch. The evolution list must show only the evolution patch.
 */
package com.cytenia.org.basedata.actionsupport;

import static com.cytenia.start.TestDb.sql;
import static org.junit.Assert.assertTrue;

import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The installed patches (patchInfo!initlist) and the evolution patches (patchInfo!initEvoList), newest first. */
@RunWith(WebApp.Runner.class)
public class PatchInfoActionTest {

	/**
	 * All patch names start with this tag, so removeRows deletes exactly this run's rows.
	 */
	private final String tag = "p" + System.nanoTime();

	@After
	public void removeRows() throws Exception {
		sql("delete from org_patchinfo where patch_name like '" + tag + "%'");
	}

	@Test
	public void patchesAreListedByKindNewestFirst() throws Exception {
		// patch_evo 0 marks installed patches and 1 marks evolution patches. The two installed
		// rows differ by patch_time, so their order in the list can be checked.
		sql("insert into org_patchinfo (patch_name, patch_version, patch_time, patch_evo) values ('" + tag + "old', '1', '2030-01-01', '0'), ('" + tag
				+ "new', '2', '2030-02-01', '0'), ('" + tag + "evo', '3', '2030-03-01', '1')");
		WebApp.Client admin = WebApp.login("admin", "admin");
		String list = admin.get("/patchInfo!initlist.action").body();
		// indexOf > 0 also proves the newer row is present; its position before the older row
		// shows the newest-first order.
		assertTrue(list, list.indexOf(tag + "new") > 0 && list.indexOf(tag + "new") < list.indexOf(tag + "old") && !list.contains(tag + "evo"));
		String evo = admin.get("/patchInfo!initEvoList.action").body();
		assertTrue(evo, evo.contains(tag + "evo") && !evo.contains(tag + "old"));
	}
}
