/*
 * Saves, lists and removes record links through RelationBD, all under module "cf15" and domain
 * "9150", and checks relation!hasworkFlow against a wf_work row inserted with a unique id. The
 * @After method deletes every cf15 link and that work row through DbOpt, closing it in finally.
 */
package com.cytenia.ezoffice.relation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.relation.bd.RelationBD;
import com.cytenia.start.WebApp;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Record links at RelationBD, for the records of module "cf15" in domain 9150. */
@RunWith(WebApp.Runner.class)
public class RelationTest {

	@After
	public void clean() throws Exception {
		DbOpt db = new DbOpt();
		try {
			// Deleting by module type removes the links of every test in this class at once.
			db.executeUpdate("delete from oa_relationdata where module_type=?", new Object[] { "cf15" });
			db.executeUpdate("delete from wf_work where wf_work_id=?", new Object[] { WORK });
		} finally {
			db.close();
		}
	}

	/** Links are saved once each, listed by kind, and removed singly or by their id. */
	@Test
	public void linksOfARecord() throws Exception {
		RelationBD bd = new RelationBD();
		// The three arrays run in parallel: the linked ids, their titles and their addresses.
		bd.saveRelationInfo("cf15", "0", "7", "forum", new String[] { "11", "12" }, new String[] { "a", "b" },
				new String[] { "/f?11", "/f?12" }, "9150", null);
		// Saving id 12 again does not add a second copy, so two forum links remain.
		bd.saveRelationInfo("cf15", "0", "7", "forum", new String[] { "12" }, new String[] { "b" }, new String[] { "/f?12" }, "9150", null);
		bd.saveSingleRelationInfo("cf15", "0", "7", "contract", "21", "c", "/c?21", "9150");
		List forum = bd.getRelationInfoList(new String[] { "cf15" }, new String[] { "7" }, "forum");
		assertEquals(2, forum.size());
		// In each listed link, element 0 is its data id and element 2 its title.
		assertEquals("a", ((String[]) forum.get(0))[2]);
		// The total covers both kinds: two forum links and one contract link.
		assertEquals(3, bd.getRelationInfo("cf15", "0", "7").size());

		bd.delSingleRelationInfo("cf15", "0", "7", "contract", "21", "9150");
		assertEquals(0, bd.getRelationInfoList("cf15", "7", "contract").size());
		String dataId = ((String[]) forum.get(0))[0];
		// With no new items and the first link's data id as the last argument, one of the two
		// forum links is left.
		bd.saveRelationInfo("cf15", "0", "7", "forum", null, null, null, "9150", new String[] { dataId });
		assertEquals(1, bd.getRelationInfoList("cf15", "7", "forum").size());
		// delSingleRelation removes a link by its data id, which leaves record 7 with no links.
		bd.delSingleRelation(((String[]) bd.getRelationInfoList("cf15", "7", "forum").get(0))[0], "9150");
		assertEquals(0, bd.getRelationInfo("cf15", "0", "7").size());
	}

	/**
	 * Gives an id between 915000000 and 915999999, far above the usual ids.
	 */
	private static final long WORK = 915_000_000L + System.nanoTime() % 1_000_000L;

	/** relation!hasworkFlow: "1" while the linked flow's work is there, "0" for another id, illegal for a non-number. */
	@Test
	public void linkedFlowCheck() throws Exception {
		DbOpt db = new DbOpt();
		try {
			db.executeUpdate("insert into wf_work (wf_work_id, worktitle) values (?, 'cf15')", new Object[] { WORK });
		} finally {
			db.close();
		}
		WebApp.Client admin = WebApp.login("admin", "admin");
		// The check answers "1" when a wf_work row has the given id.
		assertEquals("1", admin.get("/relation!hasworkFlow.action?id=" + WORK).body());
		// The next id has no row, so the answer is "0".
		assertEquals("0", admin.get("/relation!hasworkFlow.action?id=" + (WORK + 1)).body());
		assertTrue(admin.get("/relation!hasworkFlow.action?id=1x").body().contains("illegal"));
	}

	/** Deleting a sub-kind (a project type) removes the links of its records only, in its domain. */
	@Test
	public void linksOfADeletedSubKind() throws Exception {
		RelationBD bd = new RelationBD();
		bd.saveSingleRelationInfo("cf15", "3", "7", "forum", "11", "a", "/f?11", "9150");
		bd.saveSingleRelationInfo("cf15", "3", "8", "forum", "12", "b", "/f?12", "9150");
		bd.saveSingleRelationInfo("cf15", "4", "9", "forum", "13", "c", "/f?13", "9150");
		// Deleting sub-kind "3" returns TRUE and removes the links of records 7 and 8.
		assertEquals(Boolean.TRUE, bd.delRelationModule("cf15", "3", "9150"));
		assertEquals(0, bd.getRelationInfo("cf15", "3", "7").size() + bd.getRelationInfo("cf15", "3", "8").size());
		// Record 9, which is filed under sub-kind "4", keeps its link.
		assertEquals(1, bd.getRelationInfo("cf15", "4", "9").size());
	}
}
