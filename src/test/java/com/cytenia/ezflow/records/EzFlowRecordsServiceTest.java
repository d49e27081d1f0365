package com.cytenia.ezflow.records;

import static com.cytenia.start.TestDb.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cytenia.service.api.ezflowservice.EzFlowAutoTranService;
import com.cytenia.service.api.ezflowservice.EzFlowCommentService;
import com.cytenia.service.api.ezflowservice.EzFlowDesignerService;
import com.cytenia.service.api.ezflowservice.EzFlowLogService;
import com.cytenia.service.api.ezflowservice.EzFlowProcessDraftService;
import com.cytenia.start.WebApp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.activiti.engine.impl.persistence.entity.WhirEzFlowCommentEntity;
import org.activiti.engine.impl.persistence.entity.WhirEzFlowDesignerEntity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The workflow engine's records as the program's own services keep them through the engine
 * (Whir_AllService): the designer's processes and their list, drafts (and their list screen),
 * comments and the action log.
 */
@RunWith(WebApp.Runner.class)
public class EzFlowRecordsServiceTest {

	private final String tag = "rcs" + System.nanoTime() % 100_000_000L;

	@After
	public void clean() throws Exception {
		sql("delete from EZ_FLOW_RE_PACK_PDE where PACKAGEID_ like '" + tag + "%'");
		sql("delete from EZ_FLOW_RE_PACKAGE where PACKAGEID like '" + tag + "%'");
		sql("delete from EZ_FLOW_RE_ACTIVITY where PROCESSID_ like '%" + tag + "%'");
		sql("delete from EZ_FLOW_DE_DESIGNER where PROCESSID like '%" + tag + "%'");
		sql("delete from EZ_FLOW_RU_PROCDRAFT where PROC_DEF_KEY_='" + tag + "'");
		sql("delete from EZ_FLOW_RE_COMMENT where PROCESSINSTANCEID='" + tag + "'");
		sql("delete from EZ_FLOW_ACTION_LOG where PROCESSINSTANCEID='" + tag + "'");
		sql("delete from EZ_FLOW_RE_AUTOTRAN where CURUSERACCOUNT='" + tag + "'");
		sql("delete from wf_work where ezflowtaskid='" + tag + "'");
	}

	private static Map<String, Object> map(Object... keysAndValues) {
		Map<String, Object> map = new HashMap<String, Object>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			map.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return map;
	}

	private String saveProcess(String key, String name, String packageId) {
		String xml = "<definitions xmlns=\"http://www.omg.org/spec/BPMN/20100524/MODEL\" xmlns:whir=\"http://cytenia.com/ezFlow\">"
				+ "<process id=\"" + key + "\" name=\"" + name + "\"><startEvent id=\"start\"/><userTask id=\"apply\" name=\"申请\"/>"
				+ "<userTask id=\"approve\" name=\"审批\"/><endEvent id=\"end\"/><sequenceFlow id=\"f1\" sourceRef=\"start\" targetRef=\"apply\"/>"
				+ "<sequenceFlow id=\"f2\" sourceRef=\"apply\" targetRef=\"approve\"/><sequenceFlow id=\"f3\" sourceRef=\"approve\" targetRef=\"end\"/>"
				+ "</process><BPMNDiagram><BPMNPlane bpmnElement=\"" + key + "\" id=\"BPMNPlane_" + key + "\"/></BPMNDiagram></definitions>";
		return new EzFlowDesignerService().insert(map("createOrgId", "1", "createUserId", "0", "createUserName", "系统管理员", "designerXml", xml,
				"domainId", "0", "processId", key, "processName", name, "packageId", packageId, "sort", "1"));
	}

