package com.cytenia.service.api.ezflowservice;
import com.cytenia.ezflow.util.EzFlowUtil;
import com.cytenia.ezflow.vo.ChoosedActivityVO;
import com.cytenia.ezflow.vo.TransactorInfoVO;
import com.cytenia.ezflow.vo.UserInfoVO;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.log4j.Logger;

public class EzFlowFowWorkFlowImpl {
	/**
	 * 记录日志对象
	 */
	private static Logger logger = Logger.getLogger(EzFlowFowWorkFlowImpl.class
			.getName());

	/**
	 * Returns gateType, gateNum, defaultActivity and resutlist, where each entry of resutlist is
	 * an eight-string row describing a selectable next step.
	 */
	public Map getNextActivity_ipad(String taskId, String processInstanceId,
			String userId, String userName, String userAccount) {
		List resutlist = new ArrayList();
		Map nextResultMap = new HashMap();

		EzFlowMainService mainService = new EzFlowMainService();

		// 获取资源信息
		String openType = "waitingDeal";

		UserInfoVO curUserInfoVO = new UserInfoVO(userId, userName, userAccount);
		EzFlowDealQueryService dealQueryService = new EzFlowDealQueryService();
		Map processDefMap = dealQueryService.getEzFlowOpenInfo(null, null,
				openType, taskId, userAccount, null);

		String whir_processallVariables = processDefMap
				.get("whir_processallVariables") + "";

		String whir_commentSortType = processDefMap
				.get("whir_commentSortType") == null ? "time_desc" : processDefMap
				.get("whir_commentSortType").toString();

		String whir_formKey = processDefMap.get("whir_formKey") + "";
		String whir_formKey_act = processDefMap.get("whir_formKey_act") == null ? ""
				: processDefMap.get("whir_formKey_act").toString();
		if (whir_formKey_act == null || whir_formKey_act.equals("")
				|| whir_formKey_act.equals("null")) {
			whir_formKey_act = whir_formKey;
		}
		// 实例id ezflowBusinessKey
		String ezflowBusinessKey = processDefMap.get("ezflowBusinessKey") == null ? ""
				: processDefMap.get("ezflowBusinessKey").toString();

		String processDefinitionKey = processDefMap.get("processDefinitionId")
				+ "";
		if (processDefinitionKey != null && !processDefinitionKey.equals("")) {
			// The definition id carries two colon-separated suffixes, and both are cut off to
			// leave the key, for example "leaveFlow:3:2504" gives "leaveFlow:3" and then
			// "leaveFlow". The id needs at least two colons.
			processDefinitionKey = processDefinitionKey.substring(0,
					processDefinitionKey.lastIndexOf(":"));
			processDefinitionKey = processDefinitionKey.substring(0,
					processDefinitionKey.lastIndexOf(":"));
		}
		Map varMap = loadVarMap(processDefinitionKey, whir_processallVariables,
				whir_formKey_act, ezflowBusinessKey, curUserInfoVO);
		String comment = "同意.";

		// 下一步自定义变量
		Map extendMap = new HashMap();

		Map resultMap = mainService.findNextActivityByTaskId(taskId, varMap,
				curUserInfoVO, extendMap);
		List nextActivitys = new ArrayList();
		nextActivitys = (List) resultMap.get("nextActivitys");// 当前候选的执行路径

		String defaultActivity = resultMap.get("defaultActivity") + "";
		String gateType = resultMap.get("gateType") + "";
		String gateNum = resultMap.get("gateNum") + "";
		if (gateType.equals("GATEWAIT") || gateType.equals("MULWAIT")
				|| gateType.equals("BACKTRACK_ACT_SEND")
				|| gateType.equals("BACKTOBACK_SEND")
				|| gateType.equals("READED")
				|| gateType.equals("MULWAIT_TRAN")
				|| gateType.equals("TRAN_BACKTRACK_SEND")) {// 处于等待状态
			// In a waiting state the only row offered is "-100". updateProcess treats that id as
			// "only record the comment". The row keeps the same eight-entry layout as normal rows.
			List tempList = new ArrayList();
			tempList.add("-100");
			tempList.add("办理完毕");
			tempList.add("1");
			tempList.add("");
			tempList.add("");
			tempList.add("");
			tempList.add("");
			tempList.add("");
			resutlist.add(tempList);
		} else {
			if (nextActivitys != null && nextActivitys.size() > 0) {
				boolean haveDeafult = false;
				if (defaultActivity != null && !defaultActivity.equals("")
						&& !defaultActivity.equals("null")) {
					for (int i = 0; i < nextActivitys.size(); i++) {
						ChoosedActivityVO avo = (ChoosedActivityVO) nextActivitys
								.get(i);
						if (avo.getActivityId().equals(defaultActivity)) {
							haveDeafult = true;
						}
					}
				}
				EzFlowTransactorService tranService = new EzFlowTransactorService();
				for (int i = 0; i < nextActivitys.size(); i++) {
					ChoosedActivityVO avo = (ChoosedActivityVO) nextActivitys
							.get(i);
					String activityId = avo.getActivityId();//执行路径id
					String activityName = avo.getActivityName();//执行路径名称
					String activitytype = avo.getActivityType();//执行路径类型
					String aclass = "1";
					if (activitytype != null && activitytype.equals("end")) {
						// Under a parallel gateway with more than one path, the sub-flow end node
						// is not offered as a choice.
						if (gateType.equals("XAND") && activityId.startsWith("sub_") && nextActivitys.size() > 1) {
							// 并行网关下有多条路径时，跳过子流程的结束节点
							continue;
						}
						// End activities are sent out as "-2". updateProcess maps "-2" back to
						// "endevent1" and completes the flow.
						activityId = "-2";
					}
					String noteRemindType = avo.getNoteRemindType();
					// Remind type becomes "0" for no, null or empty, "1" for defaultCheck and "2"
					// for defaultNoCheck. Any other value passes through unchanged.
					if (noteRemindType == null || noteRemindType.equals("no")
					|| noteRemindType.equals("null")
					|| noteRemindType.equals("")) 
					{// 默认就不选中
						noteRemindType = "0";
					}
					if (noteRemindType != null
							&& noteRemindType.equals("defaultCheck")) {// 默认选中 , 可编辑
						noteRemindType = "1";
					}
					if (noteRemindType != null
							&& noteRemindType.equals("defaultNoCheck")) {// 默认选中 , 不可编辑
						noteRemindType = "2";
					}

					String nProcessInstacneId = avo.getProcessInstanceId();

					// Row layout: activity id, name, class, remind type, default flag, scope id,
					// scope name, scope type.
					List tempList = new ArrayList();
					tempList.add(activityId);
					tempList.add(activityName);
					tempList.add(aclass);
					tempList.add(noteRemindType);

					String nowIsDeafultrAct = "0";
					String _scopeId = "*0*";
					String _scopeName = "";
					String _scopeType = "scopes";
					// The configured default activity is preselected when it is among the
					// candidates. Otherwise the first candidate is preselected.
					if (haveDeafult) {// 是否有节点前选设置
						if (avo.getActivityId().equals(defaultActivity)) {
							nowIsDeafultrAct = "1";// 当前路径为节点前选设置
						}
					} else {
						if (i == 0) {
							nowIsDeafultrAct = "1";
						}
					}
					tempList.add(nowIsDeafultrAct);// 当前路径为节点前选设置
					TransactorInfoVO dealTransactorInfoVO = avo
							.getDealTransactorInfoVO();
					String transType = "";
					String scopeIds = "";
					String scopeNames = "";
					String stylestr = "";
					if (dealTransactorInfoVO != null) {
						transType = dealTransactorInfoVO.getType();
						scopeIds = dealTransactorInfoVO.getScopeIds();
						scopeNames = dealTransactorInfoVO.getScopeNames();

					}

					String rangScope = "";
					// Scope ids are resolved only for these transactor types and when they differ
					// from "*0*". In every other case the row keeps the "*0*" default.
					if (!scopeIds.equals("*0*")
							&& (transType.equals("scopes")
									|| transType.equals("users")
									|| transType.equals("tree_scopes") || transType
									.equals("defaultUsers"))) {
						// 人员 过 群组
						String whir_processCanReadUsers = "";
						String whir_processCanReadOrgs = "";
						String whir_processCanReadGroups = "";
						if (EzFlowUtil.judgeNull(scopeIds)) {// 有执行人的情况下
							// 按首尾相同的标记字符逐段拆分：$ 人员，* 组织，其余为群组
							int ii = 0;
							// Splits scopeIds into segments that open and close with the same flag
							// character, for example "$a$*b*@c@" gives users "$a$", orgs "*b*" and
							// groups "@c@". Every segment must be closed by its own flag
							// character.
							while (ii < scopeIds.length()) {
								char flagCode = scopeIds.charAt(ii);
								int nextPos = scopeIds.indexOf(flagCode,
										ii + 1);
								String str = scopeIds.substring(ii,
										nextPos + 1);
								if (flagCode == '$') {// 人
									whir_processCanReadUsers += str;
								} else if (flagCode == '*') {// 行政组织
									whir_processCanReadOrgs += str;
								} else {// 自定义组
									whir_processCanReadGroups += str;
								}
								ii = nextPos + 1;
							}
						}

						rangScope = tranService
								.dealUserAccountToUserId(whir_processCanReadUsers)
								+ tranService
										.dealOrgserialtoOrgId(whir_processCanReadOrgs)
								+ tranService
										.dealGroupCodeTogGroupId(whir_processCanReadGroups);
						_scopeId = rangScope;
						_scopeName = scopeNames;
						if (transType.equals("users")) {
							_scopeType = "scopes_user";
						} else if (transType.equals("defaultUsers")) {
							_scopeType = "default_users";
						} else if (transType.equals("tree_scopes")) {
							// A tree scope is treated as users only when the resolved ids contain
							// neither "@" nor "*". Otherwise it keeps the type "scopes".
							if (rangScope != null && !rangScope.equals("")
									&& rangScope.indexOf("@") < 0
									&& rangScope.indexOf("*") < 0) {
								_scopeType = "scopes_user";
							}
						} else {
							_scopeType = "scopes";
						}
					}
					tempList.add(_scopeId);
					tempList.add(_scopeName);
					tempList.add(_scopeType);
					resutlist.add(tempList);
					// If a candidate belongs to another process instance (a looping sub-flow), all
					// rows collected so far are dropped and the list is returned empty.
					if (!nProcessInstacneId.equals(processInstanceId)) {
						// 循环子流程
						resutlist = new ArrayList();
						break;
					}
				}
			}
		}
		nextResultMap.put("gateType", gateType);
		nextResultMap.put("gateNum", gateNum);
		nextResultMap.put("defaultActivity", defaultActivity);
		nextResultMap.put("resutlist", resutlist);

		return nextResultMap;
	} 

