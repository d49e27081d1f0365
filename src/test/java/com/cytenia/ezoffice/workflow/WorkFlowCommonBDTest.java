/*
 * Checks what WorkFlowCommonBD and WorkflowCommon return against rows the tests insert with
 * Hibernate or raw SQL in the EZOFFICE schema, all keyed on fixed process, activity, table and
 * record ids. cleanUp deletes them after each test: comments before the deal-with rows they are
 * selected through, fields before their fixed form, and the activity before its process. step()
 * builds the map both deal-with inserts take, and query() reads results back for comparison.
 */
package com.cytenia.ezoffice.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import net.sf.hibernate.Session;
import net.sf.hibernate.SessionFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.cytenia.ezoffice.workflow.common.util.WorkflowCommon;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowCommonBD;
import com.cytenia.ezoffice.workflow.po.WFActivityPO;
import com.cytenia.ezoffice.workflow.po.WFWorkFlowProcessPO;
import com.cytenia.start.WebApp;

/** What the handling actions (WFOperateAction, WFButtonEventAction) take from WorkFlowCommonBD. */
@RunWith(WebApp.Runner.class)
public class WorkFlowCommonBDTest {

	private static final long PROCESS = 990013101L;
	private static final long ACTIVITY = 990013102L;
	private static final String TABLE = "990013103";
	private static final String RECORD = "990013104";

	private final WorkFlowCommonBD bd = new WorkFlowCommonBD();

	private static SessionFactory factory() throws Exception {
		return (SessionFactory) new InitialContext().lookup("hibernate");
	}

	/**
	 * Opens a connection for one statement, closes it afterwards and returns the count of rows
	 * changed.
	 */
	private static int update(String sql) throws Exception {
		Connection c = ((DataSource) new InitialContext().lookup("jdbc-ezoffice")).getConnection();
		try {
			return c.createStatement().executeUpdate(sql);
		} finally {
			c.close();
		}
	}

