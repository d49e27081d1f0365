/*
 * Serves the project management pages and data requests: each public method returns a view result
 * name, or writes JSON, HTML or plain text to the response and returns null. Request values are
 * bound onto the fields (id, infoId, the search filters, projectPO, projectReportPO) before a
 * method runs, and the inherited p_wf_* workflow fields and request and response objects are
 * shared with the base action. Access is checked first through judgeCallRight, ownership via
 * ProjectManagerBD.isMyProject, or a per-record scope check against the creator's employee and
 * organisation. Edits and progress changes are compared with the stored project and written as
 * versioned history rows, which getProjectLog later renders as an HTML table grouped by version.
 */
package com.cytenia.ezoffice.projectmanager.actionsupport;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.WhirCoreModuleManager;
import com.cytenia.component.config.PropertiesUtil;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.component.util.StringUtils;
import com.cytenia.ezoffice.bpm.actionsupport.BPMOpenFlowBaseAction;
import com.cytenia.ezoffice.bpm.bd.BPMInstanceBD;
import com.cytenia.ezoffice.bpm.bd.BPMProcessBD;
import com.cytenia.ezoffice.bpm.po.BPMProcessInstancePO;
import com.cytenia.ezoffice.extension.bd.ExtensionBD;
import com.cytenia.ezoffice.ezform.util.FormHelper;
import com.cytenia.ezoffice.projectmanager.bd.ProjectManagerBD;
import com.cytenia.ezoffice.projectmanager.po.ProjectAccessoryPO;
import com.cytenia.ezoffice.projectmanager.po.ProjectHistory;
import com.cytenia.ezoffice.projectmanager.po.ProjectModelAccessoryPO;
import com.cytenia.ezoffice.projectmanager.po.ProjectModelPO;
import com.cytenia.ezoffice.projectmanager.po.ProjectPO;
import com.cytenia.ezoffice.projectmanager.po.ProjectReportAccessoryPO;
import com.cytenia.ezoffice.projectmanager.po.ProjectReportPO;
import com.cytenia.ezoffice.projectmanager.po.ProjectTypePO;
import com.cytenia.ezoffice.relation.bd.RelationBD;
import com.cytenia.ezoffice.workflow.common.util.WorkflowCommon;
import com.cytenia.org.manager.bd.ManagerBD;

