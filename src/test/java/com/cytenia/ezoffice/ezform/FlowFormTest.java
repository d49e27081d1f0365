/*
 * Builds a complete form-engine setup and runs a trip request through it. The setup is a table
 * model with a main and a sub-table made through the table and field designers, an EZ_FORM bound
 * to those tables by SQL, and a two-step EzFlow process whose formKey is the form code. post()
 * assembles the fields the form page sends, start() sends the request to the approver, and the
 * tests then end it through the page or the XML API and check the record, the flow status, the XML
 * API's form views and attendance's trip list. Every key, code and name carries the per-run tag,
 * which is what clean() deletes by.
 */
package com.cytenia.ezoffice.ezform;

import static com.cytenia.service.webservice.GeneralWebTest.call;
import static com.cytenia.start.TestDb.saveDesign;
import static com.cytenia.start.TestDb.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.ezoffice.bpm.util.SynPoolProcessSet;
import com.cytenia.ezoffice.customdb.customdb.bd.CustomDatabaseBD;
import com.cytenia.ezoffice.ezform.ui.UI405;
import com.cytenia.start.TestDb;
import com.cytenia.start.WebApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * A form-engine form on tables made in the table designer (a trip request, with its sub-table), bound to an EzFlow
 * process: filled and saved by the start's send (EzFormFlow), sent on to another handler, who opens it and reads it
 * back through the XML API, and ended; attendance's trip list (kQWorkflow) then holds it.
 */
@RunWith(WebApp.Runner.class)
public class FlowFormTest {

	/**
	 * USER is the approver created in form(); PACKAGE is the WF_PACKAGE row only the phone test
	 * inserts.
	 */
	private static final long USER = 935101, PACKAGE = 935102;
	/**
	 * The names the designer gives to tables saved with sysMark "whir" and names t_travel and
	 * t_traveld; field columns are these plus "_" and the field name.
	 */
	private static final String T = "whir$t_travel", D = "whir$t_traveld";

	/**
	 * At most 8 digits after "ff", used as process key, form code and model name alike.
	 */
	private final String tag = "ff" + System.nanoTime() % 100_000_000L;

	@After
	public void clean() throws Exception {
		// Runtime and history rows are found through their process definition id, which starts
		// with the tag.
		for (String t : new String[] { "EZ_FLOW_RU_TASK", "EZ_FLOW_HI_TASKINST", "EZ_FLOW_HI_ACTINST", "EZ_FLOW_HI_PROCINST" }) {
			sql("delete from " + t + " where PROC_DEF_ID_ like '" + tag + "%'");
		}
		sql("delete from EZ_BPMPOOL_PROCESSPACKAGE where POOL_PROCESS_ID in (select POOL_PROCESS_ID from EZ_BPMPOOL_PROCESS where POOL_EZFLOWPROCESS_KEY"
				+ " like '" + tag + "%')");
		sql("delete from EZ_BPMPOOL_PROCESS where POOL_EZFLOWPROCESS_KEY like '" + tag + "%'");
		sql("delete from EZ_FLOW_RE_PROCDEF where KEY_ like '" + tag + "%'");
		sql("delete from EZ_FLOW_RE_ACTIVITY where PROCESSID_ like '" + tag + "%'");
		sql("delete from EZ_FLOW_DE_DESIGNER where PROCESSID like '" + tag + "%'");
		sql("delete from EZ_FORM_FIELD where form_table_id in (select id from EZ_FORM_TABLE where form_id in (select form_id from EZ_FORM"
				+ " where form_code='" + tag + "'))");
		sql("delete from EZ_FORM_TABLE where form_id in (select form_id from EZ_FORM where form_code='" + tag + "')");
		sql("delete from EZ_FORM where form_code='" + tag + "'");
		// The sub-table is dropped before the main table it hangs from.
		new CustomDatabaseBD().delSignleTable(D);
		new CustomDatabaseBD().delSignleTable(T);
		sql("delete from tmodel where model_name='" + tag + "'");
		sql("delete from WF_PACKAGE where wf_package_id=" + PACKAGE);
		TestDb.removeUser(USER);
	}

