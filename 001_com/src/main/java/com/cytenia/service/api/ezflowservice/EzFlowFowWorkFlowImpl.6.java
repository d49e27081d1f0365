package com.cytenia.service.api.ezflowservice;
import com.cytenia.component.config.PropertiesUtil;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.ezflow.util.EzFlowUtil;
import com.cytenia.ezflow.vo.ChoosedActivityVO;
import com.cytenia.ezflow.vo.IdentityVO;
import com.cytenia.ezflow.vo.TransactorInfoVO;
import com.cytenia.ezflow.vo.UserInfoVO;
import com.cytenia.ezoffice.assetManager.bd.CommentBD;
import com.cytenia.ezoffice.bpm.bd.BPMProcessBD;
import com.cytenia.ezoffice.bpm.po.BPMProcessPO;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.formhandler.EzFlow;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.activiti.engine.history.HistoricProcessInstance;
import org.activiti.engine.impl.persistence.entity.WhirEzFlowCommentEntity;
import org.apache.log4j.Logger;

public class EzFlowFowWorkFlowImpl {
	private static Logger logger = Logger.getLogger(EzFlowFowWorkFlowImpl.class.getName());

	/**
	 * 回退工作
	 * @param workArr 参数数组：[0]操作者ID [1]操作者姓名 [11]任务ID [16]回退类型（"0"退回到发起节点）
	 *   [18]回退到的节点ID [20]回退到的用户ID [21]回退到的用户姓名 [22]回退原因
	 *   [25]邮件提醒类型 [30]短信提醒 [31]邮件提醒 [32]处理意见类型 [33]处理意见
	 */
	public void back(String[] workArr) {
		logger.debug("开始 退回："+workArr.length );
		String userId =workArr[0];
		String userName =workArr[1];
		String domainId =workArr[2];
		String tableId =workArr[3];
		String recordId =workArr[4];
		String workId =workArr[5];
		String processId =workArr[6];
		String processName =workArr[7];
		String mainLinkFile =workArr[8];
		String submitPerson =workArr[9];
		String submitTime =workArr[10];
		
		String type =workArr[16];
		String backToStep =workArr[17];
		String backToActivityName =workArr[19];
		String backToUserId =workArr[20];
		String backToUserName =workArr[21];
		String comment =workArr[22];
		String include_commField =workArr[23];
		String titleFieldName =workArr[24];
		String backRemindRange =workArr[25];
		String isForkTask =workArr[26];
		String forkStepCount =workArr[27];
		String forkId =workArr[28];
		String backToForkStepCount =workArr[29];
		
		String commentContentType ="0";
		String userScope ="";
		String scopeId ="";
		String backToActivityId =workArr[18];
		String taskId = workArr[11];
		String processInstanceId="";
		String activityId = "";

		String backNeedBackType = "0";
		
		UserInfoVO curUserInfoVO = new UserInfoVO(userId,userName,null);
		
		String openType = "waitingDeal";
		EzFlowDealQueryService dealQueryService = new EzFlowDealQueryService();
		Map processDefMap = dealQueryService.getEzFlowOpenInfo(null,null,openType, taskId, curUserInfoVO.getUserAccount(), null);
        processInstanceId=new StringBuilder().append(processDefMap.get("processInstanceId")).toString();
        EzFlowMainService ezFlowMainService = new EzFlowMainService();
		Map extendMap = dealCommentMap(processDefMap,comment,curUserInfoVO);

        String comment_form = workArr[33];
        String commentType_form = workArr[32];        
		if(comment_form!=null&&!"".equals(comment_form)){
			extendMap = dealCommentMap(processDefMap,comment_form,curUserInfoVO,commentType_form);
		}else{
			extendMap = dealCommentMap(processDefMap,comment,curUserInfoVO);
		}

		String needSmsRemind="0";
		String backEmailRemindType=workArr[25];
		if(workArr.length>30){
			  needSmsRemind=workArr[30];
			}
		logger.debug("needSmsRemind："+needSmsRemind);
		String needMailRemind="0";
		if(workArr.length>31){
		  needMailRemind=workArr[31];
		}
		logger.debug("needMailRemind----->"+needMailRemind);
		extendMap.put("sendNeedMailType", needMailRemind);
		extendMap.put("backEmailRemindType", backEmailRemindType);
		extendMap.put("backNeedNoteRemind", needSmsRemind);
		extendMap.put("backReason", comment);
		extendMap.put("msgFrom", "工作流程");
		if("0".equals(type)){
			ezFlowMainService.backToSubmit(curUserInfoVO, processInstanceId, taskId, "backToSubmit", extendMap);
			String whir_formKey = new StringBuilder().append(processDefMap.get("whir_formKey")).toString();
			String whir_formKey_act = processDefMap.get("whir_formKey_act") == null ? "" : processDefMap.get("whir_formKey_act").toString();
			if(whir_formKey_act == null || whir_formKey_act.equals("") || whir_formKey_act.equals("null")){
				whir_formKey_act = whir_formKey;
			}
			String whir_classname = new StringBuilder().append(processDefMap.get("whir_classname")).toString();
			String ezflowBusinessKey = processDefMap.get("ezflowBusinessKey")==null?"":processDefMap.get("ezflowBusinessKey").toString();
			Map inVarMap = new HashMap();
			inVarMap.put("p_wf_recordId", ezflowBusinessKey);
			inVarMap.put("p_wf_workStatus", "-1");
			inVarMap.put("p_wf_curUserId", userId);
			inVarMap.put("domainId", "0");
			inVarMap.put("p_wf_formKey", whir_formKey_act);
			inVarMap.put("p_wf_pool_processId", "");
			inVarMap.put("p_wf_tableId", "");
			processInstanceId=new StringBuilder().append(processDefMap.get("processInstanceId")).toString();
			inVarMap.put("p_wf_processInstanceId", processInstanceId);
			
			sysStatus(inVarMap,whir_classname);
			BPMProcessBD bd = new BPMProcessBD();
			String processDefinitionKey =new StringBuilder().append(processDefMap.get("processDefinitionId")).toString();
			if(processDefinitionKey!=null && !processDefinitionKey.equals("")){
				processDefinitionKey = processDefinitionKey.substring(0, processDefinitionKey.lastIndexOf(":"));
				processDefinitionKey = processDefinitionKey.substring(0, processDefinitionKey.lastIndexOf(":"));
			}
			BPMProcessPO poolPO = bd.loadBPMProcessPOByEzFlowKey(processDefinitionKey);
			String p_wf_moduleId = new StringBuilder().append(poolPO.getPoolModuleId()).toString();
			processDefMap.put("p_wf_moduleId", p_wf_moduleId);
			invokeFromExt(processDefMap,"-1",extendMap, curUserInfoVO.getUserId());
		}else{
			ChoosedActivityVO vo = null;
			if(backToUserId!=null && backToUserId.equals("-1")){
		    		backToUserId = "";
		    	}
			if(EzFlowUtil.judgeNull(backToUserId)){
				vo = new ChoosedActivityVO();
				vo.setActivityId(backToActivityId);
				TransactorInfoVO dealTransactorInfoVO = new TransactorInfoVO("users");
				dealTransactorInfoVO.addIdentityVO(new UserInfoVO(backToUserId,backToUserName,null));
				vo.setDealTransactorInfoVO(dealTransactorInfoVO);
			}else{
				vo = dealBackUsers(taskId,backToActivityId);
			}
			
			if(vo!=null && vo.getDealTransactorInfoVO()!=null && vo.getDealTransactorInfoVO().getIdentityVOList().size()>0){
				ezFlowMainService.back(taskId, processInstanceId, vo,  backNeedBackType, extendMap);
			}
		}
		
		logger.debug("结束退回  ");
	}

