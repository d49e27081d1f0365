package com.cytenia.service.api.ezflowservice;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.ezflow.util.EzFlowUtil;
import com.cytenia.ezflow.vo.UserInfoVO;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.activiti.engine.impl.pvm.process.ActivityImpl;
import org.activiti.engine.impl.pvm.process.ProcessDefinitionImpl;
import org.apache.log4j.Logger;

public class EzFlowFowWorkFlowImpl {

	//记录日志
	private static Logger logger = Logger.getLogger(EzFlowFowWorkFlowImpl.class.getName());

	public boolean updateProcess(Map inVarInfoMap) {
		logger.debug("开始  updateProcess  Map inVarInfoMap");
		boolean result = false;
		
		String afterInsertTaskIds = "";
		
		if(inVarInfoMap!=null && inVarInfoMap.get("afterInsertTaskIds")!=null ){
			afterInsertTaskIds = inVarInfoMap.get("afterInsertTaskIds")+"";
		}
		
		String openType = "waitingDeal";//读取流程信息的标示
		
		String OnlyOneNextStep = "";//下一步骤 endevent1为结束      -100为完成该任务但是不流转
		
		//下一步骤
		if(inVarInfoMap.get("nextActList")==null ){
			return false;
		}
		
		List<Map<String,Object>> nextActList = (List<Map<String,Object>>)inVarInfoMap.get("nextActList");
		
		if(nextActList!=null && nextActList.size()==1 ){
			Map actMap = nextActList.get(0);
			OnlyOneNextStep = actMap.get("activityId")+"";//下一步骤ID
			logger.debug("OnlyOneNextStepOnlyOneNextStep:"+OnlyOneNextStep);
			if(OnlyOneNextStep.equals("-2") ){
				//结束
				OnlyOneNextStep="endevent1";
			}
			if(OnlyOneNextStep.equals("-100") ){
				//不流转该任务，直接完成 新增审批意见
				openType = "dealed";//设置 展现信息的标识为dealed
			}
		}
		
		String taskId  = "";//任务ID
		String processInstanceId  = "";//流程实例ID
		
		String userId = "";
		String userName = "";
		String userAccount = "";
		String a_taskId = "";
		
		// 根据workid查询流程信息
		String workId = inVarInfoMap.get("workId") + "";// 信息ID
		EzFlowMainService mainService = new EzFlowMainService();
		if (workId != null && !workId.equals("") && !workId.equals("null")) {
			Map ezFlowMap = getEzFlowInfoByworkId(workId);
			taskId =  ezFlowMap.get("taskId")+"";
			processInstanceId =  ezFlowMap.get("processInstanceId")+"";
			userId =  ezFlowMap.get("userId")+"";
			userName =  ezFlowMap.get("userName")+"";
			userAccount =  ezFlowMap.get("userAccount")+"";
			a_taskId =  ezFlowMap.get("taskId")+"";
		}else{//页面提交的信息
			taskId  = inVarInfoMap.get("taskId")+"";//任务ID
			processInstanceId  = inVarInfoMap.get("processInstanceId")+"";//流程实例ID
			userId = inVarInfoMap.get("userId")+"";
			userName = inVarInfoMap.get("userName")+"";
			userAccount = inVarInfoMap.get("userAccount")+"";
			a_taskId =inVarInfoMap.get("taskId")+"";
		}
		UserInfoVO curUserInfoVO = new UserInfoVO(userId, userName, userAccount);
		
		String oldTaskId="";
		if( afterInsertTaskIds != null && !afterInsertTaskIds.equals("null") && !afterInsertTaskIds.equals("") && !afterInsertTaskIds.equals("-1") && !afterInsertTaskIds.equals(taskId)){
			oldTaskId=taskId;
			taskId = afterInsertTaskIds;//批转的时候，taskId为批转任务id
		}
		EzFlowDealQueryService dealQueryService = new EzFlowDealQueryService();
		Map processDefMap = dealQueryService.getEzFlowOpenInfo(null, null, openType, taskId, userAccount, null);
		
		String whir_processallVariables  = processDefMap.get("whir_processallVariables")+"";//所有变量
        String whir_commentSortType  = processDefMap.get("whir_commentSortType")==null?"time_desc":processDefMap.get("whir_commentSortType")+"";//审批意见排序 默认为时间降序
        String whir_formKey = processDefMap.get("whir_formKey")+"";
        String whir_formKey_act = processDefMap.get("whir_formKey_act")==null?"":processDefMap.get("whir_formKey_act")+"";
        if(whir_formKey_act==null || whir_formKey_act.equals("") || whir_formKey_act.equals("null")){
        	whir_formKey_act = whir_formKey;
        }
        String ezflowBusinessKey = processDefMap.get("ezflowBusinessKey")==null?"":processDefMap.get("ezflowBusinessKey")+"";
        String whir_startUserName = processDefMap.get("whir_startUserName")==null?"":processDefMap.get("whir_startUserName")+"";
        String ezFlow_startTime = processDefMap.get("ezFlow_startTime")==null?"":processDefMap.get("ezFlow_startTime")+"";
        String whir_startOrgName = processDefMap.get("whir_startOrgName")==null?"":processDefMap.get("whir_startOrgName")+"";
        String processDefinitionName = processDefMap.get("processDefinitionName")==null?"":processDefMap.get("processDefinitionName")+"";
        
        String whir_classname = processDefMap.get("whir_classname")==null?"":processDefMap.get("whir_classname")+"";//系统业务标识
		
		String comment  = inVarInfoMap.get("comment")+""; //审批意见
		String commentType  = inVarInfoMap.get("commentType")+""; //审批签批意见标题
		String commentFileShowName = "";			// 审批附件名
		if(inVarInfoMap.get("commentFileShowName") != null 
				&& !inVarInfoMap.get("commentFileShowName").toString().equals("null") 
				&& !inVarInfoMap.get("commentFileShowName").toString().equals("")){
			commentFileShowName = inVarInfoMap.get("commentFileShowName").toString();		// 审批附件名
			commentFileShowName = commentFileShowName.replaceAll(",", "|");
		}
		
		String commentFileSaveName = "";			// 审批附件保存名
		if(inVarInfoMap.get("commentFileSaveName") != null 
				&& !inVarInfoMap.get("commentFileSaveName").toString().equals("null") 
				&& !inVarInfoMap.get("commentFileSaveName").toString().equals("")){
			commentFileSaveName = inVarInfoMap.get("commentFileSaveName").toString();		// 审批附件保存名
			commentFileSaveName = commentFileSaveName.replaceAll(",", "|");
		}
		
		logger.debug("开始  updateProcess  Map inVarInfoMap  commentType :"+commentType);
		String commentAttitudeType  = inVarInfoMap.get("commentAttitudeType") == null?"0":inVarInfoMap.get("commentAttitudeType")+""; 
		logger.debug("开始  updateProcess  Map inVarInfoMap  commentAttitudeType :"+commentAttitudeType);
		String commentField  = inVarInfoMap.get("commentField") == null?"":inVarInfoMap.get("commentField")+""; 
		logger.debug("commentField----->"+commentField);
		//审批信息处理
		dealFieldFormType2(processDefMap);
		Map extendMap = dealCommentMap(processDefMap, comment, curUserInfoVO, commentType, commentFileShowName, commentFileSaveName, commentAttitudeType, commentField);
		
		if(inVarInfoMap.get("whir_dealTips") != null && !inVarInfoMap.get("whir_dealTips").toString().equals("null")  ){
			extendMap.put("whir_dealTips", inVarInfoMap.get("whir_dealTips").toString());
		}
		
		if (nextActList != null && nextActList.size()>0) {
			
			String _activityId = "";
			String _priority = "";
			for (int i = 0; i < nextActList.size(); i++) {
				Map _actMap = nextActList.get(i);
				_activityId =  _actMap.get("activityId")+"";//下一步骤ID
				_priority = _actMap.get("whir_priority"+_activityId)+"";//下一步骤的优先级
				extendMap.put("whir_priority"+_activityId, _priority);//记录下一步骤 的优先级
			}
		}

        String ezFlow_commentField = processDefMap.get("whir_nodeCommentField")==null?"":processDefMap.get("whir_nodeCommentField")+"";
        
        if(!CommonUtils.isEmpty(commentField)){
        	ezFlow_commentField = commentField;
        }
		logger.debug("开始  updateProcess    OnlyOneNextStep :"+OnlyOneNextStep);
		//自动生成批示意见，此时只有当前节点存在该域，才保存数据
		if(!a_taskId.equals(afterInsertTaskIds)){//批转
			processDefMap.put("whir_nodeCommentField", "autoCommentField");
		}
		if(OnlyOneNextStep.equals("-100") && EzFlowUtil.judgeNull(ezFlow_commentField) && !ezFlow_commentField.equals("nullCommentField") && extendMap.get("activityId")!=null){
			
			EzFlowCommentService commentService = new EzFlowCommentService();
			extendMap.put("commentStatus", "1");
			commentService.insert(extendMap);
		}
		if(OnlyOneNextStep.equals("-100") ){
			//不流转 直接办结的情况，只处理批示意见
			return true;
		} 
		
		logger.debug("a_taskId:"+a_taskId);
		logger.debug("afterInsertTaskIds:"+afterInsertTaskIds);
		logger.debug("oldTaskId:"+oldTaskId);
		logger.debug("taskId:"+taskId);
		if(!a_taskId.equals(afterInsertTaskIds)){//批转
			logger.debug("nullCommentField:"+ezFlow_commentField.equals("nullCommentField"));
			String oldActId = "";
			String oldActName = "";
			String _ezFlow_commentField = "";
			String oldwhir_commentRangeEmpId = "";
			String asql = "select  TASK_DEF_KEY_,NAME_ from  EZ_FLOW_HI_TASKINST   where  ID_=:v_oldTaskId";
			Dbutil dbutil = new Dbutil(); 
			Map varMap = new HashMap();
			varMap.put("v_oldTaskId", oldTaskId);
			try {
				List list = dbutil.getDataListBySQL(asql, varMap);
				if (list != null && list.size() > 0) {
					Object[] aobj = (Object[]) list.get(0);//TASK_DEF_KEY_ =act_id 放此处
					oldActId = aobj[0]+"";
					oldActName = aobj[1]+"";
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			List<ActivityImpl> actList = null;
			EzFlowProcessDefinitionService dservice = new EzFlowProcessDefinitionService();
			String __processDefinitionId = processDefMap.get("processDefinitionId")+"";
			logger.debug("__processDefinitionId:"+__processDefinitionId);
			ProcessDefinitionImpl  processDefinition = dservice.getProcessDefinitionInfoById(__processDefinitionId);
			
			actList = processDefinition.getActivities();
			logger.debug("__processDefinitionId  actList.size() :"+actList.size());
			logger.debug("processDefinition.getName():"+processDefinition.getName());
			ActivityImpl _a = processDefinition.findActivity(oldActId);
			if( _a != null  ){
				logger.debug("  processDefinition.findActivity    whir_nodeCommentField   :"+_a.getProperty("whir_nodeCommentField")); 				
			}else{
				logger.debug(" processDefinition.findActivity    whir_nodeCommentField   is null"); 
			}
			ActivityImpl _b = processDefinition.getInitial();
			if( _b != null  ){
				logger.debug("  processDefinition.findActivity    getInitial is not null   :"); 				
			}else{
				logger.debug(" processDefinition.findActivity    getInitial   is null"); 
			}
			for(int jj=0;jj<actList.size();jj++){
				ActivityImpl a = (ActivityImpl)actList.get(jj);
				logger.debug("__processDefinitionId  a.getId()  :"+a.getId()+"    "+oldActId+" ");

				if (a.getId().equals(oldActId) ) {
					//此处补充本批转节点的 批示意见字段权限值 whir_commentField
					logger.debug("whir_nodeWriteField :"+a.getProperty("whir_nodeCommentField"));
					_ezFlow_commentField =  a.getProperty("whir_nodeCommentField")+"";
					
					oldwhir_commentRangeEmpId = a.getProperty("whir_commentRangeEmpId")+"";
				}
			} 
			logger.debug("_ezFlow_commentField:"+_ezFlow_commentField);
			logger.debug("oldActId:"+oldActId);
			if(_ezFlow_commentField == null  || _ezFlow_commentField.equals("") || _ezFlow_commentField.equals("null") ){
				_ezFlow_commentField = "autoCommentField";
			}
			logger.debug("autoCommentField:"+_ezFlow_commentField);
			extendMap.put("commentField", _ezFlow_commentField);
			extendMap.put("activityId", oldActId);
			extendMap.put("activityName", oldActName);
			//原节点存在批示意见域时才插入批示意见
			if( EzFlowUtil.judgeNull(_ezFlow_commentField) && !_ezFlow_commentField.equals("nullCommentField") ){
				
				processDefMap.put("_temp_whir_nodeCommentField",_ezFlow_commentField);
				processDefMap.put("_temp_curActivityId",oldActId);
				processDefMap.put("_temp_curActivityName",oldActName);
				processDefMap.put("_temp_whir_commentRangeEmpId",oldwhir_commentRangeEmpId);
				extendMap = dealCommentMap(processDefMap, comment, curUserInfoVO, commentType);
				logger.debug("activityId:"+ezFlow_commentField.equals("activityId"));
				if( extendMap.get("activityId")!=null ){
					EzFlowCommentService commentService = new EzFlowCommentService();
					extendMap.put("commentStatus", "1");
					logger.debug("开始 插入 批示意见 :");
					commentService.insert(extendMap);
				}
			}
			extendMap.put("commentField", "nullCommentField");
		}



		String processDefinitionKey = processDefMap.get("processDefinitionId") + "";
		// 由流程定义ID截取出流程定义key
		if (processDefinitionKey != null && !processDefinitionKey.equals("")) {
			processDefinitionKey = processDefinitionKey.substring(0,processDefinitionKey.lastIndexOf(":"));
			processDefinitionKey = processDefinitionKey.substring(0,processDefinitionKey.lastIndexOf(":"));
		}
		// 外部变量集合
		Map varMap = loadVarMap(processDefinitionKey,whir_processallVariables, whir_formKey_act, ezflowBusinessKey, curUserInfoVO);

		processDefMap.put("p_wf_moduleId", varMap.get("p_wf_moduleId"));

		Map tableValueMap = invokeFromExt(processDefMap, "1", extendMap, curUserInfoVO.getUserId(), null, "0");
		varMap.put("p_wf_tableValueMap", tableValueMap);
		Map resultMap = mainService.findNextActivityByTaskId(taskId, varMap,curUserInfoVO, extendMap);
		List nextActivitys = new ArrayList();
		nextActivitys = (List) resultMap.get("nextActivitys");//下一步骤所有分支
		
		
		String defaultActivity = resultMap.get("defaultActivity") + "";//默认下一步
		String gateType = resultMap.get("gateType")+""; //节点流转路径分支标识，又或者是此次流转是整个流程结束
		String gateNum = resultMap.get("gateNum")+"";
		int gateNumInt = 0;
		if (gateNum != null && !gateNum.equals("null") && !gateNum.equals("")) {
			gateNumInt = Integer.parseInt(gateNum);//下一步流转数量,当多个下一步骤时需要
		}
		
		//根据activityId 来判断，endevent为结束
		if(OnlyOneNextStep.equals("endevent1") ){
			gateType = "COMPLETE";
		}
		
		
		
		List choosedNextActivitys = dealChoosedNextActivitys(nextActivitys,
				nextActList, processInstanceId);
		//是否邮件提醒 ，是否短信提醒
		String needMailRemind = "0";
		String needSmsRemind = "0";
		String smsContent = "";
		if(inVarInfoMap.get("needMailRemind") != null && !inVarInfoMap.get("needMailRemind").toString().equals("null")   ){
			needMailRemind = inVarInfoMap.get("needMailRemind").toString();
		} 
		if(inVarInfoMap.get("needSmsRemind") != null && !inVarInfoMap.get("needSmsRemind").toString().equals("null")   ){
			needSmsRemind = inVarInfoMap.get("needSmsRemind").toString();
		}
		if(inVarInfoMap.get("smsContent") != null && !inVarInfoMap.get("smsContent").toString().equals("null")  ){
			smsContent = inVarInfoMap.get("smsContent").toString();
		}
		if( smsContent== null || smsContent.equals("") || smsContent.equals("null")){
			smsContent = "新待批文件提醒"+"\n"+"["+whir_startUserName+"]的"+processDefinitionName+"等待你的办理!";//短信内容
		}
		
		extendMap.put("sendNeedNoteType", needSmsRemind);
		extendMap.put("sendNeedMailType", needMailRemind);
		extendMap.put("whir_noteContent", smsContent);
		if(oldTaskId != null && !oldTaskId.equals("null") ){
			extendMap.put("oldTaskId", oldTaskId);//补充批转前的任务ID
		}
		
		mainService.completeTaskById(taskId, varMap, choosedNextActivitys,gateNumInt, gateType, curUserInfoVO, extendMap);
		
		//gateType == COMPLETE 表示系统业务状态需要修改
		if(gateType!=null && gateType.equals("COMPLETE") ){
			Map inVarMap = new HashMap();
			inVarMap.put("p_wf_recordId", ezflowBusinessKey);
			inVarMap.put("p_wf_workStatus", "100");
			inVarMap.put("p_wf_curUserId",userId);
			inVarMap.put("domainId", "0");
			inVarMap.put("p_wf_formKey", whir_formKey);
	
			inVarMap.put("p_wf_pool_processId", "");
			inVarMap.put("p_wf_tableId", "");
			processInstanceId = processDefMap.get("processInstanceId")+"";
			inVarMap.put("p_wf_processInstanceId",processInstanceId);
			sysStatus(inVarMap,whir_classname);
			tableValueMap = invokeFromExt(processDefMap, "100", extendMap, curUserInfoVO.getUserId(), tableValueMap, "1");
		}else{
			tableValueMap = invokeFromExt(processDefMap, "1", extendMap, curUserInfoVO.getUserId(), tableValueMap, "1");
		}
		result = true;
		return result;
	}
	
}