	/** The fields of the table, through the field designer, shown as the show settings give them ("name:show:value"). */
	private static void fields(WebApp.Client admin, String modelId, String table, String... fields) throws Exception {
		// Each spec is "name:show[:value]". All names are saved as one ";"-joined field post, then
		// a single show post carries one parameter group per field, in spec order.
		String tableId = sql("select table_id from ttable where table_name='" + table + "'");
		StringBuilder names = new StringBuilder();
		for (String f : fields) {
			names.append(names.length() > 0 ? ";" : "").append(f.split(":")[0]);
		}
		admin.post("/field!saveField.action", "tableId", tableId, "modelId", modelId, "sysMark", table, "fieldName", names.toString(),
				"fieldPO.fieldDesName", names.toString(), "typeId", "1000002", "fieldType", "101", "fieldPO.fieldLen", "100");
		List<String> show = new ArrayList<String>(Arrays.asList("tableId", tableId));
		for (int i = 0; i < fields.length; i++) {
			// Appending ": " guarantees a third part, because split drops trailing empty strings:
			// "rq:107: " gives "rq", "107", " ", and the trim makes the value "".
			String[] f = (fields[i] + ": ").split(":");
			show.addAll(Arrays.asList("fieldName", table + "_" + f[0], "fieldSeq", String.valueOf(i + 1), "fieldWidth", "100", "fieldShow", f[1],
					"fieldvalue", f[2].trim(), "fieldPercent", "", "viewAttachment", "", "defSelected", "", "defaultComment", "", "select207", "",
					"select401", "", "defaultSelectedValue", ""));
		}
		admin.post("/show!saveShow.action", show.toArray(new String[0]));
	}

	private void saveProcess() {
		// start → apply → approve → end, with the form key and package set to the tag. EzFormFlow
		// saves the record with status 1 and completes it with 100, and apply hides the rq field,
		// which the new-form test relies on.
		String xml = "<definitions xmlns=\"http://www.omg.org/spec/BPMN/20100524/MODEL\" xmlns:whir=\"http://cytenia.com/ezFlow\">"
				+ "<process id=\"" + tag + "\" name=\"" + tag + "出差\" whir:processUserScope=\"\" whir:formKey=\"" + tag + "\" whir:formType=\"1\""
				+ " whir:processPackage=\"" + tag + "\">"
				+ "<whir:taskDealWithClass classname=\"EzFormFlow\" saveStauts=\"1\" completeStauts=\"100\" completeData=\"complete\"/><startEvent id=\"start\"/>"
				+ "<userTask id=\"apply\" name=\"申请\" whir:nodeHiddenField=\"," + T + "_rq,\"/><userTask id=\"approve\" name=\"审批\"/><endEvent id=\"endevent1\"/>"
				+ "<sequenceFlow id=\"f1\" sourceRef=\"start\" targetRef=\"apply\"/><sequenceFlow id=\"f2\" sourceRef=\"apply\" targetRef=\"approve\"/>"
				+ "<sequenceFlow id=\"f3\" sourceRef=\"approve\" targetRef=\"endevent1\"/></process></definitions>";
		saveDesign(tag, tag + "出差", xml);
	}

