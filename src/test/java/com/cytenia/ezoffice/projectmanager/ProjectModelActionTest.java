/*
 * Checks that project templates can be made only after the setting right is granted, and that each
 * template refers to a project-pool flow. The test builds a package of module 91 and two pool
 * processes in it, saves a type and two templates, then adds two tasks to one template and checks
 * their order. Every name carries the test's id, and remove() deletes by it, handling template
 * tasks before templates and pool start users before pool processes.
 */
package com.cytenia.ezoffice.projectmanager;

import static com.cytenia.start.TestDb.grantAdmin;
import static com.cytenia.start.TestDb.revokeAdmin;
import static com.cytenia.start.TestDb.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.ezoffice.bpm.bd.BPMProcessBD;
import com.cytenia.ezoffice.bpm.po.BPMProcessPO;
import com.cytenia.start.WebApp;

import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Project templates through projectModel!*: each template names a project flow of the BPM process
 * pool (module 91, a process in a package of that module that the administrator may start).
 */
@RunWith(WebApp.Runner.class)
public class ProjectModelActionTest {

	/**
	 * The id is the package id, the grant holder, and the suffix of every template, type and flow
	 * name.
	 */
	private final long id = 910000 + System.nanoTime() % 40000;

	@After
	public void remove() throws Exception {
		revokeAdmin(id);
		sql("delete from OA_PROJECT_TASK_MODEL where projectmodel_id in (select id from oa_project_model where modelname like '模板" + id + "%')");
		sql("delete from oa_project_model where modelname like '模板" + id + "%'");
		sql("delete from oa_project_type where name='类型" + id + "'");
		sql("delete from ez_bpmpool_process_startuser where pool_process_id in (select pool_process_id from ez_bpmpool_process where pool_process_name like '流程" + id + "%')");
		sql("delete from ez_bpmpool_processpackage where packageid=" + id);
		sql("delete from ez_bpmpool_process where pool_process_name like '流程" + id + "%'");
		sql("delete from wf_package where wf_package_id=" + id);
	}

	/**
	 * Adds a pool process in the test's package, with the key "key" plus its name and "$0$" as the
	 * users who may start it. Returns the new pool process id.
	 */
	private Long poolProcess(String name) {
		BPMProcessPO po = new BPMProcessPO();
		po.setPoolProcessType(1);
		po.setPoolProcessName(name);
		po.setPoolEzFlowProcessKey("key" + name);
		po.setPoolProcessCreateTime(new Date());
		po.setPackageIds("$" + id + "$");
		po.setCanStartUserIds("$0$");
		return new BPMProcessBD().addBPMProcessPO(po);
	}

	@Test
	public void templatesNameTheirFlowAndOnlyTheSettingRightMayMakeThem() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		// Without the grant, the add page answers noright.
		assertTrue(admin.get("/projectModel!addProjectModel.action").body().contains("addProjectModel -&gt; noright"));

		sql("insert into wf_package (wf_package_id, packagename, packagecode, wf_module_id, sort, domain_id) values (" + id + ", '项目流程', 'P" + id
				+ "', 91, 1, '0')");
		Long first = poolProcess("流程" + id + "甲");
		Long second = poolProcess("流程" + id + "乙");
		// The pool process is given only a package, yet it ends up with module 91, the module of
		// that package.
		assertEquals("91", sql("select pool_moduleid from ez_bpmpool_process where pool_process_id=" + first));
		grantAdmin(id, "PJ*01*03");
		String add = admin.get("/projectModel!addProjectModel.action").body();
		// Both flows of the package are offered on the add page.
		assertTrue(add, add.contains("流程" + id + "甲") && add.contains("流程" + id + "乙"));

		// Templates name a project type, so one is saved first.
		assertEquals("success", WebApp.Client.result(admin.post("/projectType!saveProjectType.action", "projectTypePO.name", "类型" + id).body()));
		String type = sql("select id from oa_project_type where name='类型" + id + "'");
		assertEquals("success", WebApp.Client.result(admin.post("/projectModel!saveProjectModel.action", "projectModelPO.MODELNAME", "模板" + id + "甲",
				"projectModelPO.projectTypeID", type, "projectModelPO.flowId", first.toString()).body()));
		assertEquals("success", WebApp.Client.result(admin.post("/projectModel!saveProjectModel.action", "projectModelPO.MODELNAME", "模板" + id + "乙",
				"projectModelPO.projectTypeID", type, "projectModelPO.flowId", second.toString()).body()));

		String list = admin.get("/projectModel!projectModelListData.action?searchModelName=" + id).body();
		// The list is JSON: both templates are counted, and the flow's name appears under
		// workFlowProcessName.
		assertTrue(list, list.contains("recordCount:2") && list.contains("\"workFlowProcessName\":\"流程" + id + "乙\""));

		// a template's tasks (projectTask!saveTaskByModel), listed in their order
		String model = sql("select id from oa_project_model where modelname='模板" + id + "甲'");
		// Both tasks are top-level (parent 0) and sent with the same insert position. The check
		// below shows they are listed in the order they were saved.
		for (String task : new String[] { "勘察", "设计" }) {
			assertEquals("success", WebApp.Client.result(admin.post("/projectTask!saveTaskByModel.action", "projectTaskModelPO.TASKNAME", task,
					"projectTaskModelPO.projectModelID", model, "projectTaskModelPO.TASKPARENTID", "0", "formInsertReferId", "-1", "formInsertSite", "1",
					"projectTaskModelPO.TASKBEGINTIME", "2026-12-01", "projectTaskModelPO.TASKENDTIME", "2026-12-10").body()));
		}
		String tasks = admin.get("/projectTask!taskListByModelData.action?projectModelId=" + model).body();
		// indexOf compares where the two titles first appear, so "勘察" must come before "设计". The
		// end date must come back as sent.
		assertTrue(tasks, tasks.contains("recordCount:2") && tasks.indexOf("勘察") < tasks.indexOf("设计") && tasks.contains("2026-12-10"));
	}
}
