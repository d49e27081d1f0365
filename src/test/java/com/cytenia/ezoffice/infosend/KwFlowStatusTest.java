/*
 * Seeds three process-pool rows under negative instance ids and calls NewProc.getDocInfo by module
 * and record id. A live row of module 120 yields its current activity names and its work status. A
 * row flagged deleted, a row of another module, and a record with no row all yield a pair of
 * nulls. clean removes the three seeded ids.
 */
package com.cytenia.ezoffice.infosend;

import static com.cytenia.ezoffice.TestDb.exec;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.cytenia.ezoffice.workflow.common.util.NewProc;
import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The handling status that the journal issues' to-do list (KwAction, module 120) shows for each issue. */
@RunWith(WebApp.Runner.class)
public class KwFlowStatusTest {

	@After
	public void clean() throws Exception {
		exec("delete from EZ_BPMPOOL_PROCINST where POOL_INSTANCE_ID in (-12001, -12002, -12003)");
	}

	@Test
	public void anIssueShowsTheStepsItsLiveFlowIsAt() throws Exception {
		exec("insert into EZ_BPMPOOL_PROCINST (POOL_INSTANCE_ID, POOL_MODOULE_ID, POOL_RECORD_ID, POOL_NOWACTIVITYNAMES, POOL_WORKSTATUS, POOL_ISDELETE)"
				+ " values (-12001, 120, -77, '编辑审核', 0, 0), (-12002, 120, -78, '签发', 0, 1), (-12003, 121, -77, '别的模块', 0, 0)");
		NewProc proc = new NewProc();
		Object[] info = proc.getDocInfo("120", "-77");
		assertEquals("编辑审核", info[0]);
		// The work status is compared through String.valueOf, so any numeric type holding 0
		// passes.
		assertEquals("0", String.valueOf(info[1]));
		assertArrayEquals(new Object[] { null, null }, proc.getDocInfo("120", "-78"));
		// Record -79 has no pool row at all and still gets two nulls rather than an exception.
		assertArrayEquals(new Object[] { null, null }, proc.getDocInfo("120", "-79"));
	}
}