	/** The form as its page posts it, with the send dialog's choice of the next activity and its handler. */
	private String[] post(String formKey, String status, String activity, String userId, String account, String... more) {
		// The end activity is posted with type "end" and the others with "userTask". The sub-table
		// columns appear twice to post two detail rows, and the person, department and file fields
		// send display and hidden parts separately.
		List<String> form = new ArrayList<String>(Arrays.asList("p_wf_classname", "EzFormFlow", "p_wf_formKey", formKey, "p_wf_workStatus", status,
				"gateNum", "1", "choosedActivityId", activity, activity + "_choosedActivityName", activity, activity + "_choosedActivityType",
				activity.equals("endevent1") ? "end" : "userTask", T + "_rq", "2026-12-01", T + "_begindate", "2026-12-02 09:00", T + "_enddate",
				"2026-12-03 18:00", T + "_hours", "16", T + "_days", "2", T + "_reason", tag + "北京", "new_component_" + T + "_person", "_p",
				T + "_person_p_Name", "admin,", T + "_person_p_Id", "$0$", "new_component_" + T + "_dept", "_o", T + "_dept_o_Name", "总部",
				T + "_dept_o_Id", "*1*", "new_component_" + T + "_files", "_f", T + "_files_f_fileName", "行程.doc;票.pdf", T + "_files_f_saveName",
				"s1.doc;s2.pdf", D + "_place", "北京", D + "_place", "天津", D + "_cost", "300", D + "_cost", "120"));
		// Handler parameters are added only when a user is named; the end's send passes null.
		if (userId != null) {
			form.addAll(Arrays.asList(activity + "_deal_userAccounts", "$" + account + "$", activity + "_deal_userIds", userId,
					activity + "_deal_userNames", account));
		}
		// Extra pairs (task, instance, record ids) are appended after the form fields.
		form.addAll(Arrays.asList(more));
		return form.toArray(new String[0]);
	}

	/** The tables, the form and its process; answers the form's id. */
	private String form(WebApp.Client admin) throws Exception {
		admin.post("/tableModel!saveModel.action", "modelPO.modelCode", "FF", "modelPO.modelName", tag);
		String modelId = sql("select model_id from tmodel where model_name='" + tag + "'");
		for (String t : new String[] { "t_travel", "t_traveld" }) {
			admin.post("/table!saveTable.action", "modelId", modelId, "sysMark", "whir", "tableName", t, "tablePO.tableCode", tag + t,
					"tablePO.tableDesName", tag + t);
		}
		// days is an expression over hours: 16 / 8 gives the 2 the form posts.
		fields(admin, modelId, T, "rq:107", "begindate:109", "enddate:109", "hours:101", "days:203:" + T + "_hours/8", "reason:101",
				"person:211", "dept:212", "files:115");
		fields(admin, modelId, D, "place:101", "cost:101");
		// the form of the form engine (its designer is not in the tree): its tables and their fields
		sql("insert into EZ_FORM (form_name, form_code, form_type, domain_id, createuserid, createorgid) values ('" + tag + "', '" + tag
				+ "', '0', 0, 0, 1)");
		String formId = sql("select form_id from EZ_FORM where form_code='" + tag + "'");
		for (String t : new String[] { T, D }) {
			// The new EZ_FORM_TABLE id is max(id) + 1 read in the same insert, and only T is
			// flagged as the main table.
			sql("insert into EZ_FORM_TABLE (id, form_id, table_id, is_main_table, sort_no) select max_id, " + formId + ", table_id, '"
					+ (t.equals(T) ? 1 : 0) + "', 1 from ttable, (select ifnull(max(id), 0) + 1 max_id from EZ_FORM_TABLE) m where table_name='" + t + "'");
			// Field row ids are the current max id plus each field's sequence, so the fields of
			// one table get distinct ids above any existing one.
			sql("insert into EZ_FORM_FIELD (id, form_table_id, field_id, sort_no) select m.max_id + f.field_sequence, b.id, f.field_id,"
					+ " f.field_sequence from tfield f, ttable t, EZ_FORM_TABLE b, (select ifnull(max(id), 0) max_id from EZ_FORM_FIELD) m"
					+ " where f.field_table=t.table_id and t.table_name='" + t + "' and b.table_id=t.table_id and b.form_id=" + formId);
		}
		TestDb.user(USER, tag + "u", "审批人");
		saveProcess();
		return formId;
	}