	/**
	 * Delegates with comment type "0".
	 */
	public void completeRead(String taskId, String userId, String userName,
			String userAccount, String comment) {
		// 调用默认方法，传入默认值
		this.completeRead(taskId, userId, userName, userAccount, comment, "0");
	}

	/**
	 * 完成待阅任务并记录意见
	 * 
	 * @param taskId
	 *            待阅任务id
	 * @param commentType
	 *            意见类型
	 */
	public void completeRead(String taskId, String userId, String userName,
			String userAccount, String comment, String commentType) {
		EzFlowMainService mainService = new EzFlowMainService();
		// 获取资源信息
		String openType = "waitingRead";

		UserInfoVO curUserInfoVO = new UserInfoVO(userId, userName, userAccount);
		EzFlowDealQueryService dealQueryService = new EzFlowDealQueryService();
		Map processDefMap = dealQueryService.getEzFlowOpenInfo(null, null,
				openType, taskId, userAccount, null);
		// This flag is set before processDefMap is handed to dealCommentMap.
		processDefMap.put("isFormIpadRead", "1");

		String whir_commentSortType = processDefMap
				.get("whir_commentSortType") == null ? "time_desc" : processDefMap
				.get("whir_commentSortType").toString();

		// 变量
		Map varMap = new HashMap();

		// 自定义变量
		Map extendMap = this.dealCommentMap(processDefMap, comment,
				curUserInfoVO,commentType);

		// Completing a read task reuses the next-activity lookup with empty variables. The comment
		// travels in extendMap, and the returned map is ignored.
		mainService.findNextActivityByTaskId(taskId, varMap, curUserInfoVO,
				extendMap);
	}