	// 在可回退的节点中查找指定节点
	private ChoosedActivityVO dealBackUsers(String taskId,String activityId){
		ChoosedActivityVO resultavo = null;
		EzFlowMainService ezFlowMainService = new EzFlowMainService();
		List list =  ezFlowMainService.canback(taskId,null);
    	if(list!=null&&list.size()>0){
    		ChoosedActivityVO avo = null;
    		for(int jj=0;jj<list.size();jj++){
    			 avo = (ChoosedActivityVO)list.get(jj);
    			if(activityId.equals(new StringBuilder().append(avo.getActivityId()).toString())){
    				return avo;
    			}
    		}
    	}else{
    		return null;
    	}
    	return resultavo;
	}
	
	private void sysStatus(Map inVarMap, String whir_classname) {
		logger.debug("开始sysStatus ");
		if (inVarMap != null) {
			logger.debug("whir_classname: " + whir_classname);
			if (whir_classname != null && !whir_classname.equals("null")
					&& !whir_classname.equals("")) {
				if(whir_classname.indexOf("com.")<0){
	                whir_classname = "com.cytenia.ezoffice.formhandler."+whir_classname;
	            }
				logger.debug("logger 开始 whir_classname："+whir_classname);
				EzFlow ezFlow = new EzFlow();
				ezFlow.executeStatusMethod(whir_classname,
						"synProcessStatus", inVarMap);
			}
		}
		logger.debug("结束sysStatus ");
	}
	