	/** Starts the process with the form filled in and sends it on to the approver; answers {record, instance}. */
	private String[] start(WebApp.Client admin) throws Exception {
		// With no task yet, the send starts definition version 1 (tag:1) and moves it to apply for
		// admin.
		assertEquals("1", WebApp.Client.result(admin.post("/ezflowopen!send.action", post(tag, "1", "apply", "0", "admin", "processDefinitionId",
				tag + ":1")).body()));
		// The saved record is found by its unique reason, and the instance by that record as
		// business key.
		String record = sql("select " + T + "_id from " + T + " where " + T + "_reason='" + tag + "北京'");
		String instance = sql("select ID_ from EZ_FLOW_HI_PROCINST where PROC_DEF_ID_ like '" + tag + ":1:%' and BUSINESS_KEY_='" + record + "'");
		String task = sql("select ID_ from EZ_FLOW_RU_TASK where PROC_INST_ID_='" + instance + "'");
		String[] handle = { "taskId", task, "processInstanceId", instance, "ezflowBusinessKey", record, "p_wf_recordId", record };
		// The second send, now naming the task and record, moves the request to approve for USER.
		assertEquals("1", WebApp.Client.result(admin.post("/ezflowopen!send.action", post(tag, "1", "approve", String.valueOf(USER), tag + "u",
				handle)).body()));
		return new String[] { record, instance };
	}

	@Test
	public void aTripRequestIsFilledSentOpenedByTheNextHandlerAndEnded() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		String formId = form(admin);
		// a start whose form names no form is not saved
		assertEquals("-3", WebApp.Client.result(admin.post("/ezflowopen!send.action", post("", "1", "apply", "0", "admin", "processDefinitionId",
				tag + ":1")).body()));
		String[] started = start(admin);
		String record = started[0], instance = started[1];
		// Person and department store "name;id", and files store save names then display names,
		// each comma-ended; days holds the computed 2 and workstatus the save status 1.
		assertEquals("admin,;$0$ 总部;*1* s1.doc,s2.pdf,;行程.doc,票.pdf, 2 1", sql("select concat_ws(' ', " + T + "_person, " + T + "_dept, " + T
				+ "_files, " + T + "_days, " + T + "_workstatus) from " + T + " where " + T + "_id=" + record));
		// Ordering by cost descending lists the two detail rows as 300 then 120.
		assertEquals("北京300 天津120", sql("select group_concat(concat(" + D + "_place, " + D + "_cost) order by " + D + "_cost desc separator ' ')"
				+ " from " + D + " where " + D + "_foreignkey=" + record));

		// the next handler opens it, and reads the form through the XML API
		WebApp.Client next = WebApp.client();
		assertEquals("success", next.login(tag + "u", "pw"));
		// The open task assigned to the approver's account, which the next handler opens.
		String task = sql("select ID_ from EZ_FLOW_RU_TASK where PROC_INST_ID_='" + instance + "' and ASSIGNEE_='" + tag + "u'");
		String page = next.get("/ezflowopen!updateProcess.action?p_wf_openType=waitingDeal&p_wf_taskId=" + task).body();
		assertTrue(page, page.contains("<tr><th>p_wf_cur_activityId</th><td>approve</td></tr>") && page.contains("<tr><th>p_wf_formKey</th><td>"
				+ tag + "</td></tr>"));
		String form = call("<input><cmd>getFormResult</cmd><domain>0</domain><formType>ezform</formType><formId>" + formId + "</formId><infoId>"
				+ record + "</infoId><userId>" + USER + "</userId></input>");
		// The API answers each field with its shown value, its hidden value and, for days, the
		// expression.
		assertTrue(form, form.contains("<value><![CDATA[admin,]]></value><hiddenval><![CDATA[admin,;$0$]]></hiddenval>")
				&& form.contains("<value><![CDATA[总部]]></value>") && form.contains("<expressionval><![CDATA[" + T + "_hours/8]]></expressionval>")
				&& form.contains("<value><![CDATA[2026-12-02 09:00]]></value>") && form.contains("<sysname><![CDATA[" + D + "_place]]></sysname>"));
		// still in its flow: not in the trip list
		assertTrue(admin.get("/kQWorkflow!mytravel_list_data.action?empId=0").body().contains("recordCount:0"));