	// 根据文单id 提交流程到指定的下一步
	public boolean updateProcess(Object[] workVO) {
		logger.debug("开始  ezflow  updateProcess  Object []");
		boolean result = false;
		// 指定要提交的节点id
		String nextStep = workVO[34] + "";
		String nextAuser = workVO[13] + "";
		// 文单id
		String workId = workVO[15] + "";

		// 出现会签情况下，前台传入的taskId为节点对应多用户的子流程任务的id，
		String afterInsertTaskIds = "";
		// Index 52 is read only when the array holds at least 53 entries.
		if(workVO != null && workVO.length >= 53){
			afterInsertTaskIds = workVO[52] + "";		
		}

		// nextStep is built with + "", so a missing value arrives as the text "null", never as
		// null.
		if (nextStep == null || nextStep.equals("null")) {// 没有下一步
			return false;
		}

		if (nextStep.equals("-2")) {
			nextStep = "endevent1";
		}
		// 获取资源信息
		String openType = "waitingDeal";
		// "-100" opens the task as already dealt with. Further down, such a call only stores the
		// comment and returns before any task is completed.
		if (nextStep.equals("-100")) {
			openType = "dealed";
		}

		EzFlowMainService mainService = new EzFlowMainService();
		Map ezFlowMap = this.getEzFlowInfoByworkId(workId);
		String taskId = ezFlowMap.get("taskId") + "";
		String processInstanceId = ezFlowMap.get("processInstanceId") + "";

		String userId = ezFlowMap.get("userId") + "";
		String userName = ezFlowMap.get("userName") + "";
		String userAccount = ezFlowMap.get("userAccount") + "";
		UserInfoVO curUserInfoVO = new UserInfoVO(userId, userName, userAccount);
		
		//传入主流程，处理子流程
		String oldTaskId = "";
		// When a distinct sub task id is sent, it replaces taskId. The main task id is kept in
		// oldTaskId and passed on in extendMap.
		if(afterInsertTaskIds != null 
		   && !afterInsertTaskIds.equals("null")
		   && !afterInsertTaskIds.equals("") 
		   && !afterInsertTaskIds.equals("-1")
		   && !afterInsertTaskIds.equals(taskId)){
			oldTaskId = taskId;
			taskId = afterInsertTaskIds;
		}
		EzFlowDealQueryService dealQueryService = new EzFlowDealQueryService();
		Map processDefMap = dealQueryService.getEzFlowOpenInfo(null, null,
				openType, taskId, userAccount, null);

		String whir_processallVariables = processDefMap
				.get("whir_processallVariables") + "";

		String whir_commentSortType = processDefMap
				.get("whir_commentSortType") == null ? "time_desc" : processDefMap
				.get("whir_commentSortType").toString();

		String whir_formKey = processDefMap.get("whir_formKey") + "";
		// 表单 和activiti 节点配置的 表单结合
		String whir_formKey_act = processDefMap.get("whir_formKey_act") == null ? ""
				: processDefMap.get("whir_formKey_act").toString();
		if (whir_formKey_act == null || whir_formKey_act.equals("")
				|| whir_formKey_act.equals("null")) {
			whir_formKey_act = whir_formKey;
		}
		// 实例id ezflowBusinessKey
		String ezflowBusinessKey = processDefMap.get("ezflowBusinessKey") == null ? ""
				: processDefMap.get("ezflowBusinessKey").toString();
		// 启动发起人
		String whir_startUserName = processDefMap.get("whir_startUserName") == null ? ""
				: processDefMap.get("whir_startUserName").toString();
		String ezFlow_startTime = processDefMap.get("ezFlow_startTime") == null ? ""
				: processDefMap.get("ezFlow_startTime").toString();
		// 发起人单位
		String whir_startOrgName = processDefMap.get("whir_startOrgName") == null ? ""
				: processDefMap.get("whir_startOrgName").toString();
		// 流程名称
		String processDefinitionName = processDefMap
				.get("processDefinitionName") == null ? "" : processDefMap
				.get("processDefinitionName").toString();

		String whir_classname = processDefMap.get("whir_classname") == null ? ""
				: processDefMap.get("whir_classname").toString();

		String comment = workVO[30] + "";
		// 自定义变量
		Map extendMap = this.dealCommentMap(processDefMap, comment,
				curUserInfoVO);

		// Only the comment is stored, with status "1". No task is completed.
		if (nextStep.equals("-100")) {// 结束 只记意见
			// 意见
			EzFlowCommentService commentService = new EzFlowCommentService();
			extendMap.put("commentStatus", "1");
			commentService.insert(extendMap);
			return true;

		}

		String processDefinitionKey = processDefMap.get("processDefinitionId")
				+ "";
		if (processDefinitionKey != null && !processDefinitionKey.equals("")) {
			processDefinitionKey = processDefinitionKey.substring(0,
					processDefinitionKey.lastIndexOf(":"));
			processDefinitionKey = processDefinitionKey.substring(0,
					processDefinitionKey.lastIndexOf(":"));
		}
		Map varMap = loadVarMap(processDefinitionKey, whir_processallVariables,
				whir_formKey_act, ezflowBusinessKey, curUserInfoVO);

		Map resultMap = mainService.findNextActivityByTaskId(taskId, varMap,
				curUserInfoVO, extendMap);
		List nextActivitys = new ArrayList();
		nextActivitys = (List) resultMap.get("nextActivitys");// 当前候选的执行路径

		String defaultActivity = resultMap.get("defaultActivity") + "";
		String gateType = resultMap.get("gateType") + "";
		String gateNum = resultMap.get("gateNum") + "";
		int gateNumInt = 0;
		// A missing gateNum arrives as "null" and becomes 0. Any other value must be integer text.
		if (gateNum != null && !gateNum.equals("null") && !gateNum.equals("")) {
			gateNumInt = Integer.parseInt(gateNum);
		}
		// Choosing the end event forces the COMPLETE gate type, whatever the lookup returned.
		if (nextStep.equals("endevent1")) {
			gateType = "COMPLETE";
		}

		// 具体的 办理人ids
		String operIds = workVO[33] + "";

		String mainNextActivityId = nextStep + "";

		String.valueOf(workVO[37]);
		String nextActivityName = "";
		if (nextActivitys != null && nextActivitys.size() > 0) {
			for (int j = 0; j < nextActivitys.size(); j++) {
				ChoosedActivityVO avo = (ChoosedActivityVO) nextActivitys
						.get(j);
				if (avo.getActivityId() != null
						&& avo.getActivityId().equals(mainNextActivityId)) {
					nextActivityName = avo.getActivityName();
				}

			}
		}
		List choosedNextActivitys = this.dealChoosedNextActivitys(
				mainNextActivityId, nextActivityName, processInstanceId,
				operIds);

		String needMailRemind = "0";
		String needSmsRemind = "0";
		String smsContent = "";

		// Mail and SMS flags default to "0" unless the caller sends them.
		if (workVO.length > 48) {

			if (workVO[47] != null && !workVO[47].toString().equals("null")) {
				needMailRemind = workVO[47] + "";
			}

			if (workVO[48] != null && !workVO[48].toString().equals("null")) {
				needSmsRemind = workVO[48] + "";
			}
			if (workVO[49] != null && !workVO[49].toString().equals("null")) {
				smsContent = workVO[49] + "";
			}
			// An empty SMS text is replaced with a message built from the starter name and the
			// process name.
			if (smsContent == null || smsContent.equals("")
					|| smsContent.equals("null")) {
				smsContent = "新待批文件提醒\n[" + whir_startUserName + "]的"
						+ processDefinitionName + "等待你的办理!";

			}
		}
		extendMap.put("sendNeedNoteType", needSmsRemind);
		extendMap.put("sendNeedMailType", needMailRemind);
		// 短信内容
		extendMap.put("whir_noteContent", smsContent);
		// oldTaskId starts as "", so this key is always set, and it is empty when no sub task was
		// swapped in.
		if(oldTaskId != null && !oldTaskId.equals("null")){
			extendMap.put("oldTaskId", oldTaskId);
		}

		mainService.completeTaskById(taskId, varMap, choosedNextActivitys,
				gateNumInt, gateType, curUserInfoVO, extendMap);
		logger.debug("gateType :" + gateType);
		// After the flow completes, the business record is marked with work status "100" through
		// the handler class named in whir_classname.
		if (gateType != null && gateType.equals("COMPLETE")) {// 如果流程结束则做一些对应的工作
			// 调用通用接口 获取类
			Map inVarMap = new HashMap();
			inVarMap.put("p_wf_recordId", ezflowBusinessKey);
			inVarMap.put("p_wf_workStatus", "100");
			inVarMap.put("p_wf_curUserId", userId);
			inVarMap.put("domainId", "0");
			inVarMap.put("p_wf_formKey", whir_formKey);// 表单key

			inVarMap.put("p_wf_pool_processId", "");
			inVarMap.put("p_wf_tableId", "");

			// The instance id is taken from the open info of the task that was actually completed.
			processInstanceId = processDefMap.get("processInstanceId") + "";

			inVarMap.put("p_wf_processInstanceId", processInstanceId);

			this.sysStatus(inVarMap, whir_classname);

		}

		result = true;
		return result;
	}

}
