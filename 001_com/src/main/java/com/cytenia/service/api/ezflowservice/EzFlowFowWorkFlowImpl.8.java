package com.cytenia.service.api.ezflowservice;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.ezflow.vo.UserInfoVO;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.service.api.system.UserService;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.log4j.Logger;

public class EzFlowFowWorkFlowImpl {
	private static Logger logger = Logger.getLogger(EzFlowFowWorkFlowImpl.class.getName());

	/**
	 * 获取流程追踪信息
	 * processInstanceId
	 * 
	 * @return Map
	 */
	public Map getWorkFlowTrackingList(String processInstanceId) {
		logger.debug("processInstanceId--getWorkFlowTrackingList--->"+processInstanceId);
		
		Map map = new HashMap();
		
		List procinstList = new ArrayList();
		String sql = "select business_key_, whir_status, whir_dealing_activity, whir_dealing_users ";
		sql += "from ez_flow_hi_procinst where proc_inst_id_ =:processInstanceId ";
		Dbutil dbutil = new Dbutil();
		Map varMap = new HashMap();
		varMap.put("processInstanceId", processInstanceId);
		try {
			procinstList = dbutil.getDataListBySQL(sql, varMap);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		DbOpt dbopt = new DbOpt();
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		PreparedStatement pstmt1 = null;
		ResultSet rs1 = null;
		PreparedStatement pstmt2 = null;
		ResultSet rs2 = null;
		List taskList = new ArrayList();
		List dealList = new ArrayList();
		String rutaskSql = "select name_, task_def_key_, assignee_, whir_assigneename, whir_assigneeid ";
		rutaskSql += "from ez_flow_ru_task where proc_inst_id_ =? and whir_isforread =0 ";
		String taskDefKey = "";
		try {
			conn = dbopt.getConnection();
			pstmt = conn.prepareStatement(rutaskSql);
			pstmt.setString(1, processInstanceId);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				String task_def_key_ = rs.getString("task_def_key_") == null ? "" : rs.getString("task_def_key_");
				taskDefKey += task_def_key_ + ",";
			}
			rs.close();
			pstmt.close();
			
			logger.debug("taskDefKey--getWorkFlowTrackingList--->"+taskDefKey);
			
			if (!CommonUtils.isEmpty(taskDefKey)) {
				String taskId = "";
				String taskDefKeyObj[] = null;
				if (taskDefKey.endsWith(",")) {
					taskDefKey = taskDefKey.substring(0,taskDefKey.length()-1);
					taskDefKeyObj = taskDefKey.split(",");
					for (int i = 0; i < taskDefKeyObj.length; i++) {
						taskId += "'"+taskDefKeyObj[i]+"'"+",";
					}
				}
				if (taskId.endsWith(",")) {
					taskId = taskId.substring(0,taskId.length()-1);
				}
				String taskSql = "select assignee_,delete_reason_,whir_assigneename,whir_assigneeid,dealcontent,task_def_key_,whir_isforread,id_ ";
				taskSql += "from ez_flow_hi_taskinst hi left join ez_flow_re_comment re on hi.proc_inst_id_ =re.processinstanceid ";
				taskSql += "and hi.task_def_key_ =re.activityid and hi.id_ =re.taskid and re.commenttype =0 ";
				taskSql += "where hi.proc_inst_id_ =? and hi.task_def_key_ in("+taskId+") order by id_ asc";
				
				logger.debug("taskSql--getWorkFlowTrackingList--->"+taskSql);
				
				pstmt1 = conn.prepareStatement(taskSql);
				pstmt1.setString(1, processInstanceId);
				rs1 = pstmt1.executeQuery();
				while (rs1.next()) {
					String assignee_ = rs1.getString(1) == null ? "" : rs1.getString(1);
					String delete_reason_ = rs1.getString(2) == null ? "" : rs1.getString(2);
					String whir_assigneename = rs1.getString(3) == null ? "" : rs1.getString(3);
					String whir_assigneeid = rs1.getString(4) == null ? "" : rs1.getString(4);
					String dealcontent = rs1.getString(5) == null ? "" : rs1.getString(5);
					String task_def_key_ = rs1.getString(6) == null ? "" : rs1.getString(6);//节点ID
					String whir_isforread = rs1.getString(7) == null ? "" : rs1.getString(7);//是否阅知节点
					String view_time_ = "";//签收时间
					String end_time_ = "";//完成时间
					String status_name_ = "未签收";//任务状态
					String nowtaskId = rs1.getString(8) == null ? "" : rs1.getString(8);
					Object obj[] = new Object[10];
					obj[0] = assignee_;
					obj[1] = delete_reason_;
					obj[2] = whir_assigneename;
					obj[3] = whir_assigneeid;
					obj[4] = dealcontent;
					obj[5] = task_def_key_;
					
					String realSql = "select dealtime, dealtype  from ez_flow_action_log where processinstanceid=? and curactivityid=? and dealuserid=? and now_taskid =? ";
					pstmt2 = conn.prepareStatement(realSql);
					pstmt2.setString(1, processInstanceId);
					pstmt2.setString(2, task_def_key_);
					pstmt2.setString(3, whir_assigneeid);
					pstmt2.setString(4, nowtaskId);
					rs2 = pstmt2.executeQuery();
					while (rs2.next()) {
						String dealtime = rs2.getString(1) == null ? "" : rs2.getString(1);
						String dealtype = rs2.getString(2) == null ? "" : rs2.getString(2);
						if (dealtype.equals("VIEW")) {
							view_time_ = dealtime;
						}
						if (dealtype.equals("END") || dealtype.equals("READED") || dealtype.equals("TRAN") || dealtype.equals("SEND")) {
							end_time_ = dealtime;
						}
					}
					rs2.close();
					pstmt2.close();
					if (!CommonUtils.isEmpty(end_time_)) {
						status_name_ = "已完成";
					}else if (!CommonUtils.isEmpty(view_time_)) {
						status_name_ = "已签收";
					}
					obj[6] = view_time_;
					obj[7] = end_time_;
					obj[8] = status_name_;
					obj[9] = whir_isforread;
					taskList.add(obj);
				}
				rs1.close();
				pstmt1.close();
				
				if (taskList!=null && taskList.size()>0) {
					for (int i = 0; i < taskList.size(); i++) {
						Object taskobj[] = (Object[])taskList.get(i);
						logger.debug("taskobj----->"+taskobj[0]+"|"+taskobj[1]+"|"+taskobj[2]+"|"+taskobj[3]+"|"+taskobj[4]+"|"+taskobj[5]+"|"+taskobj[6]+"|"+taskobj[7]+"|"+taskobj[8]+"|"+taskobj[9]);
					}
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (pstmt2 != null) pstmt2.close();
				if (pstmt1 != null) pstmt1.close();
				if (pstmt != null) pstmt.close();
				pstmt2 = null;
				pstmt1 = null;
				pstmt = null;
				conn.close();
				conn = null;
			} catch (SQLException e) {
			}
		}
		
		
		String dealSql = "select l.dealusername, l.dealtime, l.dealtype, l.curactivityname, c.dealcontent, l.dealaction, l.receiveids, l.receivenames ";
		dealSql += "from ez_flow_action_log l left join ez_flow_re_comment c on l.processinstanceid =c.processinstanceid and l.dealtype!='VIEW' ";
		dealSql += "and l.curactivityid =c.activityid and l.dealuserid =c.dealuserid and l.now_taskid=c.taskid and c.commenttype =0 ";
		dealSql += "where l.processinstanceid =:processInstanceId ";
		dealSql += "order by l.dealtime asc, l.id_ asc ";
		logger.debug("dealSql--getWorkFlowTrackingList--->"+dealSql);
		try {
			dealList = dbutil.getDataListBySQL(dealSql, varMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		map.put("procinstList", procinstList);
		map.put("taskList", taskList);
		map.put("dealList", dealList);
		
		return map;
	}
	
	/**
	 * 流程撤办
	 * @param varMap
	 * @return String
	 */
	public String bpmCancel(Map varMap) {
		logger.debug("开始撤办");
		String userId = varMap.get("userId") + "";
		String workId = varMap.get("workId") + "";
		String domainId = varMap.get("domainId") + "";
		String cancelReason = varMap.get("cancelReason") + "";
		String userName = "";
		String userAccount = "";
		
		UserService us = new UserService();
		String[] userInfoArr = null;
		if (userId != null && !userId.equals("null") && !userId.equals("")) {
			userInfoArr = us.getUserInfoByUserId(userId);
			userAccount = userInfoArr[2];
			userName = userInfoArr[0];		
		}
		if (workId != null && !workId.equals("") && !workId.equals("null")) {
			Map ezFlowMap = getEzFlowInfoByworkId(workId);
			String taskId = ezFlowMap.get("taskId") + "";
			String processInstanceId = ezFlowMap.get("processInstanceId") + "";
			userId = ezFlowMap.get("userId") + "";
			userName = ezFlowMap.get("userName") + "";
			userAccount = ezFlowMap.get("userAccount") + "";
			
			EzFlowDealQueryService dealQueryService = new EzFlowDealQueryService();
			String openType = "myTask";
			Map processDefMap = dealQueryService.getEzFlowOpenInfo(null, processInstanceId, openType , taskId, userAccount, null);
			
			Map extendMap = new HashMap();
			extendMap.put("cancelReason", cancelReason);
			UserInfoVO curUserInfoVO = new UserInfoVO(userId, userName, userAccount);
			EzFlowMainService ezFlowMainService = new EzFlowMainService();
			ezFlowMainService.cancelProcess(curUserInfoVO, processInstanceId, taskId, "cancelProcess", extendMap);
			
			/*----------撤办之后调用sysStatus---------*/
			String whir_classname = processDefMap.get("whir_classname") == null ? "" : processDefMap.get("whir_classname").toString();
			String p_wf_recordId = processDefMap.get("ezflowBusinessKey") == null ? "" : processDefMap.get("ezflowBusinessKey").toString();
			domainId = "0";
			String whir_formKey = processDefMap.get("whir_formKey") + "";
			Map inVarMap = new HashMap();
			inVarMap.put("p_wf_recordId", p_wf_recordId);
			inVarMap.put("p_wf_workStatus", "-2");
			inVarMap.put("p_wf_curUserId", userId);
			inVarMap.put("domainId", domainId);
			inVarMap.put("p_wf_formKey", whir_formKey);
			inVarMap.put("p_wf_pool_processId", "");
			inVarMap.put("p_wf_tableId", "");
			inVarMap.put("p_wf_processInstanceId", processInstanceId);
			
			this.sysStatus(inVarMap, whir_classname);
		}
		logger.debug("结束撤办");
		return null;
	}

	/**
	 * 撤回
	 * @param varMap
	 * @return String
	 */
	public String bpmCancelTran(Map varMap) {
		logger.debug("开始bpmCancelTran");
		String userId = varMap.get("userId") + "";
		String workId = varMap.get("workId") + "";
		String domainId = varMap.get("domainId") + "";
		String userName = "";
		String userAccount = "";
		
		UserService us = new UserService();
		String[] userInfoArr = null;
		if (userId != null && !userId.equals("null") && !userId.equals("")) {
			userInfoArr = us.getUserInfoByUserId(userId);
			userAccount = userInfoArr[2];
			userName = userInfoArr[0];		
		}
		if (workId != null && !workId.equals("") && !workId.equals("null")) {
			Map ezFlowMap = getEzFlowInfoByworkId(workId);
			String taskId = ezFlowMap.get("taskId") + "";
			String processInstanceId = ezFlowMap.get("processInstanceId") + "";
			userId = ezFlowMap.get("userId") + "";
			userName = ezFlowMap.get("userName") + "";
			userAccount = ezFlowMap.get("userAccount") + "";
			
			EzFlowDealQueryService dealQueryService = new EzFlowDealQueryService();
			Map extendMap = new HashMap();
			UserInfoVO curUserInfoVO = new UserInfoVO(userId, userName, userAccount);
			EzFlowTaskService ezTaskService = new EzFlowTaskService();
			ezTaskService.cancelTran(processInstanceId, taskId, curUserInfoVO, extendMap);
		}
		logger.debug("结束bpmCancelTran");
		return null;
	}
	
	/**
	 * EZFLOW专用 保存草稿（流程不动），保存意见草稿
	 * @param inVarInfoMap
	 * @return boolean
	 */
	public  boolean saveDraftComment(Map inVarInfoMap){
	
		logger.debug("开始  saveDraftComment  Map inVarInfoMap");
		boolean result = true;
		String openType = "waitingDeal";
		String OnlyOneNextStep = "";
		String taskId = "";
		String processInstanceId = "";
		String userId = "";
		String userName = "";
		String userAccount = "";
		String a_taskId = "";
		
		
		String workId = inVarInfoMap.get("workId") + "";
		logger.debug("开始  saveDraftComment  Map inVarInfoMap  workId:"+ workId);
		
		
		EzFlowMainService ezFlowMainService = new EzFlowMainService();
		if (workId != null && !workId.equals("") && !workId.equals("null")) {
			Map ezFlowMap = getEzFlowInfoByworkId(workId);
			taskId = ezFlowMap.get("taskId") + "";
			processInstanceId = ezFlowMap.get("processInstanceId") + "";
			userId = ezFlowMap.get("userId") + "";
			userName = ezFlowMap.get("userName") + "";
			userAccount = ezFlowMap.get("userAccount") + "";
			a_taskId = ezFlowMap.get("taskId") + "";
		}else{
			taskId = inVarInfoMap.get("taskId") + "";
			processInstanceId = inVarInfoMap.get("processInstanceId") + "";
			userId = inVarInfoMap.get("userId") + "";
			userName = inVarInfoMap.get("userName") +"";
			userAccount = inVarInfoMap.get("userAccount") +"";
			a_taskId = inVarInfoMap.get("taskId") + "";
		}
		logger.debug("开始  saveDraftComment  Map inVarInfoMap  taskId:"+ taskId);
		logger.debug("开始  saveDraftComment  Map inVarInfoMap  processInstanceId:"+ processInstanceId);
		
		
		UserInfoVO curUserInfoVO = new UserInfoVO(userId, userName, userAccount);
		EzFlowDealQueryService dealQueryService = new EzFlowDealQueryService();
		Map processDefMap = dealQueryService.getEzFlowOpenInfo(null, null, openType , taskId, userAccount, null);
		String whir_commentSortType = processDefMap.get("whir_commentSortType") == null ? "time_desc" : processDefMap.get("whir_commentSortType").toString();
		
		// 获取查看时的表单
		String whir_formKey = processDefMap.get("whir_formKey")+ "";
		String whir_formKey_act = processDefMap.get("whir_formKey_act") == null ? "" : processDefMap.get("whir_formKey_act").toString();
		if (whir_formKey_act == null || whir_formKey_act.equals("") || whir_formKey_act.equals("null")) {
			whir_formKey_act = whir_formKey;
		}
		
		String ezflowBusinessKey = processDefMap.get("ezflowBusinessKey") == null ? "" : processDefMap.get("ezflowBusinessKey").toString();
		String whir_startUserName = processDefMap.get("whir_startUserName") == null ? "" : processDefMap.get("whir_startUserName").toString();
		String ezFlow_startTime = processDefMap.get("ezFlow_startTime") == null ? "" : processDefMap.get("ezFlow_startTime").toString();
		String whir_startOrgName = processDefMap.get("whir_startOrgName") == null ? "" : processDefMap.get("whir_startOrgName").toString();
		String processDefinitionName = processDefMap.get("processDefinitionName") == null ? "" : processDefMap.get("processDefinitionName").toString();
		String whir_classname = processDefMap.get("whir_classname") == null ? "" : processDefMap.get("whir_classname").toString();
		
		String comment = inVarInfoMap.get("comment") + "";
		String commentType = inVarInfoMap.get("commentType") + "";//意见类型
		String commentFileShowName = "";
		if(inVarInfoMap.get("commentFileShowName")!=null && !inVarInfoMap.get("commentFileShowName").toString().equals("null") && !inVarInfoMap.get("commentFileShowName").toString().equals("")){
			commentFileShowName = inVarInfoMap.get("commentFileShowName").toString();
			commentFileShowName = commentFileShowName.replaceAll(",", "|");
		}
		String commentFileSaveName = "";
		if(inVarInfoMap.get("commentFileSaveName")!=null && !inVarInfoMap.get("commentFileSaveName").toString().equals("null") && !inVarInfoMap.get("commentFileSaveName").toString().equals("")){
			commentFileSaveName = inVarInfoMap.get("commentFileSaveName").toString();
			commentFileSaveName = commentFileSaveName.replaceAll(",", "|");
		}
		logger.debug("开始  updateProcess  Map inVarInfoMap  commentType :"+ commentType);
		
		String commentAttitudeType = inVarInfoMap.get("commentAttitudeType") == null ? "0" : inVarInfoMap.get("commentAttitudeType").toString(); // 意见态度 默认值为0
		logger.debug("开始  updateProcess  Map inVarInfoMap  commentAttitudeType :"+ commentAttitudeType);
		
		dealFieldFormType2(processDefMap);
		
		//意见
		Map extendMap = dealCommentMap(processDefMap,comment,curUserInfoVO,commentType,commentFileShowName,commentFileSaveName,commentAttitudeType);
		extendMap.put("commentStatus", "0");//是草稿
		EzFlowCommentService commentService = new EzFlowCommentService();
		commentService.insert(extendMap);
		return result;
	}
	
}