		// the end's send runs the completing method the page posts (completeData), which ends the record whatever status is posted
		String[] end = post(tag, "1", "endevent1", null, null, "p_wf_completeData", "complete", "taskId", task, "processInstanceId", instance, "ezflowBusinessKey", record, "p_wf_recordId",
				record);
		assertEquals("1", WebApp.Client.result(next.post("/ezflowopen!send.action", end).body()));
		// Both the instance's WHIR_STATUS and the record's workstatus become 100, the
		// completeStauts of the process.
		assertEquals("100 100", sql("select concat(p.WHIR_STATUS, ' ', t." + T + "_workstatus) from EZ_FLOW_HI_PROCINST p, " + T
				+ " t where p.ID_='" + instance + "' and t." + T + "_id=" + record));
		// its print view, from the handler's handled work
		page = next.get("/printEzForm!printEzForm.action?p_wf_openType=dealed&p_wf_taskId=" + task).body();
		assertTrue(page, page.contains("printEzForm -&gt; printEzForm") && page.contains("<tr><th>p_wf_recordId</th><td>" + record + "</td></tr>"));
		String trips = admin.get("/kQWorkflow!mytravel_list_data.action?empId=0").body();
		// Once ended, the trip appears in the list, with hours shown as "16小时" and the person as
		// its name only.
		assertTrue(trips, trips.contains("recordCount:1") && trips.contains("\"hours\":\"16小时\"") && trips.contains("\"person\":\"admin\"")
				&& trips.contains(tag + "北京"));
	}

	@Test
	public void theXmlApiEndsTheFormsRecordFromThePhone() throws Exception {
		// The package code equals the tag, the processPackage the process XML names.
		sql("insert into WF_PACKAGE (wf_package_id, packagename, packagecode, wf_module_id, sort, domain_id) values (" + PACKAGE + ", '" + tag
				+ "', '" + tag + "', 1, 1, '0')");
		form(WebApp.login("admin", "admin"));
		// Runs before the start; the WF_WORK row looked up below is tied to the approver's task
		// through EZFLOWTASKID.
		new SynPoolProcessSet().SynEzFLOWProcess(tag, false);
		String[] started = start(WebApp.login("admin", "admin"));
		String task = sql("select ID_ from EZ_FLOW_RU_TASK where PROC_INST_ID_='" + started[1] + "'");
		String work = sql("select WF_WORK_ID from WF_WORK where WORKSTATUS=0 and EZFLOWTASKID='" + task + "'");
		// The next activity is given as -2 with no users, and the status check below expects the
		// call to end the process.
		String answer = call("<input><cmd>bpm_updateProcess</cmd><wf_work_id>" + work + "</wf_work_id><userId>" + USER + "</userId><userName>审批人"
				+ "</userName><orgId>1</orgId><domain>0</domain><comment>同意</comment><nextAct><activityId>-2</activityId><activityName>-2"
				+ "</activityName><userIds></userIds><userNames></userNames></nextAct></input>");
		assertTrue(answer, answer.contains("<result>1</result>"));
		assertEquals("100 100", sql("select concat(p.WHIR_STATUS, ' ', t." + T + "_workstatus) from EZ_FLOW_HI_PROCINST p, " + T
				+ " t where p.ID_='" + started[1] + "' and t." + T + "_id=" + started[0]));
	}

	@Test
	public void theXmlApisNewFormLeavesOutTheFieldsHiddenOnTheFirstActivity() throws Exception {
		form(WebApp.login("admin", "admin"));
		String form = call("<input><cmd>getNewForm</cmd><domain>0</domain><userId>0</userId><pageId>" + tag + "</pageId><formType>ezform</formType>"
				+ "<processId>" + tag + ":1</processId></input>");
		// The first activity, apply, hides rq, so the new form lists reason but not rq.
		assertTrue(form, form.contains("<sysname><![CDATA[" + T + "_reason]]>") && !form.contains("<sysname><![CDATA[" + T + "_rq]]>"));
	}

	@Test
	public void aPrintedDepartmentFieldShowsItsNameAsText() {
		UI405 dept = new UI405("dept", "dept", "R&D <QA>", "");
		dept.setPrint(true);
		String html = dept.getHtml();
		// In print mode the department name is written as text with &, < and > escaped.
		assertTrue(html, html.contains(">R&amp;D &lt;QA&gt;</div>"));
	}
}
