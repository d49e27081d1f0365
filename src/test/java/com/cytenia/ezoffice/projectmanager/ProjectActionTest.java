package com.cytenia.ezoffice.projectmanager;

import static com.cytenia.start.TestDb.grantAdmin;
import static com.cytenia.start.TestDb.removeUser;
import static com.cytenia.start.TestDb.revokeAdmin;
import static com.cytenia.start.TestDb.saveDesign;
import static com.cytenia.start.TestDb.sql;
import static com.cytenia.start.TestDb.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cytenia.ezoffice.bpm.bd.BPMProcessBD;
import com.cytenia.ezoffice.bpm.po.BPMProcessPO;
import com.cytenia.ezoffice.projectmanager.bd.ProjectManagerBD;
import com.cytenia.ezoffice.projectmanager.po.ProjectPO;
import com.cytenia.start.WebApp;

import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Projects through project!*: the project flow chosen from the BPM pool (module 91) and the
 * start form it opens, for who holds the right to add (PJ*01*01); projects listed, searched, changed
 * and deleted within the right to view (PJ*01*02); another employee's projects listed from the HR
 * screens (from=hrm) and employee verify codes given to who holds the employee records rights
 * (07*01*01, 07*01*03); the completion rate changed and the project log shown.
 */
@RunWith(WebApp.Runner.class)
public class ProjectActionTest {

	private final long id = 960000 + System.nanoTime() % 30000;
	private final String tag = "pj" + id;

	@After
	public void remove() throws Exception {
		revokeAdmin(id);
		sql("delete from oa_project where name like '" + tag + "%'");
		sql("delete from ez_bpmpool_process_startuser where pool_process_id in (select pool_process_id from ez_bpmpool_process where pool_process_name='" + tag + "')");
		sql("delete from ez_bpmpool_processpackage where packageid=" + id);
		sql("delete from ez_bpmpool_process where pool_process_name='" + tag + "'");
		sql("delete from wf_package where wf_package_id=" + id);
		sql("delete from EZ_FLOW_RE_PROCDEF where KEY_='key" + tag + "'");
		sql("delete from EZ_FLOW_RE_ACTIVITY where PROCESSID_='key" + tag + "'");
		sql("delete from EZ_FLOW_DE_DESIGNER where PROCESSID='key" + tag + "'");
	}

	private void project(String name) throws Exception {
		ProjectPO project = new ProjectPO();
		project.setName(name);
		project.setCode("P" + name);
		project.setStatus(1);
		project.setManagerId(0L);
		project.setManagerName("系统管理员");
		project.setMemberIds("");
		project.setCreateEmpId(0L);
		project.setCreateOrgId(1L);
		project.setCreateDate(new Date());
		project.setDomainId(0L);
		project.setAppStatus("1");
		new ProjectManagerBD().saveProject(project);
	}

	@Test
	public void theFlowIsChosenFromThePoolAndProjectsAreListed() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		assertTrue(admin.get("/project!selectWorkFlow.action").body().contains("selectWorkFlow -&gt; noright"));

		sql("insert into wf_package (wf_package_id, packagename, packagecode, wf_module_id, sort, domain_id) values (" + id + ", '项目', 'J" + id
				+ "', 91, 1, '0')");
		saveDesign("key" + tag, tag, "<definitions xmlns=\"http://www.omg.org/spec/BPMN/20100524/MODEL\"><process id=\"key" + tag + "\" name=\"" + tag
				+ "\"><startEvent id=\"start\"/><userTask id=\"apply\" name=\"立项\"/><sequenceFlow id=\"f1\" sourceRef=\"start\" targetRef=\"apply\"/>"
				+ "</process></definitions>");
		BPMProcessPO po = new BPMProcessPO();
		po.setPoolProcessType(1);
		po.setPoolProcessName(tag);
		po.setPoolEzFlowProcessKey("key" + tag);
		po.setPoolProcessCreateTime(new Date());
		po.setPackageIds("$" + id + "$");
		po.setCanStartUserIds("$0$");
		Long flow = new BPMProcessBD().addBPMProcessPO(po);
		grantAdmin(id, "PJ*01*01");
		String choice = admin.get("/project!selectWorkFlow.action").body();
		assertTrue(choice, choice.contains(tag));
		String form = admin.get("/project!addProject.action?p_wf_pool_processId=" + flow).body().replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ");
		assertTrue(form, form.contains("p_wf_processDefinitionKey key" + tag) && form.contains("project!approvalProject.action"));