import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class ProjectAction extends BPMOpenFlowBaseAction {
	private static final long serialVersionUID = 1L;

	private static Logger logger = Logger.getLogger(ProjectAction.class
			.getName());

	/**
	 * Module id passed to the BPM process list and instance lookups so only this module's
	 * processes are considered.
	 */
	private static final String WORK_FLOW_MODULEID = "91";

	private static final String MODULE_CODE = "ProjectAction";

	/**
	 * Right codes: ADD gates the creation pages, VIEW gates listing, viewing, deleting and the
	 * per-record scope check, MANAGER is only reported to the personal list page.
	 */
	private static final String ADD_RIGHTCODE = "PJ*01*01";

	private static final String VIEW_RIGHTCODE = "PJ*01*02";
	
	private static final String MANAGER_RIGHTCODE = "PJ*01*03";

	/**
	 * Record id bound from the request; delProject, projectReportList, addProjectReport and
	 * saveAsModel read it as a project id.
	 */
	private String id;
	/**
	 * Bound to the infoId named parameter when projectRelationListData lists projects related to
	 * another record.
	 */
	private String infoId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
	
	public String getInfoId() {
		return infoId;
	}

	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}
	
	/**
	 * Holds the submitted form in updateProject, and the project to render after the load and add
	 * methods fill it.
	 */
	private ProjectPO projectPO;

	/**
	 * Holds the submitted report in saveProjectReport; the report pages set it to a blank report
	 * carrying only the project id.
	 */
	private ProjectReportPO projectReportPO;

	// 查询条件-编码
	private String searchCode;

	// 查询条件-名称
	private String searchName;

	// 查询条件-状态
	private String searchStatus;

	// 查询条件-类型
	private String searchTypeId;

	// 查询条件-经理
	private String searchManagerName;

	public String getSearchCode() {
		return searchCode;
	}

	public void setSearchCode(String searchCode) {
		this.searchCode = searchCode;
	}

	public String getSearchName() {
		return searchName;
	}

	public void setSearchName(String searchName) {
		this.searchName = searchName;
	}

	public String getSearchStatus() {
		return searchStatus;
	}

	public void setSearchStatus(String searchStatus) {
		this.searchStatus = searchStatus;
	}

	public String getSearchTypeId() {
		return searchTypeId;
	}

	public void setSearchTypeId(String searchTypeId) {
		this.searchTypeId = searchTypeId;
	}

	public String getSearchManagerName() {
		return searchManagerName;
	}

	public void setSearchManagerName(String searchManagerName) {
		this.searchManagerName = searchManagerName;
	}

	public ProjectPO getProjectPO() {
		return projectPO;
	}

	public void setProjectPO(ProjectPO projectPO) {
		this.projectPO = projectPO;
	}

	public ProjectReportPO getProjectReportPO() {
		return projectReportPO;
	}

	public void setProjectReportPO(ProjectReportPO projectReportPO) {
		this.projectReportPO = projectReportPO;
	}

	/**
	 * 添加项目
	 * 
	 * @return
	 */
	public String addProject() {
		logger.debug("=====@" + MODULE_CODE + "=====");
		logger.debug("=====@addProject()=====B");
		// An empty module code with the add right code; failing it returns the "noright" view
		// before any workflow state is touched.
		if (!judgeCallRight("", ADD_RIGHTCODE)) {
			return "noright";
		}

		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		String userName = CommonUtils.getSessionUserName(request);

		logger.debug("p_wf_pool_processId=[" + p_wf_pool_processId + "]");
		// The workflow start state is set up before the fields below, which name the action that
		// reopens the record in the main and pass links, the buttons shown and the form field used
		// as the flow title.
		setStartInfo(new HashMap());
		p_wf_mainLinkFile = PropertiesUtil.getInstance().getRootPath()
				+ "/project!approvalProject.action";
		p_wf_passLinkFile = PropertiesUtil.getInstance().getRootPath()
				+ "/project!approvalProject.action";
		p_wf_modiButton = "Close,Send,Print,Relation";
		p_wf_titleFieldName = "projectPO.name";

		ProjectManagerBD bd = new ProjectManagerBD();
		Map projectTypeMap = bd.getProjectTypeMap(domainId);
		request.setAttribute("projectTypeMap", projectTypeMap);

		// A new project defaults its manager to the current user; the page may change it.
		ProjectPO po = new ProjectPO();
		po.setManagerId(userId);
		po.setManagerName(userName);
		setProjectPO(po);

		logger.debug("=====@addProject()=====E");
		return "projectAdd";
	}

	/**
	 * 项目管理-项目选择流程
	 * 
	 * @return
	 */
	public String selectWorkFlow() throws Exception {
		logger.debug("=====@" + MODULE_CODE + "=====");
		logger.debug("=====@selectWorkFlow()=====B");
		if (!judgeCallRight("", ADD_RIGHTCODE)) {
			return "noright";
		}

		Long userId = CommonUtils.getSessionUserId(request);
		String orgIdString = CommonUtils.getSessionOrgIdString(request);

		BPMProcessBD bpmBD = new BPMProcessBD();
		// Each row is an Object[] whose element 0 is the process id and element 1 its name, for
		// this module's processes the user may start.
		List list = bpmBD.getUserProcessListWithNoPackage(userId.toString(),
				orgIdString, "", WORK_FLOW_MODULEID, "");

		// hasFlow carries the process count as text, and stays "0" when the list is null so the
		// page can tell there is nothing to choose.
		String hasFlow = "0";
		if (list != null) {
			logger.debug("list.size()=[" + list.size() + "]");
			hasFlow = list.size() + "";

			Map selecWorkFlowMap = new LinkedHashMap();
			// With exactly one process it is preselected through p_wf_pool_processId; with several
			// the page offers the map, which is a LinkedHashMap so the options keep the list
			// order.
			if (list.size() == 1) {
				Object[] obj = (Object[]) list.get(0);
				request.setAttribute("p_wf_pool_processId",
						obj[0] == null ? "" : obj[0].toString());

				selecWorkFlowMap.put(obj[0].toString(), obj[1].toString());
			} else if (list.size() > 1) {
				Object[] obj = null;
				for (int i = 0; i < list.size(); i++) {
					obj = (Object[]) list.get(i);
					selecWorkFlowMap.put(obj[0].toString(), obj[1].toString());
				}
			}

			request.setAttribute("selecWorkFlowMap", selecWorkFlowMap);
		}
		logger.debug("hasFlow=[" + hasFlow + "]");
		request.setAttribute("hasFlow", hasFlow);

		logger.debug("=====@selectWorkFlow()=====E");
		return "selectWorkFlow";
	}

	/**
	 * 通过项目模板添加项目
	 * 
	 * @return
	 */
	public String addProjectByModel() throws Exception {
		logger.debug("=====@" + MODULE_CODE + "=====");
		logger.debug("=====@addProjectByModel()=====B");
		// 判断是否有添加权限
		if (!judgeCallRight("", ADD_RIGHTCODE)) {
			return "noright";
		}

		Long userId = CommonUtils.getSessionUserId(request);
		String orgIdString = CommonUtils.getSessionOrgIdString(request);
		Long domainId = CommonUtils.getSessionDomainId(request);

		// 获取模板ID
		String modId = request.getParameter("modId");
		logger.debug("modId=[" + modId + "]");

		ProjectManagerBD bd = new ProjectManagerBD();
		// modId must be a numeric string; new Long throws NumberFormatException when it is missing
		// or not a number.
		ProjectModelPO projectModelPO = bd.loadProjectModelSet(new Long(modId));
		request.setAttribute("modId", modId);

		String flowId = projectModelPO.getFlowId() == null ? ""
				: projectModelPO.getFlowId().toString();
		logger.debug("flowId=[" + flowId + "]");

		// hasAuth becomes true only when the template names a flow and that flow id is among the
		// processes this user may start; otherwise the method falls back to the plain add page.
		boolean hasAuth = false;
		if (!"".equals(flowId)) {
			BPMProcessBD bpmBD = new BPMProcessBD();
			List wfList = bpmBD.getUserProcessListWithNoPackage(userId
					.toString(), orgIdString, "", WORK_FLOW_MODULEID, "");
			if (wfList != null) {
				for (int i = 0; i < wfList.size(); i++) {
					Object[] obj = (Object[]) wfList.get(i);
					if (obj[0] != null) {
						if (flowId.equals(obj[0].toString())) {
							hasAuth = true;
							break;
						}
					}
				}
			}
		}
		logger.debug("hasAuth=[" + hasAuth + "]");

		if (hasAuth) {
			Map projectTypeMap = bd.getProjectTypeMap(domainId);
			request.setAttribute("projectTypeMap", projectTypeMap);

			// Copies type, status, code, manager, members and dates from the template into an
			// unsaved project so the add form opens prefilled.
			ProjectPO tempProjectPO = new ProjectPO();
			if (projectModelPO.getProjectTypeID() != null) {

				ProjectTypePO projectTypePO = bd.loadProjectType(projectModelPO
						.getProjectTypeID());
				tempProjectPO.setProjectType(projectTypePO);
			}
			if (projectModelPO.getSTATUS() != null) {
				// The template status is copied through intValue into a fresh Integer.
				tempProjectPO
						.setStatus(new Integer(projectModelPO.getSTATUS().intValue()));
			}

			tempProjectPO.setCode(projectModelPO.getCODE());

			// 项目经理
			tempProjectPO.setManagerId(projectModelPO.getManagerId());
			tempProjectPO.setManagerName(projectModelPO.getManagerName());

			// 项目成员
			tempProjectPO.setMemberIds(projectModelPO.getMemberIds());
			tempProjectPO.setMemberNames(projectModelPO.getMemberNames());

			tempProjectPO.setStartDate(projectModelPO.getSTARTDATE());

			tempProjectPO.setEndDate(projectModelPO.getENDDATE());

			setProjectPO(tempProjectPO);
			
			// Template attachments go to the page as two parallel strings, each name followed by
			// "|": files a and b give "a|b|". Both are appended in the same loop pass, so position
			// i in one matches position i in the other.
			String realFileName="",saveFileName="";
			Set accessorys=projectModelPO.getProjectModelAccessory();
			if(accessorys!=null&&accessorys.size()>0){
				Iterator itor=accessorys.iterator();
				while(itor.hasNext()){
					ProjectModelAccessoryPO Accessoryo=(ProjectModelAccessoryPO)itor.next();
					realFileName+=Accessoryo.getSAVEFILE()+"|";
					saveFileName+=Accessoryo.getSAVENAME()+"|";
				}
			}
			request.setAttribute("realFileName",realFileName);
			request.setAttribute("saveFileName",saveFileName);

			// getFlowId is non-null here because hasAuth can only be true for a non-empty flowId.
			p_wf_pool_processId = projectModelPO.getFlowId().toString();
			setStartInfo(new HashMap());
			p_wf_mainLinkFile = PropertiesUtil.getInstance().getRootPath()
					+ "/project!approvalProject.action";
			// Unlike addProject, the pass link here opens the read-only view action rather than
			// the approval page.
			p_wf_passLinkFile = PropertiesUtil.getInstance().getRootPath()
					+ "/project!viewProject.action";
			p_wf_modiButton = "Close,Send,Print,Relation";
			p_wf_titleFieldName = "projectPO.name";

			return "projectAddByModel";
		} else {
			return addProject();
		}
	}

	/**
	 * 审批流程-项目信息
	 * 
	 * @return
	 */
	public String approvalProject() {
		logger.debug("=====@" + MODULE_CODE + "=====");
		logger.debug("=====@approvalProject()=====B");
		// setUpdateInfo returns false when the current user may not handle this workflow step, and
		// the request is refused.
		if (!setUpdateInfo(new HashMap())) {
			return "noright";
		}

		p_wf_mainLinkFile = PropertiesUtil.getInstance().getRootPath()
				+ "/project!approvalProject.action";
		p_wf_passLinkFile = PropertiesUtil.getInstance().getRootPath()
				+ "/project!approvalProject.action";
		p_wf_titleFieldName = "projectPO.name";

		logger.debug("p_wf_pool_processId=[" + p_wf_pool_processId + "]");

		// p_wf_recordId carries the project id of the workflow record; with none, the approval
		// page opens without project data.
		if (!CommonUtils.isEmpty(p_wf_recordId)) {
			ProjectManagerBD bd = new ProjectManagerBD();
			ProjectPO po = bd.loadProject(new Long(p_wf_recordId));
			if (po != null) {
				setProjectPO(po);
				
				// Same parallel "|"-terminated attachment strings as the template case, built from
				// the stored project's attachments.
				String realFileName="",saveFileName="";
				Set accessorys=po.getProjectAccessoryPO();
				if(accessorys!=null&&accessorys.size()>0){
					Iterator itor=accessorys.iterator();
					while(itor.hasNext()){
						ProjectAccessoryPO Accessoryo=(ProjectAccessoryPO)itor.next();
						realFileName+=Accessoryo.getSave()+"|";
						saveFileName+=Accessoryo.getSaveName()+"|";
					}
				}
				request.setAttribute("realFileName",realFileName);
				request.setAttribute("saveFileName",saveFileName);

				Long domainId = CommonUtils.getSessionDomainId(request);
				Map<String, String> projectTypeMap = bd
						.getProjectTypeMap(domainId);
				request.setAttribute("projectTypeMap", projectTypeMap);

				// 获取处于哪一步，以便在页面中判断哪些按钮可用
				WorkflowCommon workflowCommon = new WorkflowCommon();
				String curModifyField = workflowCommon
						.getCurActivityWriteField(request);
				request.setAttribute("curModifyField", curModifyField);
			}
		}

		logger.debug("=====@approvalProject()=====E");
		return "projectApproval";
	}

	/**
	 * 项目是当前人自己的（创建人、负责人、成员），或在其查看权限范围内：修改页（loadProject）的判断，修改和删除同此
	 */
	private boolean isMineOrInViewScope(ProjectManagerBD bd, ProjectPO po, Long userId) {
		// True when the user is creator, manager or member of the project; only otherwise is the
		// view-right scope tested against the record's creator.
		return bd.isMyProject(po.getId(), userId)
				|| judgeCallRight_singleRecord(VIEW_RIGHTCODE, po.getCreateEmpId(), po.getCreateOrgId());
	}

	/**
	 * Decides whether the current user's scope for rightCode covers one record, using only the
	 * first scope row from getRightScope. It returns false when the creator employee or
	 * organisation is null, when no scope row exists, or when the scope type is none of "0" to
	 * "4".
	 */
	private boolean judgeCallRight_singleRecord(String rightCode,
			Long createEmpId, Long createOrgId) {
		boolean res = false;
		if (createEmpId != null && createOrgId != null) {
			Long userId = CommonUtils.getSessionUserId(request);
			Long orgId = CommonUtils.getSessionOrgId(request);

			ManagerBD mBD = new ManagerBD();
			List rightScopeList = mBD.getRightScope(userId.toString(),
					rightCode);
			if (rightScopeList != null && rightScopeList.size() > 0) {
				Object[] obj = (Object[]) rightScopeList.get(0);
				String scopeType = obj[0] == null ? "" : obj[0].toString();
				// Scope "0" covers every record.
				if ("0".equals(scopeType)) {// 全公司
					res = true;
				} else if ("1".equals(scopeType)) {// 个人
					if (createEmpId.equals(userId)) {
						res = true;
					}
				} else if ("2".equals(scopeType)) {// 部门及下级部门
					if (createOrgId.equals(orgId)) {
						res = true;
					} else {
						String orgRange = mBD.getAllJuniorOrgIdByRange("*"
								+ orgId + "*");
						if (orgRange.indexOf("*" + createOrgId + "*") > -1) {
							res = true;
						}
					}
				} else if ("3".equals(scopeType)) {// 本部门
					if (createOrgId.equals(orgId)) {
						res = true;
					}
				} else if ("4".equals(scopeType)) {// 自定义
					String userRange = obj[3] == null ? "" : obj[3].toString();
					if (userRange.indexOf("$" + createEmpId + "$") > -1) {
						res = true;
					}
					if (!res) {
						if (obj[1] != null && !"".equals(obj[1])) {
							String orgRange = mBD
									.getAllJuniorOrgIdByRange(obj[1].toString());
							if (orgRange.indexOf("*" + createOrgId + "*") > -1) {
								res = true;
							}
						}
					}
				}
			}
		}
		return res;
	}

	/**
	 * 查看/修改项目信息
	 * 
	 * @return
	 */
	private String loadProject(String type) {
		// Shared by modiProject and viewProject; returns null without a view when projectId is
		// empty.
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		String projectId = request.getParameter("projectId");
		logger.debug("projectId=[" + projectId + "]");

		if (!CommonUtils.isEmpty(projectId)) {
			ProjectManagerBD bd = new ProjectManagerBD();

			// An owner only needs the module right with no right code; a non-owner needs the view
			// right code and, once the record is loaded, the record must also fall inside the view
			// scope of its creator.
			boolean isMine = bd.isMyProject(new Long(projectId), userId);
			logger.debug("isMine=[" + isMine + "]");
			if (isMine) {
				if (!judgeCallRight(MODULE_CODE, "")) {
					return "noright";
				}
			} else {
				if (!judgeCallRight(MODULE_CODE, VIEW_RIGHTCODE)) {
					return "noright";
				}
			}

			ProjectPO po = bd.loadProject(new Long(projectId));
			if (po != null) {
				if (!isMine) {
					if (!judgeCallRight_singleRecord(VIEW_RIGHTCODE, po
							.getCreateEmpId(), po.getCreateOrgId())) {
						return "noright";
					}
				}

				// The field is set first because the attachment loop below reads projectPO rather
				// than the local po.
				setProjectPO(po);

				Map projectTypeMap = bd.getProjectTypeMap(domainId);
				request.setAttribute("projectTypeMap", projectTypeMap);
				
				request.setAttribute("reportTo", po.getReportTo());

				String realFileName="",saveFileName="";
				Set accessorys=projectPO.getProjectAccessoryPO();
				if(accessorys!=null&&accessorys.size()>0){
					Iterator itor=accessorys.iterator();
					while(itor.hasNext()){
						ProjectAccessoryPO Accessoryo=(ProjectAccessoryPO)itor.next();
						realFileName+=Accessoryo.getSave()+"|";
						saveFileName+=Accessoryo.getSaveName()+"|";
					}
				}
				request.setAttribute("realFileName",realFileName);
				request.setAttribute("saveFileName",saveFileName);
			}
			//项目日志相关
			Map<String, Map<String, List<ProjectHistory>>> resultMap = new HashMap<String, Map<String, List<ProjectHistory>>>();
			// History versions run from 0 up to the stored latest, so latest "2" gives three
			// entries keyed "0", "1" and "2"; a null, "null" or "0" version leaves the map empty.
			String version = bd.queryProjectHistoryVersionByProjectId(Long
					.parseLong(projectId));
			if (version != null && !version.equals("null")
					&& !version.equals("0")) {
				for (int i = 0; i <= Integer.parseInt(version); i++) {
					Map<String, List<ProjectHistory>> map = new HashMap<String, List<ProjectHistory>>();
					map = bd.getProjectHistoryByVersionAndId(projectId, i + "");
					resultMap.put(i + "", map);
				}
			}
			request.setAttribute("resultMap", resultMap);
			
			// Earliest task start and latest task end for the project; the map is empty if the
			// query failed.
			Map map = getTaskMinTimeAndMaxTime(projectId);
			if(map.get("startMinTime")!=""&&map.get("endtmaxTime")!=""){
			// Only the first ten characters of each value's string form are passed to the page.
			String startMinTime = map.get("startMinTime").toString().substring(0, 10);
			
			String endtmaxTime = map.get("endtmaxTime").toString().substring(0, 10);
			
			request.setAttribute("startMinTime", startMinTime);
			request.setAttribute("endtmaxTime", endtmaxTime);
			}

			// "modi" selects the edit view; any other type selects the read-only view.
			return "modi".equals(type) ? "projectModi" : "projectView";
		}

		return null;
	}

	/**
	 * 修改项目信息
	 * 
	 * @return
	 */
	public String modiProject() {
		return loadProject("modi");
	}

	/**
	 * 查看项目信息
	 * 
	 * @return
	 */
	public String viewProject() {
		return loadProject("view");
	}

	/**
	 * 更新项目信息
	 * 
	 * @return
	 * @throws IOException
	 */
	public String updateProject() throws IOException {
		// When isNew is "1" the response is the history table HTML instead of the text "success".
		String ss = request.getParameter("isNew");
		logger.debug("=====@" + MODULE_CODE + "=====");
		logger.debug("=====@updateProject()=====B");

		Long userId = CommonUtils.getSessionUserId(request);
		Long domainId = CommonUtils.getSessionDomainId(request);
		//项目日志相关功能对象 获取
		ProjectManagerBD bd = new ProjectManagerBD();
		String userName = CommonUtils.getSessionUserName(request);
		// The stored copy is read before saving so every changed field can be logged afterwards.
		// When no project is found, the right check is skipped and no history is written.
		ProjectPO pj2 = bd.loadProject(projectPO.getId());
		if (pj2 != null && !isMineOrInViewScope(bd, pj2, userId)) {
			return "noright";
		}
		//项目日志相关功能对象 获取 end
		projectPO.setUpdateDate(new Date());
		projectPO.setUpdateEmpid(userId);
		
		// The submitted attachment lists replace the project's attachment set. "a.doc|b.doc"
		// yields two entries, and saveFileName must hold at least as many "|"-separated parts as
		// realFileName.
		Set set=new HashSet();
		String realFileName=request.getParameter("realFileName");
		String saveFileName=request.getParameter("saveFileName");
		if(!StringUtils.isEmpty(realFileName)){
			String[] realFileNameArr=realFileName.split("\\|");
			String[] saveFileNameArr=saveFileName.split("\\|");
			for(int i=0;i<realFileNameArr.length;i++){
				ProjectAccessoryPO dpo=new ProjectAccessoryPO();
				dpo.setSave(realFileNameArr[i]);
				dpo.setSaveName(saveFileNameArr[i]);
				dpo.setDOMAINID(domainId);
				set.add(dpo);
			}
		}
		projectPO.setProjectAccessoryPO(set);
		
		// Extension fields, relations and history are saved only when modifyProject reports
		// success.
		boolean result = bd.modifyProject(projectPO);
		logger.debug("result=[" + result + "]");
		if (result) {
			boolean extFlag = new ExtensionBD().saveExtFieldInfos(projectPO
					.getId().toString(), request);
			logger.debug("extFlag=[" + extFlag + "]=====");
			RelationBD relationBD = new RelationBD();
			boolean relationResult = relationBD.saveRelationList(request);
			logger.debug("relationResult=[" + relationResult + "]");
			
			//项目日志相关功能 如果该项目在表中存在值 获取下一个版本
			String version = bd.queryProjectHistoryVersionByProjectId(projectPO.getId());
            if (version != null && !version.equals("") && !version.equals("null")) {
            	version = String.valueOf(Integer.valueOf(version) + 1);
            } else {
            	version = "1";
            }
            //记录项目操作日志
            if (pj2 != null) {
				ProjectTypePO ptp = bd.loadProjectType(projectPO
						.getProjectType().getId());
				String ptpName = ptp == null ? "" : ptp.getName();
            	// Type ids are compared in string form, so a null id compares as the text "null".
            	if (!String.valueOf(pj2.getProjectType().getId()).equals(
            			String.valueOf(projectPO.getProjectType().getId()))) {
					bd.saveProjectHistory(projectPO.getId(), pj2
							.getProjectType().getName(), "项目类型", ptpName,
							userId, userName, version);
				}
            	if (!pj2.getName()
						.equals(projectPO.getName())) {
					bd.saveProjectHistory(projectPO.getId(), pj2.getName(),
							"项目名称", projectPO.getName(), userId, userName,
							version);
				}
				// Each differing field writes one history row holding the old value, a field label
				// and the new value; name, status, code, manager and member names are compared
				// with equals on the stored value.
				if (!pj2.getStatus().equals(projectPO.getStatus())) {
					bd.saveProjectHistory(projectPO.getId(),
							pj2.getStatus() + "", "项目状态 ", projectPO.getStatus()
									+ "", userId, userName, version);
				}
				if (!pj2.getCode().equals(projectPO.getCode())) {
					bd.saveProjectHistory(projectPO.getId(), pj2.getCode(),
							"项目编码 ", projectPO.getCode() + "", userId, userName,
							version);
				}
				if (!pj2.getManagerName().equals(projectPO.getManagerName())) {
                	bd.saveProjectHistory(projectPO.getId(), pj2
							.getManagerName(), "项目经理", projectPO
							.getManagerName(), userId, userName, version);
				}
				if (!pj2.getMemberNames().equals(projectPO.getMemberNames())) {
					bd.saveProjectHistory(projectPO.getId(), pj2
							.getMemberNames(), "项目成员",
							projectPO.getMemberNames(), userId, userName,
							version);
				}
				// The report-to target is logged only when the stored project already had one.
				if(pj2.getReportTo()!=null){
					if(!pj2.getReportTo().equals(projectPO.getReportTo())){
						bd.saveProjectHistory(projectPO.getId(), pj2
								.getReportTo(), "汇报提交至", projectPO.getReportTo(), userId, userName,
								version);
					}
				}
				// Dates are compared at day resolution through yyyy-MM-dd, so a change in time of
				// day alone writes no history.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				if (!sdf.format(pj2.getStartDate()).equals(
						sdf.format(projectPO.getStartDate()))) {
					bd.saveProjectHistory(projectPO.getId(), sdf.format(pj2
							.getStartDate()), "开始日期", sdf.format(projectPO
							.getStartDate()), userId, userName, version);
                }
				if (!sdf.format(pj2.getEndDate()).equals(
						sdf.format(projectPO.getEndDate()))) {
					bd.saveProjectHistory(projectPO.getId(), sdf.format(pj2
							.getEndDate()), "结束日期", sdf.format(projectPO
							.getEndDate()), userId, userName, version);
				}
				// A null stored remark counts as empty text, so clearing nothing to nothing logs
				// no change.
				String ppoRemark = pj2.getRemark() == null ? "" : pj2.getRemark();
				if (!ppoRemark.equals(projectPO.getRemark())) {
					bd.saveProjectHistory(projectPO.getId(), pj2
							.getRemark(), "项目备注 ", projectPO.getRemark() + "",
							userId, userName, version);
				}
			}
		}
		String projectId = projectPO.getId().toString();
		Map<Integer, Map<String, List<ProjectHistory>>> resultMap = new HashMap<Integer, Map<String, List<ProjectHistory>>>();
		TreeMap<Integer, Map<String, List<ProjectHistory>>> trMap = new TreeMap<Integer, Map<String, List<ProjectHistory>>>();
		String version = bd.queryProjectHistoryVersionByProjectId(projectPO.getId());
		// Keys count down while versions count up: with latest 2, version 0 is stored under key 2,
		// version 1 under key 1 and version 2 under key 0. The TreeMap therefore lists the newest
		// version first.
		int tempVersion = Integer.parseInt(version);
		
		if (version != null && !version.equals("null") && !version.equals("0")) {
			for (int i = 0; i <= Integer.parseInt(version); i++) {
				Map<String, List<ProjectHistory>> map = new HashMap<String, List<ProjectHistory>>();
				map = bd.getProjectHistoryByVersionAndId(projectId, i + "");
				resultMap.put(tempVersion, map);
				trMap.put(tempVersion, map);
				tempVersion--;
			}
		}
		request.setAttribute("resultMap", trMap);
        if("1".equals(ss)){
        	// isView and isModify "0" render the editable table, with input boxes for the user's
        	// own reasons and the save, reset and exit buttons.
        	String html = getProjectLog(resultMap,"0","0"); 
        	response.setContentType("text/html;charset=utf-8");
			PrintWriter pw = response.getWriter();
			pw.print(html);
        }else{
		    printResult("success");
		}
		return null;
	}

	/**
	 * 删除项目
	 * 
	 * @return
	 */
	public String delProject() {
		// Deleting first needs the view right in general, then the ownership or per-record scope
		// check for this project.
		if (!judgeCallRight("", VIEW_RIGHTCODE)) {
			return "noright";
		}

		Long domainId = CommonUtils.getSessionDomainId(request);
		if (!StringUtils.isEmpty(id)) {
			ProjectManagerBD projectManagerBD = new ProjectManagerBD();
			ProjectPO po = projectManagerBD.loadProject(new Long(id));
			if (po != null && !isMineOrInViewScope(projectManagerBD, po,
					CommonUtils.getSessionUserId(request))) {
				return "noright";
			}
			// When no project is found for the id, deletion and relation cleanup still run.
			projectManagerBD.deleteProject(new Long(id));

			//删除相关关联信息
			ProjectManagerBD cdbd = new ProjectManagerBD();
			String moduleType = "project";
			String moduleSubId = request.getParameter("moduleSubId");
			// Relation records are removed by module type "project", the requested moduleSubId,
			// the project id and the domain.
			cdbd.delRelationInfo(moduleType, moduleSubId, id,String.valueOf(domainId));
			printResult("success");
		}

		return null;
	}

	/**
	 * 获取项目列表
	 * 
	 * @return
	 */
	public String projectListData() {
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		Long domainId = CommonUtils.getSessionDomainId(request);

		ProjectManagerBD bd = new ProjectManagerBD();

		// 查询字段
		String viewSQL = "po.id,po.code,po.name,po.startDate,po.endDate,po.managerId,po.managerName,po.status,poo.id,poo.name,po.createEmpId,po.projectfinishrate,po.createDate," +
				"po.updateDate";

		// 表
		String fromSQL = "com.cytenia.ezoffice.projectmanager.po.ProjectPO po "
				+ "left join po.projectType poo";

		// where条件
		String whereSQL = " where po.domainId=" + domainId;

		//项目的草稿箱状态 不显示
		whereSQL = whereSQL + " and po.appStatus = '1' ";
		
		// 权限
		ManagerBD mbd = new ManagerBD();
		// The right-scope condition over the creator's organisation and employee is ORed with
		// being manager, creator or member. Members are stored as $id$ tokens, so like '%$7$%'
		// matches user 7 but not user 17.
		String whereRightSQL = mbd.getRightFinalWhere(String.valueOf(userId),
				String.valueOf(orgId), VIEW_RIGHTCODE, "po.createOrgId",
				"po.createEmpId");

		whereSQL += " and (" + whereRightSQL + " or po.managerId = " + userId
				+ " or po.createEmpId = " + userId
				+ " or po.memberIds like '%$" + userId + "$%')";

		// 获取查询字段
		StringBuffer whereSearchSQL = new StringBuffer("");
		Map varMap = new HashMap();
		// 编码
		if (!StringUtils.isEmpty(searchCode)) {
			// Search values are bound as named parameters through varMap, wrapped in % for
			// contains matching; the type id is matched exactly.
			whereSearchSQL.append(" and po.code like :searchCode");
			varMap.put("searchCode", "%" + searchCode + "%");
		}

		// 名称
		if (!StringUtils.isEmpty(searchName)) {
			whereSearchSQL.append(" and po.name like :searchName");
			varMap.put("searchName", "%" + searchName + "%");
		}

		// 状态
		if (!StringUtils.isEmpty(searchStatus)) {
			whereSearchSQL.append(" and po.status like :searchStatus");
			varMap.put("searchStatus", "%" + searchStatus + "%");
		}

		// 类型
		if (!StringUtils.isEmpty(searchTypeId)) {
			whereSearchSQL.append(" and po.projectType.id=:searchTypeId");
			varMap.put("searchTypeId", searchTypeId);
		}

		// 经理
		if (!StringUtils.isEmpty(searchManagerName)) {
			whereSearchSQL
					.append(" and po.managerName like :searchManagerName");
			varMap.put("searchManagerName", "%" + searchManagerName + "%");
		}

		whereSQL += whereSearchSQL.toString();

		String order = " order by po.createDate desc";
		// 排序字段
		String orderByFieldName = request.getParameter("orderByFieldName") != null ? request
				.getParameter("orderByFieldName")
				: "";
		// 排序方式
		String orderByType = request.getParameter("orderByType") != null ? request
				.getParameter("orderByType")
				: "";

		// 排序字段和排序方式直接拼入语句，只接受字段名和升降序
		if (!StringUtils.isEmpty(orderByFieldName)
				&& orderByFieldName.matches("[\\w.]+")
				&& orderByType.matches("(?i)(asc|desc)?")) {
			order = " order by po." + orderByFieldName + " " + orderByType;
		}

		int pageSize = CommonUtils.getUserPageSize(request);
		// Paging starts at page 1 unless startPage is given; a non-numeric startPage throws
		// NumberFormatException.
		int currentPage = 1;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}

		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL,
				order);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);

		List<Object[]> list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		
		// 将任务条数在各个项目下展示
		List<Object[]> list1 = new ArrayList<Object[]>();
		if (list != null && list.size() > 0) {

			for (int i = 0; i < list.size(); i++) {
				Object[] obj =  list.get(i);
				// One extra task-count query runs per row of the current page.
				String taskNum = bd.getTaskNumByProject(obj[0] + "");
				
				// 将数组obj的长度扩展1位，再任务数添加进去
				Object[] obj1 = Arrays.copyOf(obj, obj.length + 1);
				obj1[obj.length] = taskNum; 
				
				list1.add(obj1);
			}
		}
		
		JacksonUtil util = new JacksonUtil();
		String filedName = "projectId,code,name,startDate,endDate,managerId,managerName,status,"
				+ "typeId,typeName,createEmpId,projectfinishrate,createDate,updateDate,taskNum";
		
		String json = util.writeArrayJSON(filedName, list1, "projectId", MODULE_CODE);
		// Wraps the rows with page count and record count in a hand-built object whose keys are
		// unquoted.
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount
				+ "},data:" + json + "}";

		printResult("success", json);
		return null;
	}

	/**
	 * 获取我的项目列表
	 * 
	 * @return
	 */
	public String projectMyListData() {
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		Long domainId = CommonUtils.getSessionDomainId(request);
		StringBuffer hql_s = new StringBuffer();
		hql_s.append("po.id,po.code,po.name,po.startDate,po.endDate,");
		hql_s.append("po.managerId,po.managerName,po.status,poo.id,poo.name,");
		hql_s.append("po.createEmpId,po.projectfinishrate,po.createDate,po.updateDate");
		hql_s.append("");

		StringBuffer hql_f = new StringBuffer(
				"com.cytenia.ezoffice.projectmanager.po.ProjectPO po ");
		hql_f.append("left join po.projectType poo");

		StringBuffer hql_w = new StringBuffer();
		Map varMap = new HashMap();
		hql_w.append("where 1=1 and po.domainId=").append(domainId);

		//项目的草稿箱状态 不显示
		hql_w.append("  and po.appStatus='1' ");
		// 当前用户参与的项目（即项目在经理或成员中有该人）
		Long empId = StringUtils.isEmpty(request.getParameter("empId")) ? userId
				: new Long(request.getParameter("empId"));
		hql_w.append("  and ( po.managerId=").append(empId);
		hql_w.append("     or po.createEmpId=").append(empId);
		hql_w.append("     or po.memberIds like '%$").append(empId).append(
				"$%'");
		hql_w.append("  ) ");
		
		// 权限
		String from = StringUtils.isEmpty(request.getParameter("from"))?"":request.getParameter("from");
		// The viewer's own scope or involvement is added unless the call comes from "hrm" and the
		// viewer holds one of the two employee-information rights. In that case every project the
		// employee takes part in is shown.
		if (!"hrm".equals(from) || !judgeCallRight("", "07*01*03;07*01*01")) {
			//移动端查看 员工信息历史进入可查看个人全部标签信息，持员工信息权限（07*01*03、07*01*01）者不用控制权限
			ManagerBD mbd = new ManagerBD();
			String right_v = mbd.getRightFinalWhere(userId.toString(),
					orgId.toString(), VIEW_RIGHTCODE, "po.createOrgId",
					"po.createEmpId");
			hql_w.append("  and ( ").append(right_v);
			hql_w.append("     or po.managerId=").append(userId);
			hql_w.append("     or po.createEmpId=").append(userId);
			hql_w.append("     or po.memberIds like '%$").append(userId).append(
					"$%'");
			hql_w.append("  ) ");
		}

		hql_w.append("");
		hql_w.append("");

		if (!StringUtils.isEmpty(searchCode)) {
			hql_w.append(" and po.code like :searchCode");
			varMap.put("searchCode", "%" + searchCode + "%");
		}

		if (!StringUtils.isEmpty(searchName)) {
			hql_w.append(" and po.name like :searchName");
			varMap.put("searchName", "%" + searchName + "%");
		}

		if (!StringUtils.isEmpty(searchStatus)) {
			hql_w.append(" and po.status like :searchStatus");
			varMap.put("searchStatus", "%" + searchStatus + "%");
		}

		if (!StringUtils.isEmpty(searchTypeId)) {
			hql_w.append(" and po.projectType.id=:searchTypeId");
			varMap.put("searchTypeId", searchTypeId);
		}

		if (!StringUtils.isEmpty(searchManagerName)) {
			hql_w.append(" and po.managerName like :searchManagerName");
			varMap.put("searchManagerName", "%" + searchManagerName + "%");
		}

		// 排序字段
		String orderByFieldName = request.getParameter("orderByFieldName") != null ? request
				.getParameter("orderByFieldName")
				: "";
		// 排序方式
		String orderByType = request.getParameter("orderByType") != null ? request
				.getParameter("orderByType")
				: "";
		StringBuffer hql_o = new StringBuffer();
		// A validated field and direction are used as in projectListData; otherwise projects are
		// sorted by newest creation date.
		hql_o.append(" order by ");
		// 排序字段和排序方式直接拼入语句，只接受字段名和升降序
		if (!StringUtils.isEmpty(orderByFieldName)
				&& orderByFieldName.matches("[\\w.]+")
				&& orderByType.matches("(?i)(asc|desc)?")) {
			hql_o.append(" po.").append(orderByFieldName).append(" ").append(
					orderByType);
		} else {
			hql_o.append(" po.createDate desc ");
		}

		int pageSize = CommonUtils.getUserPageSize(request);
		// Unlike the other list methods, the page number defaults to 0 when startPage is missing.
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		
		ProjectManagerBD bd = new ProjectManagerBD();
		
		Page page = PageFactory.getHibernatePage(hql_s.toString(), hql_f
				.toString(), hql_w.toString(), hql_o.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		
		// 将任务条数在各个项目下展示
		List<Object[]> list1 = new ArrayList<Object[]>();
		if (list != null && list.size() > 0) {

			for (int i = 0; i < list.size(); i++) {
				Object[] obj =  list.get(i);
				String taskNum = bd.getTaskNumByProject(obj[0] + "");
				
				// 将数组obj的长度扩展1位，再任务数添加进去
				Object[] obj1 = Arrays.copyOf(obj, obj.length + 1);
				obj1[obj.length] = taskNum; 
				
				list1.add(obj1);
			}
		}

		JacksonUtil util = new JacksonUtil();
		String filedName = "projectId,code,name,startDate,endDate,managerId,managerName,status,"
				+ "typeId,typeName,createEmpId,projectfinishrate,createDate,updateDate,taskNum";
		String json = util.writeArrayJSON(filedName, list1, "projectId",
				MODULE_CODE);
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount
				+ "},data:" + json + "}";

		printResult("success", json);
		return null;
	}

	/**
	 * 获取项目关联列表
	 * 
	 * @return
	 */
	public String projectRelationListData() {
		Long userId = CommonUtils.getSessionUserId(request);
		Long domainId = CommonUtils.getSessionDomainId(request);
		String type = request.getParameter("type");
		String moduleType = request.getParameter("moduleType");
		String relationModule = request.getParameter("relationModule");

		// 查询字段
		String viewSQL = "po.id,po.code,po.name,po.startDate,po.endDate,po.managerId,po.managerName,po.status,poo.id,poo.name,po.createEmpId";

		// 表
		String fromSQL = "";

		// where条件
		String whereSQL = " where po.domainId=" + domainId;
		//项目的草稿箱状态 不显示
		whereSQL = whereSQL + " and po.appStatus='1' ";
		// Relation lists show only projects the user manages, created or belongs to; no view-right
		// scope is added.
		whereSQL += " and (po.managerId = " + userId + " or po.createEmpId = "
				+ userId + " or po.memberIds like '%$" + userId + "$%')";

		String order = " order by po.createDate desc";

		Map varMap = new HashMap();
		// 修改
		if ("modi".equals(type)) {
			fromSQL = " com.cytenia.ezoffice.projectmanager.po.ProjectPO po left join po.projectType poo";
		} else {
			fromSQL = " com.cytenia.ezoffice.projectmanager.po.ProjectPO po left join po.projectType poo"
					+ " ,com.cytenia.ezoffice.relation.po.RelationDataPO raDataPO";
			whereSQL += " and raDataPO.infoId=:infoId"
					+ " and po.id = raDataPO.relationInfoId "
					+ "and raDataPO.moduleType=:moduleType ";
			whereSQL += " and raDataPO.relationObjectType=:relationModule ";
			varMap.put("infoId", infoId);
			varMap.put("moduleType", moduleType);
			varMap.put("relationModule", relationModule);
		}

		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 1;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}

		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL,
				order);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);

		List<Object[]> list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();

		JacksonUtil util = new JacksonUtil();
		// These names differ from the other lists (projectName, projectTypeId, projectTypeName)
		// and have no taskNum, matching the eleven selected columns.
		String fieldName = "projectId,code,projectName,startDate,endDate,managerId,managerName,status,projectTypeId,projectTypeName,createEmpId";

		String json = util.writeArrayJSON(fieldName, list, "projectId",
				MODULE_CODE);
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount
				+ "},data:" + json + "}";

		printResult("success", json);
		return null;
	}

	/**
	 * 项目列表页面
	 * 
	 * @return
	 */
	public String projectList() {
		// The module switch is checked before the view right; either failure returns its own
		// result name.
		if (!WhirCoreModuleManager.getModuleRight("officemanager_projectmanager")) {
			return "nomoduleright";
		}

		if (!judgeCallRight("", VIEW_RIGHTCODE)) {
			return "noright";
		}

		Long domainId = CommonUtils.getSessionDomainId(request);

		ProjectManagerBD bd = new ProjectManagerBD();
		Map projectTypeMap = bd.getProjectTypeMap(domainId);
		request.setAttribute("projectTypeMap", projectTypeMap);

		return "projectList";
	}

	/**
	 * 我的项目页面
	 * 
	 * @return
	 */
	public String projectMyList() {
		if (!WhirCoreModuleManager.getModuleRight("officemanager_projectmanager")) {
			return "nomoduleright";
		}

		logger.debug("=====@" + MODULE_CODE + "=====");
		logger.debug("=====@projectMyList()=====B");
		Long domainId = CommonUtils.getSessionDomainId(request);
		ProjectManagerBD bd = new ProjectManagerBD();
		Map<String,String> projectTypeMap = bd.getProjectTypeMap(domainId);
		request.setAttribute("projectTypeMap", projectTypeMap);
		
		Long userId = CommonUtils.getSessionUserId(request);
		ManagerBD mbd = new ManagerBD();
		// managerRight is only passed to the page; no access check here depends on it.
		boolean managerRight = mbd.hasRight(userId.toString(), MANAGER_RIGHTCODE);
		request.setAttribute("managerRight", managerRight);
		logger.debug("managerRight=["+managerRight+"]");
		
		logger.debug("=====@projectMyList()=====E");
		return "projectMyList";
	}

	/**
	 * 项目选择列表页面
	 * 
	 * @return
	 */
	public String projectRelationList() {
		return "projectRelationList";
	}
	
	/**
	 * 汇报界面
	 *@return
	 */
	public String projectReportList(){
		request.getSession(true);
		Long domainId = CommonUtils.getSessionDomainId(request);
		
		ProjectManagerBD pbd =  new ProjectManagerBD();
		String from =request.getParameter("from");
		// The returned map holds the project's reports under "proReportList" and attachment rows
		// under "reportaccessory". In each attachment row element 0 is the file name and element 1
		// the saved name, joined into parallel "|"-separated strings.
		Map map = pbd.getProReport(id,domainId + "");
		List projectReportList = new ArrayList();
		List reportAccessoryList = new ArrayList();
		String projectReportFileName = "";		//每次查出值之后先清空再赋值
		String projectReportSaveName = "";
		if(map != null){
			projectReportList = (List) map.get("proReportList");
			reportAccessoryList = (List) map.get("reportaccessory");
			for(int i=0; i<reportAccessoryList.size(); i++){
				Object[] obj = (Object[]) reportAccessoryList.get(i);
				projectReportFileName += (String) obj[0] + "|";
				projectReportSaveName += (String) obj[1] + "|";
			}
			if (projectReportFileName != null && projectReportFileName.endsWith("\\|")) {
				projectReportFileName = projectReportFileName.substring(0, projectReportFileName.length()-1);
			}
			if (projectReportSaveName != null && projectReportSaveName.endsWith("\\|")) {
				projectReportSaveName = projectReportSaveName.substring(0, projectReportSaveName.length()-1);
			}
		}
		
		request.setAttribute("projectReportList", projectReportList);
		request.setAttribute("reportAccessoryList", reportAccessoryList);
		
		if (!CommonUtils.isEmpty(id)) {
			Long userId = CommonUtils.getSessionUserId(request);
			ProjectManagerBD bd = new ProjectManagerBD();
			
			// Owners may always open the report page; others need the general view right.
			if (!bd.isMyProject(new Long(id), userId)) {
				if (!judgeCallRight("", VIEW_RIGHTCODE)) {
					return "noright";
				}
			}
			
			ProjectReportPO po = new ProjectReportPO();
			po.setProjectId(new Long(id));

			setProjectReportPO(po);
		}
		
		// from "newView" picks the alternate report list view.
		if(from != null && from.equals("newView")){
			return "newProjectReportList";
		}else{
			return "projectReportList";
		}
	}
	
	/**
	 * 添加汇报界面
	 * @return
	 */
	public String addProjectReport(){
		if (!CommonUtils.isEmpty(id)) {
			Long userId = CommonUtils.getSessionUserId(request);
			ProjectManagerBD bd = new ProjectManagerBD();
			
			// Same owner-or-view-right rule as the report list; the blank report only carries the
			// project id for the add form.
			if (!bd.isMyProject(new Long(id), userId)) {
				if (!judgeCallRight("", VIEW_RIGHTCODE)) {
					return "noright";
				}
			}
			
			ProjectReportPO po = new ProjectReportPO();
			po.setProjectId(new Long(id));

			setProjectReportPO(po);
		}
		return "addProjectReport";
	}
	
	/**
	 *保存项目汇报
	 */
	public String saveProjectReport() throws IOException{
		request.getSession(true);
		Long userId = CommonUtils.getSessionUserId(request);
		Long domainId = CommonUtils.getSessionDomainId(request);
		String userName = CommonUtils.getSessionUserName(request);
		
		ProjectManagerBD bd = new ProjectManagerBD();
		
		// Author, time and domain come from the session and clock, overriding anything submitted
		// with the report.
		projectReportPO.setEmpId(userId);
		projectReportPO.setEmpName(userName);
		projectReportPO.setReportTime(new Date());
		projectReportPO.setDomainId(domainId);
		
		// The attachment list stays null when no files were submitted; each attachment also
		// records the report's project id.
		List l = null;
		String realFileName=request.getParameter("realFileName");
		String saveFileName=request.getParameter("saveFileName");
		if(!StringUtils.isEmpty(realFileName)){
			l = new ArrayList();
			String[] realFileNameArr=realFileName.split("\\|");
			String[] saveFileNameArr=saveFileName.split("\\|");
			for(int i=0;i<realFileNameArr.length;i++){
				ProjectReportAccessoryPO accessoryPO = new ProjectReportAccessoryPO();
				accessoryPO.setAccessoryname(realFileNameArr[i]);
				accessoryPO.setAccessorysavename(saveFileNameArr[i]);
				accessoryPO.setProjectId(projectReportPO.getProjectId());
				accessoryPO.setDomain_id(domainId);
				l.add(accessoryPO);//单独保存附件pojo,要关联到项目
			}
		}
		
		//============添加换行=================
		String Report = projectReportPO.getReportInfo();
		// Windows line breaks become <br> for display. reportInfo must be non-null, and lone \n
		// breaks are not converted.
		String dbstr = Report.replace("\r\n", "<br>");
		System.out.println("=======dbstr======"+dbstr);
		projectReportPO.setReportInfo(dbstr);
		
		bd.saveProReport(projectReportPO, l);
		PrintWriter pw = response.getWriter();
		// Plain "success" is written directly rather than through printResult.
		pw.print("success");
		return null;
	}

	/**
	 * 甘特图页面
	 * 
	 * @return
	 */
	public String projectGanttChart() {
		logger.debug("=====@" + MODULE_CODE + "=====");
		logger.debug("=====@projectGanttChart()=====B");
		Long userId = CommonUtils.getSessionUserId(request);
		String projectId = request.getParameter("projectId");
		logger.debug("projectId=[" + projectId + "]");

		if (!CommonUtils.isEmpty(projectId)) {
			ProjectManagerBD bd = new ProjectManagerBD();

			// Uses the same owner or view-right rule as loadProject, without the per-record scope
			// check.
			boolean isMine = bd.isMyProject(new Long(projectId), userId);
			logger.debug("isMine=[" + isMine + "]");
			if (isMine) {
				if (!judgeCallRight(MODULE_CODE, "")) {
					return "noright";
				}
			} else {
				if (!judgeCallRight(MODULE_CODE, VIEW_RIGHTCODE)) {
					return "noright";
				}
			}

			Map map = bd.getProjectGanttXML(new Long(projectId));
			String data = "";
			String dataNum = "";
			if (map != null) {
				// A missing dataXML becomes an empty string, while dataNum is passed through as
				// stored and may be null.
				data = map.get("dataXML") == null ? "" : map.get("dataXML")
						.toString();
				dataNum = (String) map.get("dataNum");
			}

			request.setAttribute("data", data);
			request.setAttribute("dataNum", dataNum);
		}

		logger.debug("=====@projectGanttChart()=====E");
		return "projectGanttChart";
	}

	/**
	 * 获取邮件准备数据
	 * 
	 * @return
	 */
	public String getProjectMailInfo() {
		Long userId = CommonUtils.getSessionUserId(request);
		String projectId = request.getParameter("projectId");

		if (!CommonUtils.isEmpty(projectId)) {
			ProjectManagerBD bd = new ProjectManagerBD();
			ProjectPO po = bd.loadProject(new Long(projectId));

			String managerId = po.getManagerId() == null ? "" : po
					.getManagerId().toString();
			String managerName = po.getManagerName() == null ? "" : po
					.getManagerName();
			String memberIds = po.getMemberIds() == null ? "" : po
					.getMemberIds();
			String memberNames = po.getMemberNames() == null ? "" : po
					.getMemberNames();

			StringBuffer empIds = new StringBuffer();
			StringBuffer empNames = new StringBuffer();
			// Recipients are the manager and members other than the current user, with ids written
			// as $id$ pairs and names each followed by a comma.
			if (!"".equals(managerId) && !managerId.equals(userId.toString())) {
				empIds.append("$").append(managerId).append("$");
				empNames.append(managerName).append(",");
			}

			// memberIds "$3$$5$" loses its outer signs to become "3$$5", then splits on "$$" into
			// 3 and 5. Member names "A,B" split on commas, and members are added only when both
			// arrays have the same length.
			if (!"".equals(memberIds) && !"".equals(memberNames)
					&& memberIds.length() > 2) {
				memberIds = memberIds.substring(1, memberIds.length() - 1);
				String[] id = memberIds.split("\\$\\$");
				String[] name = memberNames.split(",");
				if (id.length == name.length) {
					for (int i = 0; i < id.length; i++) {
						if (!"".equals(id[i])
								&& !id[i].equals(userId.toString())) {
							empIds.append("$").append(id[i]).append("$");
							empNames.append(name[i]).append(",");
						}
					}
				}
			}

			String mailTitle = po.getName() == null ? ""
					: po.getName() + "项目汇报";

			EncryptUtil encrypt = new EncryptUtil();
			// The encoded key value for projectId under MODULE_CODE is returned with the id in the
			// JSON.
			String verifyCode = encrypt.getSysEncoderKeyVlaue(
					"projectId", projectId, MODULE_CODE);
			StringBuffer json = new StringBuffer();
			json.append("{projectId:\"").append(projectId).append(
					"\", verifyCode:\"").append(verifyCode).append(
					"\", empIds:\"").append(empIds).append("\", empNames:\"")
					.append(empNames).append("\", mailTitle:\"").append(
							mailTitle).append("\"}");
			printResult("success", json.toString());
		}

		return null;
	}

	/**
	 * 生成员工校验码，用于发送邮件时判断有权限向员工发送邮件
	 * 
	 * @return
	 */
	public String getEmployeeVerifyCode() {
		// Only holders of one of the two employee-information rights receive a code, generated for
		// empId under the EmployeeAction module code.
		if (!judgeCallRight("", "07*01*03;07*01*01")) {
			return "noright";
		}
		EncryptUtil encryptUtil = new EncryptUtil(request);
		String empId = request.getParameter("empId");
		String verifyCodeValue = encryptUtil.getSysEncoderKeyVlaue("empId",
				empId, "EmployeeAction");
		printJsonResult(verifyCodeValue);
		return null;
	}

	/**
	 * 保存项目为模板
	 * 
	 * @return
	 */
	public String saveAsModel() {
		logger.debug("=====@" + MODULE_CODE + "=====");
		logger.debug("=====@saveAsModel()=====B");
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		String userName = CommonUtils.getSessionUserName(request);
		String orgName = CommonUtils.getSessionOrgName(request);
		logger.debug("id=[" + id + "]");

		if (!CommonUtils.isEmpty(id)) {
			BPMInstanceBD bpmBD = new BPMInstanceBD();
			BPMProcessInstancePO bpmPO = bpmBD.loadInstanceInfo(
					WORK_FLOW_MODULEID, id);
			// The project's workflow instance supplies the template's flow; with no instance, -1
			// is passed.
			Long flowId = bpmPO == null ? new Long(-1) : bpmPO
					.getPoolProcessId();
			logger.debug("flowId=[" + flowId + "]");

			ProjectManagerBD bd = new ProjectManagerBD();
			String result = bd.saveProjectAsModel(domainId, userId, userName,
					orgId, orgName, new Long(id), flowId);
			logger.debug("result=[" + result + "]");

			// A result such as "true|42" yields model id "42"; any other result writes nothing to
			// the response.
			if (result != null && result.indexOf("true") == 0) {
				String modelId = result.substring(result.indexOf("|") + 1);

				EncryptUtil encrypt = new EncryptUtil();
				String verifyCode = encrypt.getSysEncoderKeyVlaue(
						"id", modelId, "ProjectModelAction");

				printResult("success", "{modelId:\"" + modelId
						+ "\", verifyCode:\"" + verifyCode + "\"}");
			}
		}

		logger.debug("=====@saveAsModel()=====E");
		return null;
	}

	/**
	 * 项目进展完成率
	 * 
	 * @return
	 */
	public String modifyFinishRate() {

		Long userId = CommonUtils.getSessionUserId(request);
		CommonUtils.getSessionDomainId(request);
		
		ProjectManagerBD bd = new ProjectManagerBD();
		String userName = CommonUtils.getSessionUserName(request);
		String rate = request.getParameter("rate");
		String projectId = request.getParameter("id");
		
		HashMap map = new HashMap();
		Dbutil db = new Dbutil();
		// The new rate is written by direct SQL with named parameters, after the history row is
		// saved.
		String sql = "update oa_project set project_finishrate=:rate where id=:id";
		map.put("rate", rate);
		map.put("id", projectId);
		
		// The id parameter must be numeric, or Long.valueOf throws before any check.
		ProjectPO pj2 = bd.loadProject( Long.valueOf(projectId));
		if (pj2 != null && !isMineOrInViewScope(bd, pj2, userId)) {
			return "noright";
		}
		String version = bd.queryProjectHistoryVersionByProjectId(Long.valueOf(projectId));
		if (version!=null && !version.equals("") && !version.equals("null")) {
			version = String.valueOf(Integer.valueOf(version) + 1);
		} else {
			version = "1";
		}
		if(pj2 != null){
			// Rates are compared in string form, so a null stored rate reads as "null" and any
			// submitted rate logs a change.
			if(!String.valueOf(pj2.getProjectfinishrate()).equals(String.valueOf(rate))){
				bd.saveProjectHistory(Long.valueOf(projectId), pj2
						.getProjectfinishrate() + "", "进度", (rate + ""),
						userId, userName, version);
			}
		}
		try {
			// A failed update is printed and swallowed, and a history row already written stays in
			// place.
			db.excuteBySQLWithVarMap(sql, map);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
    
    /**
     * 项目日志获取页面
     * 
     * @param m 按版本分组的项目日志
     * @param isView 是否查看
     * @param isModify 是否可修改理由
     * @return
     */
    public String getProjectLog(Map<Integer,Map<String,List<ProjectHistory>>> m,String isView,String isModify){
		HttpSession session = request.getSession(true);
    	StringBuffer html = new StringBuffer();
    	//无项目日志
    	String re = "0";
		html.append("<table width='100%' cellpadding='1' cellspacing='1' class='listTable task-log'><tbody><tr bgcolor='#A9A9A9' class='task-log-th'>" +
				"<td align='left'><strong>修改字段</strong></td><td align='left'><strong>修改前内容</strong></td><td align='left'><strong>修改后内容</strong></td><td align='left'><strong>修改理由</strong></td></tr>");
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    	for(Integer key:m.keySet()){
    		Map<String, List<ProjectHistory>> m2=m.get(key);
    		int index=0;
    		// The title row uses the first non-empty list in the version's map for user name and
    		// creation time; later keys are skipped once a title has been written.
    		if(m2!=null&&m2.size()>0){
    			for(String k:m2.keySet()){
    				List<ProjectHistory> list = m2.get(k);
    				if(index==0){
    					if(list!=null&&list.size()>0){
    						html.append("<tr bgcolor='#CCCCCC' class='task-log-title'><td colspan='4'>");
    						sdf.format(list.get(0).getCreateTime());
    						list.get(0).getCreateTime();
    						html.append(list.get(0).getAssignUserName()+"("+sdf.format(list.get(0).getCreateTime())+")");
    						html.append("</td>");
    						html.append("</tr>");
    						index++;
    					}
    				}else{
    					continue;
    				}
    			}
    		}
    		for(String k:m2.keySet()){
    			//有项目日志
				re = "1";
    			List<ProjectHistory> list = m2.get(k);
    			for(ProjectHistory ph:list){
    				// Progress rows show values with a % sign, and a missing old value shows as
    				// "0%".
    				if("进度".equals(ph.getFieldName().trim())){
        				// Each row is preceded by a hidden logReason input with the history id,
        				// which the page can use to collect reasons for modifyLogReason.
        				html.append("<input type='hidden' name='logReason' value='"+ph.getId()+"'/><tr bgcolor='#F5F5F5' class='task-log-con'><td width='25%'>" +
        						"" +ph.getFieldName()+"</td>");
        				html.append("<td width='25%' style=' word-wrap:break-word;word-break:break-all;border-left: 1px solid gainsboro;'>"+(ph.getFieldOrignValue()==null||ph.getFieldOrignValue().equals("null")?"0%":FormHelper.encodeHTML(ph.getFieldOrignValue())+"%"));
        				html.append("</td><td width='25%' style=' word-wrap:break-word;word-break:break-all;border-left: 1px solid gainsboro;'>"+(ph.getFieldValue()==null||ph.getFieldValue().equals("null")?"":FormHelper.encodeHTML(ph.getFieldValue())+"%"));
        				html.append("</td><td width='25%' style=' word-wrap:break-word;word-break:break-all;border-left: 1px solid gainsboro;'>");
    				}else{
    					html.append("<input type='hidden' name='logReason' value='"+ph.getId()+"'/><tr bgcolor='#F5F5F5' class='task-log-con'><td width='25%'>" +
    						"" +ph.getFieldName()+"</td>");
    					html.append("<td width='25%' style=' word-wrap:break-word;word-break:break-all;border-left: 1px solid gainsboro;'>"+(ph.getFieldOrignValue()==null||ph.getFieldOrignValue().equals("null")?"":FormHelper.encodeHTML(ph.getFieldOrignValue())));
    					html.append("</td><td width='25%' style=' word-wrap:break-word;word-break:break-all;border-left: 1px solid gainsboro;'>"+(ph.getFieldValue()==null||ph.getFieldValue().equals("null")?"":FormHelper.encodeHTML(ph.getFieldValue())));
    					html.append("</td><td width='25%' style=' word-wrap:break-word;word-break:break-all;border-left: 1px solid gainsboro;'>");
    				}
    				// Entries made by the session user are editable, as a 50-character input whose
    				// id is the history id, except in view mode without modify. Other users'
    				// reasons are shown as encoded text.
    				if(ph.getAssignUserId().equals(session.getAttribute("userId").toString())){
						if("1".equals(isView)&& "0".equals(isModify)){
							if(ph.getReason()!=null&&!ph.getReason().equals("null")){
	    						html.append(FormHelper.encodeHTML(ph.getReason()));
	    					}else{
	    						html.append("");
	    					}
						}else
							{
						html.append("<input type='text' maxLength='50' id='"+ph.getId()+"' value='"+(ph.getReason()==null?"":FormHelper.encodeHTML(ph.getReason()))+"'/>");
						}
    				}else{
    					if(ph.getReason()!=null&&!ph.getReason().equals("null")){
    						html.append(FormHelper.encodeHTML(ph.getReason()));
    					}else{
    						html.append("");
    					}
    				}
    				html.append("</td></tr>");
    			}
    		}
    	}
    	html.append("</tbody></table>");
    	// Save, reset and exit buttons appear only when entries exist and the table is not in view
    	// mode.
    	if("1".equals(re)&&!"1".equals(isView)){
    		html.append("<br><input type='button' class='btnButton4font' onClick='modifyLogReason()' value='保存退出'/>");
		    html.append("<input type='button' class='btnButton4font' onClick='resetDataForm(this);' value='重 置' />");
		    html.append("<input type='button' class='btnButton4font' onClick='closeWindow(null);' value='退 出' />");
		}
		return html.toString();
	}
    
    /**
     * 获取最小最大开始时间、结束时间
     * @param projectId
     * @return
     */
    public Map getTaskMinTimeAndMaxTime(String projectId){
		// Earliest begin and latest end over all tasks linked to the project through
		// oa_project_task; with no linked tasks both aggregates come back null.
		String sql = "select min(a.taskbegintime), " +
				" max(a.taskendtime) "+
				"from oa_task a ,oa_project_task b "+
				" where   b.task_id= a.task_id "+
				"  and  b.project_id=:projectId";
		Map map = new HashMap();
		
		map.put("projectId", projectId);
		Dbutil db = new Dbutil();
		Object[] obj;
		Map m = new HashMap();
		try {
			// On a failed query the error is printed and an empty map is returned, so callers see
			// no keys.
			obj = db.getFirstDataBySQL(sql, map);
			m.put("startMinTime", obj[0]);
			m.put("endtmaxTime", obj[1]);//项目下任务的最晚结束时间
		} catch (Exception e) {
			e.printStackTrace();
		}
		return m;
    }
    
    /**
     * 项目日志查看
     * 
     * @return
     */
    public String getViewProjectLog(){
    	ProjectManagerBD bd = new ProjectManagerBD();
    	String projectId = request.getParameter("projectId");
    	String isModify = request.getParameter("isModify");
    	// Any isModify value other than "1" becomes "0".
    	if("1".equals(isModify)){
    		isModify = "1";
    	}else{
    		isModify = "0";
    	}
		Map<Integer, Map<String, List<ProjectHistory>>> resultMap = new HashMap<Integer, Map<String, List<ProjectHistory>>>();
		TreeMap<Integer, Map<String, List<ProjectHistory>>> trMap = new TreeMap<Integer, Map<String, List<ProjectHistory>>>();
		String version = bd.queryProjectHistoryVersionByProjectId(Long.valueOf(projectId));
		// Builds the same count-down keys as updateProject, so key 0 holds the latest version.
		int tempVersion = Integer.parseInt(version);
		
		if (version!=null && !version.equals("null") && !version.equals("0")) {
			for (int i = 0; i <= Integer.parseInt(version); i++) {
				Map<String, List<ProjectHistory>> map = new HashMap<String, List<ProjectHistory>>();
				map = bd.getProjectHistoryByVersionAndId(projectId, i + "");
				resultMap.put(tempVersion, map);
				trMap.put(tempVersion, map);
				tempVersion--;
			}
		}
		// isView "1" renders read-only rows, apart from the user's own reasons when isModify is
		// "1", and no buttons.
		String html = getProjectLog(resultMap,"1",isModify);
		response.setContentType("text/html;charset=utf-8");
		try {
			PrintWriter pw = response.getWriter();
			pw.print(html);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
    }
    
    public String modifyLogReason(){
		// logContent holds entries separated by "$", each "historyId-reason":
		// "12-late$13-undefined" updates entry 12 with "late" and skips 13.
		String longContent = request.getParameter("logContent");
		if(!CommonUtils.isEmpty(longContent)){
			String[] logArr = longContent.split("\\$");
			for(int i=0; i<logArr.length; i++){
				// Every entry must contain "-". Only the text between the first and second "-" is
				// taken as the reason.
				String[] reasonArr = logArr[i].split("-");
				String logId = reasonArr[0];
				String result = reasonArr[1];
				// Entries whose reason contains "undefined" are skipped, and the literal reason
				// "null" is saved as empty text.
				int t = result.indexOf("undefined");
				if(t == -1){
				String logReason = (reasonArr[1] == null||"null".equals(reasonArr[1])) ? "" : reasonArr[1];
				ProjectManagerBD bd = new ProjectManagerBD();
				bd.modifyLogReason(logId, logReason);
				}
			}
		}
		return null;
	}
}
