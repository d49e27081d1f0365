/*
 * Builds a leave table through the table designer screens, fills it with three requests by SQL and
 * reads them back through the leave list. The model name carries a nanosecond tag so that runs do
 * not share it. clean drops the table through CustomDatabaseBD, deletes the model and removes the
 * extra user.
 */
package com.cytenia.ezoffice.hrm.kq;

import static org.junit.Assert.assertTrue;

import com.cytenia.ezoffice.customdb.customdb.bd.CustomDatabaseBD;
import com.cytenia.start.TestDb;
import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The leave list (kQWorkflow!myleave_list_data) on the leave form's table made in the table designer: the ended
 * requests of the employee (status 100) with their hours, kept to a begin date; a request still in its flow is not listed.
 */
@RunWith(WebApp.Runner.class)
public class KQLeaveListTest {

	/**
	 * Built from the sysMark and the table name posted to the designer: whir and t_leave, joined
	 * by a dollar sign.
	 */
	private static final String T = "whir$t_leave";

	/**
	 * Unique per instance, so a model left by a failed run never matches this run's lookups.
	 */
	private final String tag = "kq35" + System.nanoTime();

	@After
	public void clean() throws Exception {
		new CustomDatabaseBD().delSignleTable(T);
		TestDb.sql("delete from tmodel where model_name='" + tag + "'");
		TestDb.removeUser(993501);
	}

	@Test
	public void endedLeaveRequestsAreListed() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		admin.post("/tableModel!saveModel.action", "modelPO.modelCode", "KQ", "modelPO.modelName", tag);
		String modelId = TestDb.sql("select model_id from tmodel where model_name='" + tag + "'");
		admin.post("/table!saveTable.action", "modelId", modelId, "sysMark", "whir", "tableName", "t_leave", "tablePO.tableCode", "KQ1",
				"tablePO.tableDesName", tag);
		String tableId = TestDb.sql("select table_id from ttable where table_name='" + T + "'");
		// Creates one field per semicolon-separated entry, with names and descriptions in the same
		// order, all of one type and length.
		admin.post("/field!saveField.action", "tableId", tableId, "modelId", modelId, "sysMark", T, "fieldName",
				"rq;begindate;enddate;days;hours;worktran;reason;type;person", "fieldPO.fieldDesName",
				"rq;begin;end;days;hours;worktran;reason;type;person", "typeId", "1000002", "fieldType", "101", "fieldPO.fieldLen", "100");
		// two requests as their process' end leaves them (status 100), one still in its flow
		TestDb.sql("insert into " + T + " (" + T + "_id, " + T + "_owner, " + T + "_workstatus, " + T + "_rq, " + T + "_begindate, " + T
				+ "_enddate, " + T + "_days, " + T + "_hours, " + T + "_type, " + T + "_reason) values"
				+ " (1, 0, 100, '2026-12-01', '2026-12-02 09:00', '2026-12-03 18:00', '2', null, '1', 'cold'),"
				+ " (2, 0, 100, '2026-12-05', '2026-12-08 09:00', '2026-12-08 13:00', '', '4', '2', 'rest'),"
				+ " (3, 0, 1, '2026-12-06', '2026-12-09 09:00', '2026-12-09 18:00', '1', null, '2', 'draft')");
		String all = admin.get("/kQWorkflow!myleave_list_data.action?empId=0").body();
		// Request 1 has no hours, so they come from its 2 days at 8 hours each, 16.0; request 2
		// keeps its own 4; request 3, at status 1, is left out.
		assertTrue(all, all.contains("recordCount:2") && all.contains("\"hours\":\"16.0小时\"") && all.contains("\"type\":\"病假\"")
				&& all.contains("\"hours\":\"4小时\"") && !all.contains("draft"));
		// Only request 2 falls on or after the begin date, so one record remains.
		String later = admin.get("/kQWorkflow!myleave_list_data.action?empId=0&beginDate=2026-12-04").body();
		assertTrue(later, later.contains("recordCount:1") && later.contains("rest"));
		// an employee who names the administrator gets their own (empty) list
		TestDb.user(993501, "kq993501", "kq993501");
		String other = WebApp.login("kq993501", "pw").get("/kQWorkflow!myleave_list_data.action?empId=0").body();
		assertTrue(other, other.contains("recordCount:0"));
	}
}