		project(tag + "甲");
		project(tag + "乙");
		String list = admin.post("/project!projectListData.action", "searchName", tag).body();
		assertTrue(list, list.contains("recordCount:2"));
		assertTrue(admin.post("/project!projectListData.action", "searchName", tag + "乙").body().contains("recordCount:1"));
	}

	@Test
	public void aProjectIsChangedAndDeletedOnlyWithinTheViewersScope() throws Exception {
		project(tag + "丙");
		String project = sql("select id from oa_project where name='" + tag + "丙'");
		user(9913013, "pj13other", "pj13乙");
		sql("insert into org_rightscope (rightscope_id, rightscopetype, domain_id, emp_id, right_id) select " + (id + 1) + ", 1, '0', 9913013, right_id"
				+ " from org_right where rightcode='PJ*01*02' order by right_id limit 1");
		try {
			WebApp.Client other = WebApp.login("pj13other", "pw");
			other.post("/project!updateProject.action", "projectPO.id", project, "projectPO.name", tag + "丁", "projectPO.code", "P" + tag);
			other.post("/project!delProject.action", "id", project);
			assertEquals(tag + "丙", sql("select name from oa_project where id=" + project));
			grantAdmin(id, "PJ*01*02");
			assertEquals("success", WebApp.Client.result(WebApp.login("admin", "admin").post("/project!delProject.action", "id", project).body()));
			assertNull(sql("select id from oa_project where id=" + project));
		} finally {
			revokeAdmin(id + 1);
			removeUser(9913013);
		}
	}

	@Test
	public void anotherEmployeesProjectsAndTheRateStayWithinTheRightsAndTheLogShowsItsText() throws Exception {
		project(tag + "戊");
		project(tag + "己");
		String project = sql("select id from oa_project where name='" + tag + "戊'");
		user(9913068, "pj68other", "pj68乙");
		sql("update oa_project set managerid=9913068, createempid=9913068 where name='" + tag + "己'");
		try {
			WebApp.Client other = WebApp.login("pj68other", "pw");
			WebApp.Client admin = WebApp.login("admin", "admin");
			assertTrue(other.post("/project!projectMyListData.action", "from", "hrm", "empId", "0", "searchName", tag).body().contains("recordCount:0"));
			assertTrue(admin.post("/project!projectMyListData.action", "from", "hrm", "empId", "9913068", "searchName", tag).body().contains("recordCount:0"));
			assertTrue(other.post("/project!getEmployeeVerifyCode.action", "empId", "0").body().contains("noright"));
			grantAdmin(id, "07*01*01");
			String list = admin.post("/project!projectMyListData.action", "from", "hrm", "empId", "9913068", "searchName", tag).body();
			assertTrue(list, list.contains("recordCount:1") && list.contains(tag + "己"));
			assertFalse(admin.post("/project!getEmployeeVerifyCode.action", "empId", "9913068").body().contains("noright"));

			other.post("/project!modifyFinishRate.action", "id", project, "rate", "90");
			assertNull(sql("select project_finishrate from oa_project where id=" + project));
			admin.post("/project!modifyFinishRate.action", "id", project, "rate", "30");
			assertEquals("30", sql("select project_finishrate from oa_project where id=" + project));
			String log = sql("select id from oa_projecthistory where projectid=" + project);
			admin.post("/project!modifyLogReason.action", "logContent", log + "-5 < 10 & 'rising'");
			String shown = other.get("/project!getViewProjectLog.action?projectId=" + project).body();
			assertTrue(shown, shown.contains("5 &lt; 10 &amp; &apos;rising&apos;"));
		} finally {
			sql("delete from oa_projecthistory where projectid=" + project);
			removeUser(9913068);
		}
	}
}