	/**
	 * Joins columns with "," and rows with ";", so rows (11, agreed) and (12, seen) read
	 * "11,agreed;12,seen"; no rows give "".
	 */
	private static String query(String sql) throws Exception {
		Connection c = ((DataSource) new InitialContext().lookup("jdbc-ezoffice")).getConnection();
		try {
			StringBuilder out = new StringBuilder();
			ResultSet rs = c.createStatement().executeQuery(sql);
			while (rs.next()) {
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
					out.append(i > 1 ? "," : out.length() > 0 ? ";" : "").append(rs.getString(i));
				}
			}
			return out.toString();
		} finally {
			c.close();
		}
	}

	@After
	public void cleanUp() throws Exception {
		// Comments are found through their deal-with rows, so they must go first.
		update("delete from EZOFFICE.wf_dealwithcomment where wf_dealwith_id in (select wf_dealwith_id from EZOFFICE.wf_dealwith where databasetable_id=" + TABLE + ")");
		update("delete from EZOFFICE.wf_dealwith where databasetable_id=" + TABLE);
		update("delete from EZOFFICE.wf_proceedactivity where ttable_id=" + TABLE);
		update("delete from EZOFFICE.wf_workflowWriteControl where wf_workflowprocess_id=" + PROCESS);
		update("delete from EZOFFICE.wf_immobilityField where wf_immoForm_id=" + TABLE);
		update("delete from EZOFFICE.wf_immobilityform where wf_immoform_id=" + TABLE);
		update("delete from EZOFFICE.wf_activity where wf_activity_id=" + ACTIVITY);
		update("delete from EZOFFICE.wf_workflowprocess where wf_workflowprocess_id=" + PROCESS);
	}

	@Test
	public void aProcessAndItsActivitiesNameTheFormBeanAndItsMethods() throws Exception {
		Session s = factory().openSession();
		try {
			WFWorkFlowProcessPO p = new WFWorkFlowProcessPO();
			p.setWfWorkFlowProcessId(Long.valueOf(PROCESS));
			p.setWorkFlowProcessName("wfCommonTestProcess");
			p.setFormClassName("BookWorkFlow");
			p.setFormClassMethod("save");
			p.setFormClassCompMethod("complete");
			s.save(p);
			WFActivityPO a = new WFActivityPO();
			a.setWfActivityId(Long.valueOf(ACTIVITY));
			a.setWfWorkFlowProcess(p);
			a.setFormClassMethod("check");
			s.save(a);
			s.flush();
		} finally {
			s.close();
		}
		// The activity sets no class name of its own, but its map still reports the process's
		// "BookWorkFlow"; an unknown process id gives null instead of a map.
		Map process = bd.getProcessClassMethod(String.valueOf(PROCESS));
		assertEquals("BookWorkFlow", process.get("formClassName"));
		assertEquals("save", process.get("formClassMethod"));
		assertEquals("complete", process.get("formClassCompMethod"));
		Map activity = bd.getActivityClassMethod(String.valueOf(ACTIVITY));
		assertEquals("BookWorkFlow", activity.get("formClassName"));
		assertEquals("check", activity.get("formClassMethod"));
		assertNull(bd.getProcessClassMethod("990013199"));
	}

	@Test
	public void aFixedFormTableNamesItsModuleAnyOtherIsACustomForm() throws Exception {
		// With no fixed-form row the table id yields module "1"; once a fixed form for module 3
		// exists, it yields "3".
		assertEquals("1", bd.getModuleId(TABLE));
		update("insert into EZOFFICE.wf_immobilityform (wf_immoform_id, wf_module_id, immoForm_displayName) values (" + TABLE + ", 3, 'wfCommonTest')");
		assertEquals("3", bd.getModuleId(TABLE));
	}

	@Test
	public void theStartFormLeavesOutTheFieldsTheProcessKeepsFromWriting() throws Exception {
		update("insert into EZOFFICE.wf_immobilityform (wf_immoform_id, wf_module_id) values (" + TABLE + ", 3)");
		update("insert into EZOFFICE.wf_workflowprocess (wf_workflowprocess_id, workflowprocessname, accessdatabaseid) values (" + PROCESS + ", 'wfCommonTestProcess', " + TABLE + ")");
		update("insert into EZOFFICE.wf_immobilityField (wf_immoField_id, wf_immoForm_id, immoField_poField) values (990013111, " + TABLE + ", 'title'), (990013112, " + TABLE + ", 'amount'), (990013113, " + TABLE + ", 'note')");
		// Without write controls nothing is withheld. Controls on fields 990013111 and 990013113
		// yield their poFields, title and note, each wrapped in "$".
		assertEquals("", bd.getNoWriteField(String.valueOf(PROCESS)));
		update("insert into EZOFFICE.wf_workflowWriteControl (wf_workflowprocess_id, writeControlField) values (" + PROCESS + ", 990013111), (" + PROCESS + ", 990013113)");
		assertEquals("$title$$note$", bd.getNoWriteField(String.valueOf(PROCESS)));
	}

	@Test
	public void aStepsCommentFieldsAreThoseOfItsActivityAsItRunsForTheRecord() throws Exception {
		// Before any proceeding row exists, the map has no comment field.
		assertNull(new WorkflowCommon().getCurActivityCommField(String.valueOf(ACTIVITY), TABLE, RECORD, "0").get("actiCommField"));
		// Both rows share the activity and table but differ in record, so only the first row, for
		// RECORD, may be used.
		update("insert into EZOFFICE.wf_proceedactivity (WF_ProceedActivity_Id, wf_activity_id, ttable_id, trecord_id, actiCommField, actiCommFieldType, passRoundCommField, passRoundCommFieldType)"
				+ " values (990013121, " + ACTIVITY + ", " + TABLE + ", " + RECORD + ", 'leaderComment', '1', 'readComment', '2'),"
				+ " (990013122, " + ACTIVITY + ", " + TABLE + ", 990013199, 'otherComment', '1', '', '0')");
		Map fields = new WorkflowCommon().getCurActivityCommField(String.valueOf(ACTIVITY), TABLE, RECORD, "0");
		assertEquals("leaderComment", fields.get("actiCommField"));
		assertEquals("readComment", fields.get("passRoundCommField"));
		assertEquals("2", fields.get("passRoundCommFieldType"));
	}

	private Map step(String user, String comment, String next, String nextId, String standFor) {
		Map m = new HashMap();
		m.put("tableId", TABLE);
		m.put("recordId", RECORD);
		m.put("curActivityName", "wfCommonStep");
		m.put("curActivityId", String.valueOf(ACTIVITY));
		m.put("userId", user);
		m.put("comment", comment);
		m.put("nextActivityName", next);
		m.put("nextActivityId", nextId);
		m.put("stepCount", "1");
		m.put("isStandForWork", standFor == null ? "0" : "1");
		m.put("standForUserId", standFor == null ? "0" : standFor);
		m.put("activityClass", "1");
		m.put("subProcWorkId", "0");
		return m;
	}

	@Test
	public void theHandlersOfOneStepShareItsRecordAndEachKeepsHisComment() throws Exception {
		// The first handler's insert returns 1.
		assertEquals(Integer.valueOf(1), bd.insertDealWith(step("11", "agreed", "", "0", null)));
		bd.insertDealWith(step("12", "seen", "wfNext", "990013105", null));
		bd.insertDealWith(step("13", "for him", "", "0", "14"));
		// All three handlers share one deal-with row. The next step comes from the second call,
		// and the empty next names of the other two leave it in place.
		assertEquals("wfNext,990013105,0", query("select nextActivityName, nextActivityId, curActivityStatus from EZOFFICE.wf_dealwith where databasetable_id=" + TABLE));
		assertEquals("11,agreed,0;12,seen,0;14,for him,1", query("select c.dealwithemployee_id, c.dealwithemployeecomment, c.isStandForComm from EZOFFICE.wf_dealwithcomment c, EZOFFICE.wf_dealwith d"
				+ " where c.wf_dealwith_id=d.wf_dealwith_id and d.databasetable_id=" + TABLE + " order by c.wf_dealwithcomment_id"));
	}

	@Test
	public void aTransferingHandlerLeavesACommentOrChangesHisEarlierOne() throws Exception {
		bd.insertTransDealWith(step("11", "passed on", "", "0", null));
		String commentId = query("select c.wf_dealwithcomment_id from EZOFFICE.wf_dealwithcomment c, EZOFFICE.wf_dealwith d where c.wf_dealwith_id=d.wf_dealwith_id and d.databasetable_id=" + TABLE);
		Map change = step("11", "passed on, see note", "", "0", null);
		// Passing modiCommentId makes the second call rewrite that comment rather than add one, as
		// the query showing the same id with the new text proves.
		change.put("modiCommentId", commentId);
		assertEquals(Integer.valueOf(1), bd.insertTransDealWith(change));
		assertEquals(commentId + ",passed on, see note", query("select c.wf_dealwithcomment_id, c.dealwithemployeecomment from EZOFFICE.wf_dealwithcomment c, EZOFFICE.wf_dealwith d"
				+ " where c.wf_dealwith_id=d.wf_dealwith_id and d.databasetable_id=" + TABLE));
	}

	@Test
	public void theLastStepOfAFlowIsMarkedDone() throws Exception {
		// A next step name of "-1" sets curActivityStatus to 1.
		bd.insertDealWith(step("11", "done", "-1", "0", null));
		assertEquals("1", query("select curActivityStatus from EZOFFICE.wf_dealwith where databasetable_id=" + TABLE));
	}

	@Test
	public void aCustomFormsRecordIsSavedWithItsRowsChangedAndGivenTheStepsOfTheOneItReplaces() throws Exception {
		// The scratch tables are created here and dropped in the finally block, so each run starts
		// without them.
		update("create table if not exists wfct990 (wfct990_id bigint, wfct990_title varchar(50), wfct990_amount bigint)");
		update("create table if not exists wfcs990 (wfcs990_id bigint, wfcs990_foreignkey bigint, wfcs990_item varchar(50), wfcs990_qty varchar(10))");
		try {
			ArrayList rows = new ArrayList();
			rows.add(Arrays.asList(new String[] { "pen", "2" }, new String[] { "ink", "5" }));
			// Arguments: the main table with its columns and values, the sub-table names, each
			// sub-table's columns joined by commas, and one list of row arrays per sub-table. The
			// call returns the new main-table id.
			Long id = bd.insertFormRecord("wfct990", Arrays.asList("wfct990_title", "wfct990_amount"), Arrays.asList("order", ""),
					new ArrayList(Arrays.asList("wfcs990")), new ArrayList(Arrays.asList("wfcs990_item,wfcs990_qty")), rows,
					new String[] { "1000002", "1000000" });
			// The empty amount value is stored as SQL null, which query() reads as "null".
			assertEquals("order,null", query("select wfct990_title, wfct990_amount from wfct990 where wfct990_id=" + id));
			assertEquals("pen,2;ink,5", query("select wfcs990_item, wfcs990_qty from wfcs990 where wfcs990_foreignkey=" + id + " order by wfcs990_id"));
			bd.updateFormRecord("wfct990", Arrays.asList("wfct990_title"), Arrays.asList("order changed"), String.valueOf(id));
			assertEquals("order changed", query("select wfct990_title from wfct990 where wfct990_id=" + id));
			bd.insertDealWith(step("11", "agreed", "", "0", null));
			// Moves the deal-with row from RECORD onto the new record id, keeping its comment.
			bd.saveOldComment2(RECORD, String.valueOf(id), TABLE);
			assertEquals(id + ",agreed", query("select d.databaserecord_id, c.dealwithemployeecomment from EZOFFICE.wf_dealwithcomment c, EZOFFICE.wf_dealwith d"
					+ " where c.wf_dealwith_id=d.wf_dealwith_id and d.databasetable_id=" + TABLE));
		} finally {
			update("drop table wfct990");
			update("drop table wfcs990");
		}
	}
}