	// 根据表单编号，获取自定义表单编号（表单ID）
		public String getFormIdByFormCode(String formCode, String domainId) {
			String safeFormCode = formCode == null ? null : formCode.replace("'", "''");
			String result = "";
			DbOpt dbopt = new DbOpt();
			try {
				String form_sql = "select a.form_id from ez_form a ";
				form_sql = form_sql + " where a.domain_id=" + Long.parseLong(domainId.trim());
				form_sql = form_sql + " and a.form_type=0 ";
				form_sql = form_sql + " and a.form_code='" + safeFormCode + "' ";
				result = dbopt.executeQueryToStr(form_sql);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					dbopt.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return result;
		}
		/**
		 * 
		 * @param workId
		 * @return formId,processInstanceId,taskId,whir_passNodeCommentField,ccList
		 */
		public Map getFormIdbyWorkId(String workId){
			Map ezFlowMap = getEzFlowInfoByworkId(workId);
			String taskId = new StringBuilder().append(ezFlowMap.get("taskId")).toString();
			String processInstanceId= new StringBuilder().append(ezFlowMap.get("processInstanceId")).toString();
			String userId= new StringBuilder().append(ezFlowMap.get("userId")).toString();
			String userName= new StringBuilder().append(ezFlowMap.get("userName")).toString();
			String userAccount= new StringBuilder().append(ezFlowMap.get("userAccount")).toString();
			String workStauts= new StringBuilder().append(ezFlowMap.get("workStauts")).toString();
			String whir_passNodeCommentField = "";
			String openType="waitingDeal";
			if(workStauts.equals("0")){
				openType="waitingDeal";
			}else if(workStauts.equals("2")){
				openType="waitingRead";
			}else if(workStauts.equals("1")||workStauts.equals("100")||workStauts.equals("-2")||workStauts.equals("-1")||workStauts.equals("-3")){
				openType="myTask";
			}else{
				openType="dealed";
			}
			UserInfoVO curUserInfoVO = new UserInfoVO(userId,userName,userAccount);
			EzFlowDealQueryService dealQueryService = new EzFlowDealQueryService();
			Map processDefMap = dealQueryService.getEzFlowOpenInfo(null, processInstanceId, openType, taskId,userAccount,null);
			Object whir_allAttachments_1 = new StringBuilder().append(processDefMap.get("whir_processallVariables")).toString();
			//意见排序方式
			String whir_commentSortType = processDefMap.get("whir_commentSortType")==null?"time_desc":processDefMap.get("whir_commentSortType").toString();
			String whir_formKey = new StringBuilder().append(processDefMap.get("whir_formKey")).toString();
			String whir_formKey_act = processDefMap.get("whir_formKey_act") == null ? "" : processDefMap.get("whir_formKey_act").toString();
			if(whir_formKey_act == null || whir_formKey_act.equals("") || whir_formKey_act.equals("null")){
				whir_formKey_act = whir_formKey;
			}
			String ezflowBusinessKey = processDefMap.get("ezflowBusinessKey")==null?"":processDefMap.get("ezflowBusinessKey").toString();
			if(openType.equals("waitingRead"))whir_passNodeCommentField = processDefMap.get("whir_passNodeCommentField")==null?"":processDefMap.get("whir_passNodeCommentField").toString();
			String formId=getFormIdByFormCode(whir_formKey_act, "0");
			Map resultMap=new HashMap();
			resultMap.put("formId", formId);
			resultMap.put("processInstanceId", processInstanceId);
			resultMap.put("taskId", taskId);
			resultMap.put("whir_passNodeCommentField", whir_passNodeCommentField);
			
			EzFlowCommentService commentService = new EzFlowCommentService();
			Map map = new HashMap();
			map.put("processInstanceId", processInstanceId);
			map.put("orderBy", whir_commentSortType);
			List commentList = commentService.list(map);
			List ccList = new ArrayList();
			if(commentList!=null && commentList.size()>0){
				SimpleDateFormat simpleDateFormat  = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				WhirEzFlowCommentEntity cEntity = null;
				String now_activityId = "";
				String now_activityName = "";
				String content = "";
				String empName = "";
				Date dealTime = null;
				String daalTimeStr = "";
				String commentField = "";
				String commentType = "";
				int commentStatus = 1;
				for(int i=0;i<commentList.size();i++){
					cEntity=(WhirEzFlowCommentEntity)commentList.get(i);
					if(commentStatus==1 || commentStatus==2){
						commentStatus = cEntity.getCommentStatus();
						now_activityId = cEntity.getActivityId();
						now_activityName = cEntity.getActivityName();
						empName = cEntity.getDealUserName();
						content = cEntity.getDealContent();
						dealTime = cEntity.getDealTime();
						daalTimeStr =  simpleDateFormat.format(dealTime);
						commentField = cEntity.getCommentField();
						commentType = cEntity.getCommentType(); 
						List commList = new ArrayList();
						commList.add(now_activityId);
						commList.add(now_activityName);
						commList.add(empName);
						commList.add(content);
						commList.add(daalTimeStr);
						commList.add("1");
						commList.add(cEntity.getAccSaveName());
						commList.add(cEntity.getAccDisName());
						commList.add(cEntity.getCommentField());
						ccList.add(commList);
					}
				}
			}
			resultMap.put("ccList", ccList);
			return resultMap;
		}
		public void setLog(Map taskMap) {
			String userId= new StringBuilder().append(taskMap.get("userId")).toString();
			String userAccount= new StringBuilder().append(taskMap.get("userAccount")).toString();
			String userName= new StringBuilder().append(taskMap.get("userName")).toString();
			String taskId= new StringBuilder().append(taskMap.get("taskId")).toString();
			String processInstanceId= new StringBuilder().append(taskMap.get("processInstanceId")).toString();
			String recordId= new StringBuilder().append(taskMap.get("recordId")).toString();
			String sql="select   task_def_key_ , name_,whir_activity_frequency  from  ez_flow_ru_task  where id_='"+taskId.replace("'", "''")+"'";
			CommentBD bd = new CommentBD();
			List list = bd.getDataBySQL(sql);
			if(list!=null && list.size()>0) {
				Object[] taskObj=(Object[])list.get(0);
				
				EzFlowLogService logService = new EzFlowLogService();
				Map logMap = new HashMap();
				logMap.put("dealUserId", userId);
				logMap.put("dealUserName", userName);
				logMap.put("dealUserAccount", userAccount);
				logMap.put("domainId", "0");
				logMap.put("recordId", recordId);
				logMap.put("processInstanceId", processInstanceId);
				logMap.put("nowTaskId", taskId);
				logMap.put("curActivityId", new StringBuilder().append(taskObj[0]).toString());
				logMap.put("curActivityName",taskObj[1]+"移动版");
				logMap.put("curActivityStep", new StringBuilder().append(taskObj[2]).toString());
				logService.dealViewLog(logMap);
			}
		}
		/**
		 * 获取已经回退的列表
		 * @param userId,title,submitTimeBegin,submitTimeEnd,pageOffset,searchWorkStauts,isMobile
		 * @return list,recordCount
		 */
		public Map getIbackedList(String userId,String title,String submitTimeBegin,String submitTimeEnd,String pageOffset,String searchWorkStauts,String isMobile){
			EzFlowDealQueryService dealQuery = new EzFlowDealQueryService();
			Integer stauts=null;
			if(null!=searchWorkStauts&&!searchWorkStauts.equals("")&&!searchWorkStauts.equals("null")){
				stauts=new Integer(searchWorkStauts);
			}
			String _offset=pageOffset;
			int pageSize = 15;
			if(null!=isMobile&&isMobile.equals("1")){
			}
			int offset = 0;
			if(_offset!=null&&!_offset.equals("")&&!_offset.equals("null")){
				offset=Integer.parseInt(_offset);
			}
			int currentPage = offset/pageSize+1;
			//计算数据库查询第一个结果的索引值（默认从0开始）
			int firstResult = (currentPage-1) * pageSize;
			//计算查询结果的尾部
			int maxResults =offset+pageSize;
			
			//退回过的工作:BACK
			String dealType = null;
			String openType = "ibacked";
			if(openType.equals("ibacked")){
				dealType = "BACK";
			}
			UserInfoVO userVo = new UserInfoVO(userId,null,null);
		    String orderBy = null;
			String sortType = null;
			
			String searchDateType = "";
			if(null!=submitTimeBegin&&!submitTimeBegin.equals("")&&!submitTimeBegin.equals("null")&&null!=submitTimeEnd&&!submitTimeEnd.equals("")&&!submitTimeEnd.equals("null")){
				searchDateType="1";
			}
			Map resultMap = dealQuery.getIJoinProcesses(userVo.getUserAccount(),title, null, searchDateType, submitTimeBegin, submitTimeEnd, null,orderBy, sortType, firstResult+"", pageSize+"", stauts,dealType);
			String taskCount = resultMap.get("resultCount")==null?"0":resultMap.get("resultCount").toString();//列表总数，分页使用
			List taskList = new ArrayList();
			if(resultMap.get("resultList")!=null){
				taskList = (List)resultMap.get("resultList");
			}
			Map map = new HashMap();
			map.put("list", dealHistoricInstance(taskList,userVo));
			map.put("recordCount", taskCount);
			return map;

		}
		private List dealHistoricInstance(List instanceList){
			return dealHistoricInstance( instanceList,null);
		}
		private List dealHistoricInstance(List instanceList,UserInfoVO userVo){
			SimpleDateFormat simpleDateFormat  = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			List resultList = new ArrayList();
			if(instanceList!=null&&instanceList.size()>0){
				HistoricProcessInstance instance = null;
				for(int i=0;i<instanceList.size();i++){
					instance = (HistoricProcessInstance)instanceList.get(i);
					String workId ="";//获取不到，置空
					String workTitle = instance.getWhir_remindTitle();
					String workCurStep = instance.getWhir_dealingActivity();
					String workSubmitTime =simpleDateFormat.format(instance.getStartTime());
					String workMainLinkFile ="";//获取不到，置空
					String empLivingPhoto ="";//获取不到，置空
					String initActivityName ="";//获取不到，置空
					String workDoneWithDate = instance.getEndTime()==null?"":simpleDateFormat.format(instance.getEndTime());
					String workStatus=new StringBuilder().append(instance.getWhir_status()).toString();
					String workSubmitPerson = instance.getWhir_startUserName();
					String workRecordId = instance.getBusinessKey();
					String workTableId = "-1";
					String workProcessId = "-1";
					String isezFlow = "1";
					String ezFlowTaskId = "";//获取不到，置空
					String ezFlowProcessInstanceId = instance.getId();
					EncryptUtil encryptUtil = new EncryptUtil();
					String passwordd = encryptUtil.getSysEncoderKeyVlaue("ezFlowProcessInstanceId",instance.getId(),"WFDealWithAction");
					String pcjumpLink = 	PropertiesUtil.getInstance().getRootPath() +"/ezflowopen!updateProcess.action?"
					+"ezFlowProcessInstanceId="+instance.getId()
					+"&p_wf_recordId="+instance.getBusinessKey()
					+"&verifyCode="+passwordd+"&p_wf_openType=ibacked";
					if(userVo!=null){
						pcjumpLink+="&submitBackUser="+userVo.getUserAccount();
					}
					resultList.add(new String[]{	workId,
					workRecordId,
					workTitle,
					workCurStep,
					workSubmitTime,
					workMainLinkFile,
					pcjumpLink,
					empLivingPhoto,
					initActivityName,
					workDoneWithDate,
					workStatus,
					workSubmitPerson,
					isezFlow,
					ezFlowTaskId,
					ezFlowProcessInstanceId
					});
				}
			}
			return resultList;
		}
		/**
		 * 获取可以退回到的节点
		 * @param taskId
		 * @return 节点及办理人列表
		 */
		public List getCanBackList(String taskId){
			System.out.println("getCanBackListgetCanBackList:"+taskId);
			List resultList = new ArrayList();
			ChoosedActivityVO avo = null;
			EzFlowMainService ezFlowMainService = new EzFlowMainService();
	    	List list =  ezFlowMainService.canback(taskId,null);
	    	if(list!=null&&list.size()>0){
	    		for(int jj=0;jj<list.size();jj++){
	    			 avo = (ChoosedActivityVO)list.get(jj);
	    			String activityId = avo.getActivityId();
	    			String activityName = avo.getActivityName();
	    			if(activityId!=null&&activityId.equals("testActivityName")){
	    				continue;
	    			}
	    			if(activityName!=null&&activityName.equals("testActivityName")){
	    				continue;
	    			}
	    			TransactorInfoVO transVo = avo.getDealTransactorInfoVO();
	    			List<IdentityVO> userlist = null;
	    			if(transVo!=null){
					userlist = transVo.getIdentityVOList();
	    			}
					if(userlist != null && userlist.size() > 0){
						for(IdentityVO uvo : userlist){
							resultList.add(new String[]{
									activityId,
									activityName,
									new StringBuilder().append(avo.getActivityStep()).toString(),
									uvo.getIdentityId(),
									uvo.getIdentityName(),
									"0"
							});
						}
					}else{
						resultList.add(new String[]{
								activityId,
								activityName,
								new StringBuilder().append(avo.getActivityStep()).toString(),
								"",
								"",
								"0"
						});
					}
	    		}
	    		
	    	}
			return resultList;
		}
}
