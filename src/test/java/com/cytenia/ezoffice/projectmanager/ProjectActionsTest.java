/*
 * Covers project types through the projectType actions, and task budgets and task snapshots on a
 * project and task saved directly through ProjectManagerBD. Every row made carries the test's id
 * in its name: the type name, "项目" plus id for the project and "任务" plus id for the task. remove()
 * uses these names to delete task links, snapshots, task executions, tasks, the project and then
 * the types, dependents first.
 */
package com.cytenia.ezoffice.projectmanager;

import static com.cytenia.start.TestDb.grantAdmin;
import static com.cytenia.start.TestDb.revokeAdmin;
import static com.cytenia.start.TestDb.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cytenia.ezoffice.projectmanager.bd.ProjectManagerBD;
import com.cytenia.ezoffice.projectmanager.po.ProjectPO;
import com.cytenia.ezoffice.projectmanager.po.ProjectTypePO;
import com.cytenia.ezoffice.workmanager.taskcenter.po.TaskPO;
import com.cytenia.start.WebApp;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Project types through projectType!* as the administrator holding the setting right PJ*01*03,
 * and task budgets through projectTaskBudget!* on a project and task made through
 * ProjectManagerBD (the project and task actions wait on the bpm part).
 */
@RunWith(WebApp.Runner.class)
public class ProjectActionsTest {

	/**
	 * The id doubles as the holder of the admin grant and the suffix in all the names.
	 */
	private final long id = 950000 + System.nanoTime() % 40000;
	private final String type = "类型" + id;

	@After
	public void remove() throws Exception {
		revokeAdmin(id);
		sql("delete from oa_project_task where project_id in (select id from oa_project where name='项目" + id + "')");
		sql("delete from oa_tasksnap where projectid in (select id from oa_project where name='项目" + id + "')");
		sql("delete from oa_taskexec where task_id in (select task_id from oa_task where tasktitle='任务" + id + "')");
		sql("delete from oa_task where tasktitle='任务" + id + "'");
		sql("delete from oa_project where name='项目" + id + "'");
		// The pattern also catches the renamed type, whose name is the original plus "改".
		sql("delete from oa_project_type where name like '" + type + "%'");
	}

	/**
	 * Saves a project of the given type. The id that saveProject returns is set back on the
	 * object, so callers can read it through getId().
	 */
	private ProjectPO project(Long typeId) throws Exception {
		ProjectManagerBD bd = new ProjectManagerBD();
		ProjectPO project = new ProjectPO();
		project.setName("项目" + id);
		project.setCode("P" + id);
		project.setProjectType(bd.loadProjectType(typeId));
		project.setStatus(1);
		project.setManagerId(0L);
		project.setManagerName("系统管理员");
		project.setMemberIds("");
		project.setCreateEmpId(0L);
		project.setCreateOrgId(1L);
		project.setCreateDate(new Date());
		project.setDomainId(0L);
		project.setAppStatus("1");
		// saveProject's return value is used as the new project's id.
		project.setId(bd.saveProject(project));
		return project;
	}

	@Test
	public void typesAreNamedOnceAndKeptWhileAProjectUsesThem() throws Exception {
		// The setting right is needed before the type actions succeed.
		grantAdmin(id, "PJ*01*03");
		WebApp.Client admin = WebApp.login("admin", "admin");
		assertEquals("success", WebApp.Client.result(admin.post("/projectType!saveProjectType.action", "projectTypePO.name", type,
				"projectTypePO.description", "基建").body()));
		assertFalse("success".equals(WebApp.Client.result(admin.post("/projectType!saveProjectType.action", "projectTypePO.name", type).body())));
		assertEquals("1", sql("select count(*) from oa_project_type where name='" + type + "'"));
		// The search term is just the id digits, which appear in the type name.
		assertTrue(admin.get("/projectType!projectTypeListData.action?searchName=" + id).body().contains(type));

		String typeId = sql("select id from oa_project_type where name='" + type + "'");
		assertEquals("success", WebApp.Client.result(admin.post("/projectType!updateProjectType.action", "projectTypePO.id", typeId,
				"projectTypePO.name", type + "改", "projectTypePO.description", "基建工程").body()));
		assertEquals("基建工程", sql("select description from oa_project_type where id=" + typeId));

		project(Long.valueOf(typeId));
		// A type that a project still uses cannot be deleted, and its row stays.
		assertFalse("success".equals(WebApp.Client.result(admin.get("/projectType!batchDelete.action?id=" + typeId).body())));
		assertEquals("1", sql("select count(*) from oa_project_type where id=" + typeId));
		// The project is removed with SQL so the same type can then be deleted.
		sql("delete from oa_project where name='项目" + id + "'");
		assertEquals("success", WebApp.Client.result(admin.get("/projectType!batchDelete.action?id=" + typeId).body()));
		assertEquals("0", sql("select count(*) from oa_project_type where id=" + typeId));
	}

	/** A project of a new type with one task of budget 5000, made through ProjectManagerBD as the project actions would. */
	private ProjectPO projectWithTask() throws Exception {
		ProjectManagerBD bd = new ProjectManagerBD();
		ProjectTypePO projectType = new ProjectTypePO();
		projectType.setName(type);
		projectType.setDomainId(0L);
		// saveProjectType returns the new type's id, which project() loads the type by.
		ProjectPO project = project(bd.saveProjectType(projectType));
		TaskPO task = new TaskPO();
		task.setTaskTitle("任务" + id);
		task.setTaskBudget(5000.0);
		task.setTaskPrincipals("$0$");
		task.setTaskPrincipalNames("系统管理员");
		task.setTaskDomainId(0L);
		task.setTaskParentId(0L);
		task.setTaskStatus(1);
		task.setProject(new HashSet(Collections.singleton(project)));
		// addTask returns the new task's id, which must be positive.
		Long taskId = bd.addTask(task, "-1", "1", new HashMap(Collections.singletonMap("0", "1")), project.getId().toString());
		assertTrue(taskId > 0);
		return project;
	}

	@Test
	public void aTaskBudgetIsListedWithItsProject() throws Exception {
		ProjectPO project = projectWithTask();
		String list = WebApp.login("admin", "admin").get("/projectTaskBudget!budgetListData.action?fromFlag=mineProject&projectId="
				+ project.getId()).body();
		// The budget of 5000.0 must show up as text containing "5000".
		assertTrue(list, list.contains("任务" + id) && list.contains("5000"));
	}

	/** Snapshots of a project's tasks (ProjectTaskAction, out with the bpm part, at its BD): each one a new version, read back by version. */
	@Test
	public void eachSnapshotIsANewVersionOfTheTasks() throws Exception {
		ProjectPO project = projectWithTask();
		ProjectManagerBD bd = new ProjectManagerBD();
		// Each saveSnap call returns true and adds one version.
		assertTrue(bd.saveSnap(project.getId(), project.getName(), 0L, "系统管理员"));
		assertTrue(bd.saveSnap(project.getId(), project.getName(), 0L, "系统管理员"));
		// After two snapshots, the first version listed is "V2", so the newest comes first.
		assertEquals("V2", ((Object[]) bd.getSnapVersionList(project.getId()).get(0))[0]);
		// Version "V1" still holds the task as it was, read back by its title.
		assertEquals("任务" + id, ((com.cytenia.ezoffice.workmanager.taskcenter.po.TaskSnapPO) bd.getSnapVerListByParameter(project.getId(), "V1").get(0)).getTaskTitle());
	}
}