	@Test
	public void processesAreListedUnderTheirPackageAndCopied() throws Exception {
		sql("insert into EZ_FLOW_RE_PACKAGE (ID, PACKAGEID, PACKAGENAME, SORT) values ('" + tag + "', '" + tag + "p', '" + tag + "类', 1)");
		saveProcess(tag + "a", tag + "请假", tag + "p");
		saveProcess(tag + "b", tag + "报销", tag + "p");
		EzFlowDesignerService designers = new EzFlowDesignerService();
		assertTrue(designers.checkProcessRepeat(map("processId", tag + "a", "processName", "另一个")));
		assertEquals("2", sql("select count(*) from EZ_FLOW_RE_ACTIVITY where PROCESSID_='" + tag + "a'"));

		Map<String, Object> query = map("packageName", tag, "createUserId", "0", "createOrgId", "1", "start", "0");
		List<?> list = designers.list(query);
		assertEquals(2, list.size());
		assertEquals(2L, designers.listCount(map("packageName", tag, "createUserId", "0", "createOrgId", "1")));
		assertEquals(tag + "p", ((WhirEzFlowDesignerEntity) list.get(0)).getPackageId());

		String id = sql("select ID from EZ_FLOW_DE_DESIGNER where PROCESSID='" + tag + "a'");
		sql("update EZ_FLOW_DE_DESIGNER set PROCESS_ADMIN_USERIDS='$admin$', PROCESS_ADMIN_GROUPIDS='@g1@' where ID='" + id + "'");
		designers.copy(map("ids", id, "createOrgId", "1", "createUserId", "0", "createUserName", "系统管理员", "domainId", "0"));
		designers.copy(map("ids", id, "createOrgId", "1", "createUserId", "0", "createUserName", "系统管理员", "domainId", "0"));
		String copied = sql("select DESIGNERXML from EZ_FLOW_DE_DESIGNER where PROCESSID='copy_" + tag + "a_2'");
		assertTrue(copied, copied.contains("id=\"copy_" + tag + "a_2\""));
		assertEquals("$admin$|@g1@", sql("select concat(PROCESS_ADMIN_USERIDS, '|', PROCESS_ADMIN_GROUPIDS) from EZ_FLOW_DE_DESIGNER where PROCESSID='copy_" + tag + "a'"));
		assertEquals("2", sql("select count(*) from EZ_FLOW_RE_PACK_PDE where PROCESSID_ like 'copy_" + tag + "a%'"));
	}

	@Test
	public void draftsOfTheUserAreListedByTitleAndDeleted() throws Exception {
		EzFlowProcessDraftService drafts = new EzFlowProcessDraftService();
		for (String title : new String[] { tag + "5%a", tag + "5xa" }) {
			drafts.insert(map("whir_formkey", "f", "business_key", "1", "whir_remindtitle", title, "proc_def_key", tag, "proc_def_name", "请假",
					"create_userid", "0", "create_username", "系统管理员", "create_useraccount", "admin", "create_orgid", "1", "create_orgname", "单位"));
		}
		WebApp.Client admin = WebApp.login("admin", "admin");
		String list = admin.post("/ezFlowDraft!list.action", "whir_remindtitle", tag).body();
		assertTrue(list, list.contains("recordCount:2"));
		list = admin.post("/ezFlowDraft!list.action", "whir_remindtitle", tag + "5%").body();
		assertTrue(list, list.contains("recordCount:1") && list.contains(tag + "5%a"));

		String id = sql("select ID_ from EZ_FLOW_RU_PROCDRAFT where WHIR_REMINDTITLE='" + tag + "5xa'");
		admin.post("/ezFlowDraft!delete.action", "id", id);
		assertEquals("1", sql("select count(*) from EZ_FLOW_RU_PROCDRAFT where PROC_DEF_KEY_='" + tag + "'"));

		for (String title : new String[] { "一", "二", "三" }) {
			drafts.insert(map("whir_formkey", "f", "business_key", "1", "whir_remindtitle", title, "proc_def_key", tag, "proc_def_name", "请假",
					"create_userid", "0", "create_username", "系统管理员", "create_useraccount", tag, "create_orgid", "1", "create_orgname", "单位"));
		}
		assertEquals(1, drafts.list(map("userAccount", tag, "off", "1", "pageSize", "1")).size());
	}

	@Test
	public void aDraftIsDeletedByItsMakerOnly() throws Exception {
		EzFlowProcessDraftService drafts = new EzFlowProcessDraftService();
		for (String account : new String[] { "admin", tag }) {
			drafts.insert(map("whir_formkey", "f", "business_key", "1", "whir_remindtitle", account, "proc_def_key", tag, "proc_def_name", "请假",
					"create_userid", "0", "create_username", "系统管理员", "create_useraccount", account, "create_orgid", "1", "create_orgname", "单位"));
		}
		String mine = sql("select ID_ from EZ_FLOW_RU_PROCDRAFT where PROC_DEF_KEY_='" + tag + "' and CREATE_USERACCOUNT_='admin'");
		String others = sql("select ID_ from EZ_FLOW_RU_PROCDRAFT where PROC_DEF_KEY_='" + tag + "' and CREATE_USERACCOUNT_='" + tag + "'");
		WebApp.Client admin = WebApp.login("admin", "admin");
		admin.post("/ezFlowDraft!delete.action", "id", others);
		admin.post("/ezFlowDraft!batchDelete.action", "id", others + "," + mine + ",");
		assertEquals("2", sql("select count(*) from EZ_FLOW_RU_PROCDRAFT where PROC_DEF_KEY_='" + tag + "'"));
		admin.post("/ezFlowDraft!batchDelete.action", "id", mine + ",");
		assertEquals(others, sql("select group_concat(ID_) from EZ_FLOW_RU_PROCDRAFT where PROC_DEF_KEY_='" + tag + "'"));
	}

