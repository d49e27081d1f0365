/*
 * Tests flow monitoring as admin. process reuses WorkflowWebTest's process, form page and table,
 * and marks the table's fields as listable and queryable so the monitor can show and search them;
 * clean removes everything again. start begins a record through the workflow web service, with
 * admin (user 0) as transactor and only the title field filled. Visibility rests on the process's
 * administrator column, which the first test changes midway. It also rests on the maintainers of
 * EzFlow definitions, which the second test seeds and removes in finally so they never reach other
 * tests.
 */
package com.cytenia.ezoffice.monitor;

import static com.cytenia.ezoffice.TestDb.exec;
import static com.cytenia.ezoffice.TestDb.one;
import static com.cytenia.service.webservice.WorkflowWebTest.PAGE;
import static com.cytenia.service.webservice.WorkflowWebTest.PROCESS;
import static com.cytenia.service.webservice.WorkflowWebTest.TABLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.service.webservice.GeneralWebTest;
import com.cytenia.service.webservice.WorkflowWebTest;
import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Flow monitoring (workflowDealSearch): a process's records searched by their form fields, seen only by
 * its administrators, who may end a record's flow.
 */
public class WorkflowDealSearchTest {

	@Before
	public void process() throws Exception {
		WorkflowWebTest.process();
		exec("update tfield set field_list=1, field_query=1 where field_table=" + TABLE);
	}

	@After
	public void clean() throws Exception {
		WorkflowWebTest.clean();
	}

	/**
	 * The XML follows the workflow_sendFirst command: domain 0, the form's main table whir$x35t
	 * with one field, and $0$ as the transactors.
	 */
	private static void start(String title) throws Exception {
		GeneralWebTest.call("<input><cmd>workflow_sendFirst</cmd><domain>0</domain><userId>0</userId><userName>admin</userName><orgId>1</orgId>"
				+ "<orgName>org</orgName><orgIdString>$1$</orgIdString><workflow><processId>" + PROCESS + "</processId><activityId></activityId>"
				+ "<mainLinkFile></mainLinkFile><cancelHref></cancelHref><transactors>$0$</transactors><transactorNames>admin</transactorNames>"
				+ "<businessId></businessId></workflow><formData><moduleType>form</moduleType><operateType>1</operateType><infoId></infoId><pageId>"
				+ PAGE + "</pageId><userId>0</userId><mainTable><tableName>whir$x35t</tableName><fields><field><fieldName>whir$x35t_title</fieldName>"
				+ "<value>" + title + "</value></field></fields></mainTable></formData></input>");
	}

	@Test
	public void aProcessAdministratorSearchesItsRecords() throws Exception {
		start("x35 一");
		start("x35 二");
		WebApp.Client admin = WebApp.login("admin", "admin");
		String list = "/workflowDealSearch!deallist.action?pageId=" + PAGE + "&processId=" + PROCESS + "&startPage=1";
		// Admin is not yet the process's administrator, so the list holds no records.
		assertTrue(admin.get(list).body().contains("recordCount:0"));

		exec("update wf_workflowprocess set processadminperson='$0$' where wf_workflowprocess_id=" + PROCESS);
		String all = admin.get(list).body();
		assertTrue(all, all.contains("recordCount:2") && all.contains("x35 一") && all.contains("x35 二") && all.contains("\"WORKCURSTEP\":\"admin\""));
		// A field filter needs the field's type as name_type; matching on part of the title, "二"
		// finds only the second record.
		String found = admin.get(list + "&whir$x35t_title_type=varchar&whir$x35t_title=" + java.net.URLEncoder.encode("二", "UTF-8")).body();
		assertTrue(found, found.contains("recordCount:1") && found.contains("x35 二"));
		// the administrator ends one record's flow: its work to handle is done, its submitter's copy finished
		String one = one("select whir$x35t_id from whir$x35t where whir$x35t_title='x35 一'");
		assertEquals("success", WebApp.Client.result(admin.post("/workflowDealSearch!forceCompleteWork.action", "recordId", one).body()));
		// The ended record's statuses among 0, 1, 100 and 101, ordered by start flag, read 101
		// then 100 after forceCompleteWork.
		assertEquals("101,100", one("select group_concat(workstatus order by workstartflag) from wf_work where workrecord_id=" + one
				+ " and workstatus in (0, 1, 100, 101)"));
		// The other record's pending work is untouched, so one open work of status 0 remains in
		// the process.
		assertEquals("1", one("select count(*) from wf_work where workprocess_id=" + PROCESS + " and workstatus=0"));
		// The pool row of the ended record shows status 100, the handling-finished activity name
		// and no users left to act.
		assertEquals("100|办理完毕|", one("select concat(POOL_WORKSTATUS, '|', POOL_NOWACTIVITYNAMES, '|', POOL_NOWDEALWITHUSERS) from"
				+ " EZ_BPMPOOL_PROCINST where POOL_RECORD_ID=" + one));
	}

	/** EzFlow monitoring (ezFLOWDealSearch): a process's maintainer ends its instances, not those of a process he does not maintain. */
	@Test
	public void aMaintainerEndsOnlyTheInstancesOfHisProcess() throws Exception {
		exec("insert into EZ_FLOW_RE_PROCDEF(ID_,KEY_,NAME_,VERSION_,WHIR_PROCESSCANMODIFYUSERS) values ('x35a:1','x35a','A',1,'$0$'),('x35b:1','x35b','B',1,'$77$')");
		exec("insert into EZ_FLOW_HI_PROCINST(ID_,PROC_DEF_ID_,START_TIME_) values ('9935001','x35a:1',now()),('9935002','x35b:1',now())");
		try {
			WebApp.Client admin = WebApp.login("admin", "admin");
			String end = "/ezFLOWDealSearch!deleteWorkLog.action";
			// Admin maintains only x35a ($0$), so ending an instance of x35b, maintained by $77$,
			// is refused with noright.
			assertTrue(admin.post(end, "p_wf_processInstanceId", "9935002", "status", "0").body().contains("deleteWorkLog -&gt; noright"));
			assertEquals("success", WebApp.Client.result(admin.post(end, "p_wf_processInstanceId", "9935001", "status", "0").body()));
		} finally {
			exec("delete from EZ_FLOW_HI_PROCINST where ID_ in ('9935001','9935002')");
			exec("delete from EZ_FLOW_RE_PROCDEF where ID_ in ('x35a:1','x35b:1')");
		}
	}
}
