/*
 * Inserts three WF_WORK rows for record -92: worktable 9201 of module 92, 9301 of module 93, and
 * worktable 0 of module 92. It then calls delWorkFlow for module 92 and then 93, and each call may
 * remove only the row whose worktable is that module's form. The row with worktable 0 therefore
 * survives both calls. Negative ids keep these rows apart from real data, and cleanup deletes
 * every row of record -92.
 */
package com.cytenia.ezoffice.contract;

import static com.cytenia.ezoffice.TestDb.exec;
import static com.cytenia.ezoffice.TestDb.one;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.ezoffice.contract.bd.ContractBD;
import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * A deleted contract or contract change ends its flow's to-do rows (ContractAction's delete through
 * ContractBD.delWorkFlow): the rows of its module's fixed form, found by the module, and no others.
 */
@RunWith(WebApp.Runner.class)
public class ContractWorkRowsTest {

	@After
	public void clean() throws Exception {
		exec("delete from WF_WORK where workrecord_id = -92");
	}

	@Test
	public void onlyTheToDosOfTheRecordsOwnFormAreDeleted() throws Exception {
		exec("insert into WF_WORK (wf_work_id, worktable_id, workrecord_id, moduleid) values"
				+ " (-9201, 9201, -92, 92), (-9301, 9301, -92, 93), (-9202, 0, -92, 92)");
		// Module 92 with a null second argument removes only -9201. -9202 stays even though it has
		// the same module and record.
		assertTrue(new ContractBD().delWorkFlow("92", null, "-92"));
		assertEquals("-9301,-9202", one("select group_concat(wf_work_id order by wf_work_id) from WF_WORK where workrecord_id = -92"));
		// Module 93 removes -9301, leaving only the worktable-0 row.
		assertTrue(new ContractBD().delWorkFlow("93", null, "-92"));
		assertEquals("-9202", one("select group_concat(wf_work_id) from WF_WORK where workrecord_id = -92"));
	}
}