	private Map<String, Object> comment(String content, String attitude, String status) {
		return map("activityId", "approve", "activityName", "审批", "commentField", "yj", "dealContent", content, "dealUserId", "0",
				"dealUserName", "系统管理员", "processInstanceId", tag, "recordId", "1", "revision", "1", "accDisName", "", "accSaveName", "",
				"dealUserDutyLevel", "1", "dealOrgId", "1", "commentAttitudeType", attitude, "commentStatus", status);
	}

	@Test
	public void commentsOfAFlowAreListedWithTheirAttitude() throws Exception {
		EzFlowCommentService comments = new EzFlowCommentService();
		comments.insert(comment("同意办理", "1", "1"));
		comments.insert(comment("草稿意见", "0", "0"));
		comments.insert(comment("改过的草稿", "0", "0"));
		List<?> list = comments.list(map("processInstanceId", tag, "orderBy", "time_asc"));
		assertEquals(2, list.size());
		String contents = ((WhirEzFlowCommentEntity) list.get(0)).getDealContent() + "|" + ((WhirEzFlowCommentEntity) list.get(1)).getDealContent();
		assertTrue(contents, contents.contains("同意\n同意办理") && contents.contains("改过的草稿"));
	}

	@Test
	public void theActionLogKeepsOneViewOfATask() throws Exception {
		EzFlowLogService log = new EzFlowLogService();
		log.insertLog(map("processInstanceId", tag, "recordId", "1", "nowTaskId", "t1", "dealType", "SEND", "dealAction", "发送",
				"dealUserId", "0", "dealUserName", "系统管理员", "domainId", "0", "curActivityId", "apply", "receiveNames", "张三",
				"receiveIds", "5"));
		Map<String, Object> view = map("processInstanceId", tag, "recordId", "1", "nowTaskId", "t2", "dealUserId", "5",
				"dealUserName", "张三", "domainId", "0", "curActivityId", "approve", "curActivityName", "审批");
		log.dealViewLog(new HashMap<String, Object>(view));
		log.dealViewLog(new HashMap<String, Object>(view));
		List<String[]> steps = log.getEzFlowLogList(tag);
		assertEquals(2, steps.size());
		assertEquals("SEND", steps.get(0)[4]);
		assertEquals("张三", steps.get(0)[3]);
		assertEquals("张三审批签收", steps.get(1)[2]);
		assertFalse(steps.get(1)[1].isEmpty());
	}

	@Test
	public void viewingATaskStampsItsWorksFirstView() throws Exception {
		sql("insert into wf_work (wf_work_id, ezflowtaskid) values (-58071, '" + tag + "')");
		new EzFlowLogService().setViewDate(map("nowTaskId", tag));
		assertEquals("1", sql("select count(*) from wf_work where ezflowtaskid='" + tag + "' and workvieweddate is not null"));
	}

	@Test
	public void aUsersAutomaticTransferIsReplacedOnSave() throws Exception {
		EzFlowAutoTranService tran = new EzFlowAutoTranService();
		tran.update(map("curUserAccount", tag, "tranUserAccount", "zs", "tranUserName", "张三", "domainId", "0"));
		String id = tran.update(map("curUserAccount", tag, "tranUserAccount", "ls", "tranUserName", "李四", "domainId", "0"));
		assertEquals(id, tran.get(map("curUserAccount", tag)).getId());
		assertEquals("李四", tran.get(map("curUserAccount", tag)).getTranUserName());
		assertEquals("1", sql("select count(*) from EZ_FLOW_RE_AUTOTRAN where CURUSERACCOUNT='" + tag + "'"));
		assertEquals(null, tran.get(map("curUserAccount", tag + "x")));
	}
}
