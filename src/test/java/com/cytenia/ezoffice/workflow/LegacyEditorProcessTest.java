package com.cytenia.ezoffice.workflow;

import static com.cytenia.ezoffice.TestDb.exec;
import static com.cytenia.ezoffice.TestDb.one;
import static com.cytenia.service.webservice.WorkflowWebTest.PAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cytenia.service.webservice.WorkflowWebTest;
import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * A legacy process made through the process editor's screens alone, on a custom form: it stands in
 * the BPM pool from its save on.
 */
@RunWith(WebApp.Runner.class)
public class LegacyEditorProcessTest {

	private final String tag = "e42" + System.nanoTime() % 100000;
	private WebApp.Client admin;

	@Before
	public void form() throws Exception {
		WorkflowWebTest.form();
		admin = WebApp.login("admin", "admin");
		assertEquals("success", WebApp.Client.result(admin.post("/wFPackage!savePackage.action", "packageName", tag + "包", "moduleId", "1")
				.body()));
	}

	@After
	public void clean() throws Exception {
		String processes = "(select wf_workflowprocess_id from wf_workflowprocess p, wf_package k where p.wf_package_id=k.wf_package_id and"
				+ " k.packagename='" + tag + "包')";
		exec("delete from EZ_BPMPOOL_PROCINST where POOL_OLDPROCESS_ID in " + processes);
		exec("delete from wf_work where workprocess_id in " + processes);
		String ids = one("select group_concat(wf_workflowprocess_id) from " + processes + " p");
		if (ids != null)
			admin.post("/wFProcess!deleteProcess.action", "wfWorkFlowProcessId", ids);
		admin.post("/wFPackage!deletePackage.action", "wfPackageId", one("select wf_package_id from wf_package where packagename='" + tag + "包'"));
		WorkflowWebTest.clean();
	}

	/** A process saved in the editor on the form, admin alone may start it; its id. */
	private String process(String name) throws Exception {
		assertEquals("success", WebApp.Client.result(admin.post("/wFProcess!saveProcess.action", "packageId",
				one("select wf_package_id from wf_package where packagename='" + tag + "包'"), "moduleId", "1", "processPO.workFlowProcessName",
				tag + name, "processPO.processType", "1", "processPO.accessDatabaseId", "" + PAGE, "processPO.formType", "1",
				"processPO.usePerson", "$0$", "processPO.formClassName", "Workflow").body()));
		return one("select wf_workflowprocess_id from wf_workflowprocess where workflowprocessname='" + tag + name + "'");
	}

	@Test
	public void aProcessSavedOrCopiedInTheEditorStandsInThePoolAtOnce() throws Exception {
		String p = process("报销");
		String canStart = "/bpmscope!canStart.action?moduleId=1";
		assertTrue(admin.get(canStart).body().contains(tag + "报销"));
		assertFalse(WebApp.login("x35a", "pw").get(canStart).body().contains(tag + "报销"));
		// its category is not deleted while it holds the process
		assertEquals("流程包下有流程，不能删除！", WebApp.Client.result(admin.post("/wFPackage!deletePackage.action", "wfPackageId",
				one("select wf_package_id from wf_package where packagename='" + tag + "包'")).body()));

		assertEquals("success", WebApp.Client.result(admin.post("/wFProcess!copyProcess.action", "wfWorkFlowProcessId", p).body()));
		assertTrue(admin.get(canStart).body().contains(tag + "报销(复制)"));
	}
}
