package com.cytenia.service.api.ezflowservice;
import com.cytenia.ezflow.util.EzFlowUtil;
import com.cytenia.ezflow.vo.ChoosedActivityVO;
import com.cytenia.ezflow.vo.TransactorInfoVO;
import com.cytenia.ezflow.vo.UserInfoVO;
import com.cytenia.ezoffice.bpm.bd.BPMFormInfoBD;
import com.cytenia.ezoffice.bpm.bd.BPMProcessBD;
import com.cytenia.ezoffice.bpm.po.BPMProcessPO;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.log4j.Logger;

/**
 * Turns a mobile or iPad submission, a positional Object array plus the chosen next activities,
 * into EzFlow task completion and comment records.
 */
public class EzFlowFowWorkFlowImpl {

	// 定义日志
	private static Logger logger = Logger.getLogger(EzFlowFowWorkFlowImpl.class.getName());

	/**
	 * dealFieldFormType。处理固定表单的参数 主要是将出现的2格式的字符串 $|$ 转换为 字段名称
	 * 
	 * @param processDefMap
	 *            主要是 p_wf_formKey p_wf_concealField p_wf_cur_ModifyField
	 *            p_wf_curCommField 这样的参数
	 */
	protected void dealFieldFormType2(Map processDefMap) {
		logger.debug("进入 手机 dealFieldFormType2  ");
		// 首先对这条记录对应的模板 进行处理
		BPMFormInfoBD bpmFormInfoBD = new BPMFormInfoBD();

		String p_wf_formKey = processDefMap.get("whir_formKey") + "";
		String p_wf_concealField = processDefMap.get("whir_nodeHiddenField") + "";
		String p_wf_cur_ModifyField = processDefMap.get("whir_nodeWriteField") + "";

		String processDefinitionKey = processDefMap.get("processDefinitionId") + "";
		if (processDefinitionKey != null && !processDefinitionKey.equals("")) {
			// processDefinitionId is expected to hold at least two colons; each cut drops the last
			// ":segment", so "leave:3:1204" becomes "leave". With fewer colons, lastIndexOf
			// returns -1 and substring throws.
			processDefinitionKey = processDefinitionKey.substring(0, processDefinitionKey.lastIndexOf(":"));
			processDefinitionKey = processDefinitionKey.substring(0, processDefinitionKey.lastIndexOf(":"));
		}

		BPMProcessBD bd = new BPMProcessBD();
		BPMProcessPO poolPO = bd.loadBPMProcessPOByEzFlowKey(processDefinitionKey);
		// 这个电子流程的id
		String p_wf_pool_moduleId = poolPO.getPoolModuleId() + "";
		// 这个电子流程的表单控件类型 1边熟流表单 2 固定表单
		String p_wf_pool_formType = poolPO.getPoolFormType() + "";
		String p_wf_pool_processId = poolPO.getPoolProcessId() + "";// MODULE_FIELD
		String p_wf_processType = poolPO.getPoolProcessType() + "";
		logger.debug("手机 p_wf_pool_formType:" + p_wf_pool_formType);
		// Only fixed forms (type "2") are converted. Other types return here and leave
		// processDefMap untouched.
		if (!p_wf_pool_formType.equals("2"))// 不是固定表单,就不进行转换处理
		{
			return;
		}

		// 首先对 "评论" 和 通过意见进行处理
		// 评论字段
		String whir_nodeCommentField = processDefMap.get("whir_nodeCommentField") == null ? "" : processDefMap
				.get("whir_nodeCommentField").toString();
		String whir_passNodeCommentField = processDefMap.get("whir_passNodeCommentField") == null ? "" : processDefMap
				.get("whir_passNodeCommentField").toString();
		List list = bpmFormInfoBD.getFixedFieldByFormCode(p_wf_formKey);

		logger.debug("手机   dealFieldFormType2  p_wf_formKey:" + p_wf_formKey);
		StringBuffer logdealFieldFormType2Info = new StringBuffer();

		if (p_wf_cur_ModifyField != null && p_wf_cur_ModifyField.length() > 2) {
			int listsize = list.size();
			Object[] obj = null;
			String p_wf_cur_ModifyField_real = "";
			// 首先去掉头尾的$ 1
			String p_wf_cur_ModifyField_ = p_wf_cur_ModifyField.substring(1, p_wf_cur_ModifyField.length() - 1);
			// 替换掉 ,,和 ,, 剩下唯一的,
			p_wf_cur_ModifyField_ = p_wf_cur_ModifyField_.replaceAll(",,", ",");
			String[] p_wf_cur_ModifyFieldArr = p_wf_cur_ModifyField_.split(",");
			for (String aa : p_wf_cur_ModifyFieldArr) {
				for (int i = 0; i < listsize; i++) {
					obj = (Object[]) list.get(i);
					logdealFieldFormType2Info.append("obj[0]:" + obj[0] + "| obj[5]" + obj[5]);
					if (aa.equals(obj[0] + "")) {
						// Each code may match several entries, and each match appends element 5
						// wrapped in dollars. The output follows input order, e.g. codes a,b give
						// "$A$$B$".
						p_wf_cur_ModifyField_real = p_wf_cur_ModifyField_real + "$" + obj[5] + "$";
					}
				}
			}
			p_wf_cur_ModifyField = p_wf_cur_ModifyField_real;
		}
		logger.debug("手机  logdealFieldFormType2Info:" + logdealFieldFormType2Info.toString());
		if (p_wf_concealField != null && p_wf_concealField.length() > 2) {
			int listsize = list.size();
			Object[] obj = null;
			String p_wf_cur_ModifyField_real = "";
			// 首先去掉头尾的$ 1
			String p_wf_cur_ModifyField_ = p_wf_concealField.substring(1, p_wf_concealField.length() - 1);
			// 替换掉 ,,和 ,, 剩下唯一的,
			p_wf_cur_ModifyField_ = p_wf_cur_ModifyField_.replaceAll(",,", ",");
			String[] p_wf_cur_ModifyFieldArr = p_wf_cur_ModifyField_.split(",");
			for (String aa : p_wf_cur_ModifyFieldArr) {
				for (int i = 0; i < listsize; i++) {
					obj = (Object[]) list.get(i);
					if (aa.equals(obj[0] + "")) {
						p_wf_cur_ModifyField_real = p_wf_cur_ModifyField_real + "$" + obj[5] + "$";
					}
				}
			}
			p_wf_concealField = p_wf_cur_ModifyField_real;

		}

		// 是否更行为 自动隐藏
		logger.debug("手机    p_wf_curCommFieldp_wf_curCommField1:" + whir_nodeCommentField);
		if (whir_nodeCommentField != null && !whir_nodeCommentField.equals("nullCommentField")
				&& !whir_nodeCommentField.equals("autoCommentField") && whir_nodeCommentField.length() > 2) {
			// The comment field holds one code, so every comma is stripped before the exact match
			// below, e.g. ",f1," becomes "f1".
			whir_nodeCommentField = whir_nodeCommentField.replaceAll(",", "");
			logger.debug("手机    p_wf_curCommFieldp_wf_curCommField12 whir_nodeCommentField:" + whir_nodeCommentField);

			int listsize = list.size();
			Object[] obj = null;
			String p_wf_curCommField_real = "";

			for (int i = 0; i < listsize; i++) {
				obj = (Object[]) list.get(i);
				logger.debug("obj[0]:" + obj[0] + "|obj[5]:" + obj[5]);
				if (whir_nodeCommentField.equals(obj[0] + ""))// 找到评论字段
				{
					p_wf_curCommField_real = obj[5] + "";
				}
			}
			whir_nodeCommentField = p_wf_curCommField_real;

		}
		// This is always written back for fixed forms. A code that matched no entry ends up as "",
		// while the "nullCommentField" and "autoCommentField" markers pass through unchanged.
		processDefMap.put("whir_nodeCommentField", whir_nodeCommentField);

		logger.debug("手机   p_wf_curCommFieldp_wf_curCommField2:" + whir_nodeCommentField);

	}

	/**
	 * Returns false only when workVO[34] is missing. Every path that reaches completion or the
	 * "-100" comment path returns true.
	 */
	public boolean updateProcess_ipad(Object[] workVO, List activityLists) {
		boolean result = false;
		// 下一环节
		String nextStep = workVO[34] + "";
		// 流程key
		String definitionKey = workVO[13] + "";
		// 业务主键
		String workId = workVO[15] + "";
		// workVO[34] + "" turns a null slot into the text "null", so that text is the real
		// missing-value check.
		if (nextStep == null || nextStep.equals("null")) {
			return false;
		}

		if (nextStep.equals("-2")) {
			nextStep = "endevent1";
		}
		// 打开类型 waitingDeal waitingRead dealed已办

		String openType = "waitingDeal";
		if (nextStep.equals("-100")) {
			openType = "dealed";
		}

		EzFlowMainService mainService = new EzFlowMainService();
		// 待办id(任务mainid)
		// 通过业务主键获取
		Map ezFlowMap = getEzFlowInfoByworkId(workId);

		String taskId = ezFlowMap.get("taskId") + "";
		String processInstanceId = ezFlowMap.get("processInstanceId") + "";
		String userId = ezFlowMap.get("userId") + "";
		String userName = ezFlowMap.get("userName") + "";
		String userAccount = ezFlowMap.get("userAccount") + "";
		UserInfoVO curUserInfoVO = new UserInfoVO(userId, userName, userAccount);

		// 根据环节id 来确定 地址
		EzFlowDealQueryService dealQueryService = new EzFlowDealQueryService();
		// The open info is read as waiting-deal unless the step is "-100", which reads it as
		// already dealt.
		Map processDefMap = dealQueryService.getEzFlowOpenInfo(null, null, openType, taskId, userAccount, null);

		// 所有变量
		String whir_processallVariables = processDefMap.get("whir_processallVariables") + "";
		// 评论内容显示顺序
		String whir_commentSortType = processDefMap.get("whir_commentSortType") == null ? "time_desc" : processDefMap
				.get("whir_commentSortType").toString();

		// 所有表单
		String whir_formKey = processDefMap.get("whir_formKey") + "";
		String whir_formKey_act = processDefMap.get("whir_formKey_act") == null ? "" : processDefMap
				.get("whir_formKey_act").toString();

		// 如果取流程图的表单 则默认取
		if (whir_formKey_act == null || whir_formKey_act.equals("") || whir_formKey_act.equals("null")) {
			whir_formKey_act = whir_formKey;
		}
		// 业务主键
		String ezflowBusinessKey = processDefMap.get("ezflowBusinessKey") == null ? "" : processDefMap.get(
				"ezflowBusinessKey").toString();

		// 实现类
		String whir_classname = processDefMap.get("whir_classname") == null ? "" : processDefMap.get("whir_classname")
				.toString();
		String whir_startUserName = processDefMap.get("whir_startUserName") == null ? "" : processDefMap.get(
				"whir_startUserName").toString();
		String ezFlow_startTime = processDefMap.get("ezFlow_startTime") == null ? "" : processDefMap.get(
				"ezFlow_startTime").toString();
		String whir_startOrgName = processDefMap.get("whir_startOrgName") == null ? "" : processDefMap.get(
				"whir_startOrgName").toString();
		// 流程名称
		String processDefinitionName = processDefMap.get("processDefinitionName") == null ? "" : processDefMap.get(
				"processDefinitionName").toString();

		// 首先对 这个评论进行处理 成Map
		String ezFlow_commentDealContent = workVO[30] + "";// 得到处理内容
		// 处理评论内容 ,并入评论表
		Map extendMap = dealCommentMap(processDefMap, ezFlow_commentDealContent, curUserInfoVO);
		// The comment field is read after dealCommentMap, so any change that call makes to
		// processDefMap is seen here.
		String ezFlow_commentField = processDefMap.get("whir_nodeCommentField") == null ? "" : processDefMap.get(
		"whir_nodeCommentField").toString();
		// 如果是已办
		if (nextStep.equals("-100")) {
			if (EzFlowUtil.judgeNull(ezFlow_commentField) && !ezFlow_commentField.equals("nullCommentField")
					&& extendMap.get("activityId") != null) {
				// 评论处理
				EzFlowCommentService commentService = new EzFlowCommentService();
				extendMap.put("commentStatus", "1");
				commentService.insert(extendMap);
			}
			return true;
		}

		// 流程引擎 id ezflow key
		String processDefinitionKey = processDefMap.get("processDefinitionId") + "";
		if (processDefinitionKey != null && !processDefinitionKey.equals("")) {
			processDefinitionKey = processDefinitionKey.substring(0, processDefinitionKey.lastIndexOf(":"));
			processDefinitionKey = processDefinitionKey.substring(0, processDefinitionKey.lastIndexOf(":"));
		}

		// 所有变量组装Map
		Map varMap = loadVarMap(processDefinitionKey, whir_processallVariables, whir_formKey_act, ezflowBusinessKey,
				curUserInfoVO);
		// 首先去查询下一环节
		Map resultMap = mainService.findNextActivityByTaskId(taskId, varMap, curUserInfoVO, extendMap);
		// 下一流程集合
		List nextActivitys = new ArrayList();
		nextActivitys = (List) resultMap.get("nextActivitys");
		// 到达节点 以$$分割 aaaa$$bbbb$$cccc
		String defaultActivity = resultMap.get("defaultActivity") + "";
		String gateType = resultMap.get("gateType") + "";
		String gateNum = resultMap.get("gateNum") + "";
		// A missing gateNum ("null" or empty) stays 0. Non-numeric text makes parseInt throw.
		int gateNumInt = 0;
		if (gateNum != null && !gateNum.equals("null") && !gateNum.equals("")) {
			gateNumInt = Integer.parseInt(gateNum);
		}
		// Ending at endevent1 forces COMPLETE whatever the engine returned, and that is what
		// triggers the status sync after completion.
		if (nextStep.equals("endevent1")) {
			gateType = "COMPLETE";
		}
		String ezFlow_commentField1 = workVO[33] + "";
		String curActivityName = nextStep + "";
		String nextActivityId = workVO[37] + "";
		String nextActivityName = "";

		// 下一环节的处理人
		List choosedNextActivitys = dealChoosedNextActivitys_ipad(activityLists, processInstanceId);
		// 是否发邮件提示
		String needMailRemind = "0";
		// 是否发短信提示
		String needSmsRemind = "0";
		// 短信内容
		String smsContent = "";

		// Reminder flags come only from long arrays. Shorter arrays keep no mail, no SMS and empty
		// SMS content, because the default text below is set only inside this block.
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
			if (smsContent == null || smsContent.equals("") || smsContent.equals("null")) {
				smsContent = "新待批文件提醒\n[" + whir_startUserName + "]的" + processDefinitionName + "等待你的办理!";
			}
		}

		extendMap.put("sendNeedNoteType", needSmsRemind);
		extendMap.put("sendNeedMailType", needMailRemind);
		extendMap.put("whir_noteContent", smsContent);

		// The task must be completed before sysStatus runs, so the business record is marked
		// status 100 only after the engine has finished the task.
		mainService.completeTaskById(taskId, varMap, choosedNextActivitys, gateNumInt, gateType, curUserInfoVO, extendMap);

		// 如果已完成
		if (gateType != null && gateType.equals("COMPLETE")) {
			Map inVarMap = new HashMap();
			// 获取主键
			inVarMap.put("p_wf_recordId", ezflowBusinessKey);
			inVarMap.put("p_wf_workStatus", "100");
			inVarMap.put("p_wf_curUserId", userId);
			inVarMap.put("domainId", "0");
			// 判断类型 获取 冗余表单
			inVarMap.put("p_wf_formKey", whir_formKey);
			inVarMap.put("p_wf_pool_processId", "");
			inVarMap.put("p_wf_tableId", "");
			// The instance id for the status sync is re-read from processDefMap, not taken from
			// getEzFlowInfoByworkId.
			processInstanceId = processDefMap.get("processInstanceId") + "";
			inVarMap.put("p_wf_processInstanceId", processInstanceId);
			sysStatus(inVarMap, whir_classname);
		}

		// 返回
		result = true;

		return result;
	}

	/**
	 * 
	 * 
	 * 进行mobile的ipad下一环节的封装
	 * 
	 * @param activityLists
	 * @param processInstanceId
	 * @return
	 */
	private List dealChoosedNextActivitys_ipad(List activityLists, String processInstanceId) {
		List choosedActivityVOList = null;
		choosedActivityVOList = new ArrayList();
		ChoosedActivityVO activityVo = null;
		TransactorInfoVO dealTransactorInfoVO = null;
		TransactorInfoVO readTransactorInfoVO = null;
		// 用于标记选中的下一环节是普通环节,还是结束环节。
		String choosedActivityType = "";
		// 如果选中多个下一环节,若其中一个下一环节为结束环节,则标示为疑问点
		boolean haveEndActivity = false;
		// 本次下一环节列表设置的所有活动类型均设置为普通环节。
		choosedActivityType = "zhongjian";
		if (choosedActivityType != null && choosedActivityType.equals("end")) {
			haveEndActivity = true;
		}
		// A null or empty selection yields an empty list, never null.
		if (activityLists != null && activityLists.size() > 0) {
			for (int i = 0; i < activityLists.size(); i++) {
				Map map = (Map) activityLists.get(i);
				activityVo = new ChoosedActivityVO();
				String activityId = map.get("activityId") + "";
				// "-2" is the client code for the end event. It is mapped to "endevent1" in every
				// variant.
				if (activityId.equals("-2")) {
					activityId = "endevent1";
				}
				activityVo.setActivityId(activityId);
				activityVo.setActivityName(map.get("activityName") + "");
				activityVo.setActivityType(choosedActivityType);
				activityVo.setProcessInstanceId(processInstanceId);
				// userIds are passed as they are, so they must already be comma-separated.
				dealTransactorInfoVO = dealTransactorInfo(map.get("userIds") + "");
				if (dealTransactorInfoVO == null || dealTransactorInfoVO.getIdentityVOList() == null
						|| dealTransactorInfoVO.getIdentityVOList().size() < 0) {
					// The type of the current entry is already set, so this change affects only
					// the entries after it.
					choosedActivityType = "end";
				}
				activityVo.setDealTransactorInfoVO(dealTransactorInfoVO);

				// In this variant every entry gets a null read transactor.
				activityVo.setReadTransactorInfoVO(readTransactorInfoVO);

				choosedActivityVOList.add(activityVo);
			}
		} else {// 没有下一环节,返回一个空的List。
			return choosedActivityVOList;
		}

		return choosedActivityVOList;
	}

	/**
	 * 
	 * 进行下一环节的封装
	 * 
	 * @param nowSearchNextList
	 * @param inVarNextList
	 * @param processInstanceId
	 * @return
	 */
	private List dealChoosedNextActivitys(List nowSearchNextList, List inVarNextList, String processInstanceId) {
		List choosedActivityVOList = null;
		// Unlike the _ipad variant, an empty selection yields null here, not an empty list.
		if (inVarNextList == null || inVarNextList.size() == 0) {
			return null;
		}

		// 用于标记选中的下一环节是普通环节,还是结束环节。
		String choosedActivityType = "";
		// 如果选中多个下一环节,若其中一个下一环节为结束环节,则标示为疑问点
		boolean haveEndActivity = false;
		choosedActivityVOList = new ArrayList();
		ChoosedActivityVO activityVo = null;
		TransactorInfoVO dealTransactorInfoVO = null;
		TransactorInfoVO readTransactorInfoVO = null;
		// 本次下一环节列表设置的所有活动类型均设置为普通环节。
		choosedActivityType = "zhongjian";
		for (int i = 0; i < inVarNextList.size(); i++) {
			Map actMap = (Map) inVarNextList.get(i);
			// activityId,dealUserIds,activityName
			String activityId = actMap.get("activityId") + "";
			if (activityId.equals("-2")) {
				activityId = "endevent1";
			}
			String activityName = actMap.get("activityName") + "";
			// A missing name is filled from the matching engine result by activity id, taking the
			// first match.
			if ((activityName == null || activityName.equals("") || activityName.equals("null"))
					&& nowSearchNextList != null && nowSearchNextList.size() > 0) {
				for (int j = 0; j < nowSearchNextList.size(); j++) {
					ChoosedActivityVO avo = (ChoosedActivityVO) nowSearchNextList.get(j);
					if (avo.getActivityId() != null && avo.getActivityId().equals(activityId)) {
						activityName = avo.getActivityName();
						break;
					}
				}
			}
			// 用$作分隔符传过来的，需要先换成，分隔符，再把多余的，删掉
			String operIds = actMap.get("userIds") + "";
			// Ids arrive dollar-separated. For example "$1$$2$" becomes ",1,,2,", then ",1,2,",
			// and after trimming "1,2".
			operIds = operIds.replaceAll("\\$", ",");
			operIds = operIds.replaceAll(",,", ",");
			if (operIds.startsWith(",")) {
				operIds = operIds.substring(1);
			}
			if (operIds.endsWith(",")) {
				operIds = operIds.substring(0, operIds.length() - 1);
			}
			String operNames = actMap.get("userNames") + "";
			String readoperIds = actMap.get("readuserIds") + "";
			readoperIds = readoperIds.replaceAll("\\$", ",");
			readoperIds = readoperIds.replaceAll(",,", ",");
			if (readoperIds.startsWith(",")) {
				readoperIds = readoperIds.substring(1);
			}
			if (readoperIds.endsWith(",")) {
				readoperIds = readoperIds.substring(0, readoperIds.length() - 1);
			}

			String readoperNames = actMap.get("readuserNames") + "";
			activityVo = new ChoosedActivityVO();
			activityVo.setActivityId(activityId);
			activityVo.setActivityName(activityName);
			activityVo.setActivityType(choosedActivityType);
			activityVo.setProcessInstanceId(processInstanceId);
			if (choosedActivityType != null && choosedActivityType.equals("end")) {
				haveEndActivity = true;
			}
			dealTransactorInfoVO = dealTransactorInfo(operIds);
			if (dealTransactorInfoVO == null || dealTransactorInfoVO.getIdentityVOList() == null
					|| dealTransactorInfoVO.getIdentityVOList().size() < 0) {
				choosedActivityType = "end";
			}
			// Read transactors are set only when read ids are present. Otherwise the entry keeps
			// no read transactor.
			if (readoperIds != null && !readoperIds.equals("") && !readoperIds.equals("null")
					&& !readoperIds.equals("NULL")) {
				readTransactorInfoVO = dealTransactorInfo(readoperIds);
				activityVo.setReadTransactorInfoVO(readTransactorInfoVO);
			}
			activityVo.setDealTransactorInfoVO(dealTransactorInfoVO);
			choosedActivityVOList.add(activityVo);
		}

		// 追加查询到的子流程结束环节
		for (int j = 0; j < nowSearchNextList.size(); j++) {
			ChoosedActivityVO avo = (ChoosedActivityVO) nowSearchNextList.get(j);
			if (avo.getActivityType() != null && avo.getActivityType().equals("end")
					&& avo.getActivityId() != null && avo.getActivityId().startsWith("sub_")) {
				ChoosedActivityVO sub_activityVo = new ChoosedActivityVO();
				sub_activityVo.setActivityId(avo.getActivityId());
				sub_activityVo.setActivityName(avo.getActivityName());
				sub_activityVo.setActivityType(avo.getActivityType());
				sub_activityVo.setProcessInstanceId(processInstanceId);
				choosedActivityVOList.add(sub_activityVo);
			}
		}

		return choosedActivityVOList;
	}

	/**
	 * dealChoosedNextActivitys.
	 * 
	 * @param activityId
	 * @param activityName
	 * @param processInstanceId
	 * @param userIds
	 * @return
	 */
	private List dealChoosedNextActivitys(String activityId, String activityName, String processInstanceId,
			String userIds) {
		List choosedActivityVOList = null;
		// Returns null when activityId fails judgeNull. Otherwise it returns a one-entry list.
		if (!EzFlowUtil.judgeNull(activityId)) {
			return null;
		}
		// 用于标记选中的下一环节是普通环节,还是结束环节。
		String choosedActivityType = "";
		// 如果选中多个下一环节,若其中一个下一环节为结束环节,则标示为疑问点
		boolean haveEndActivity = false;
		choosedActivityVOList = new ArrayList();
		ChoosedActivityVO activityVo = null;
		TransactorInfoVO dealTransactorInfoVO = null;
		TransactorInfoVO readTransactorInfoVO = null;

		// 本次下一环节列表设置的所有活动类型均设置为普通环节。
		choosedActivityType = "zhongjian";

		activityVo = new ChoosedActivityVO();
		activityVo.setActivityId(activityId);
		activityVo.setActivityName(activityName);
		activityVo.setActivityType(choosedActivityType);
		activityVo.setProcessInstanceId(processInstanceId);
		if (choosedActivityType != null && choosedActivityType.equals("end")) {
			haveEndActivity = true;
		}
		dealTransactorInfoVO = dealTransactorInfo(userIds);
		if (dealTransactorInfoVO == null || dealTransactorInfoVO.getIdentityVOList() == null
				|| dealTransactorInfoVO.getIdentityVOList().size() < 0) {
			choosedActivityType = "end";
		}

		activityVo.setDealTransactorInfoVO(dealTransactorInfoVO);
		activityVo.setReadTransactorInfoVO(readTransactorInfoVO);

		choosedActivityVOList.add(activityVo);

		return choosedActivityVOList;
	}

	/**
	 * dealTransactorInfo.
	 * 
	 * @param userIds
	 * @return
	 */
	private TransactorInfoVO dealTransactorInfo(String userIds) {
		TransactorInfoVO dealTransactorInfoVO = null;
		// Returns null when judgeNull rejects userIds, which callers treat as no transactor.
		if (EzFlowUtil.judgeNull(userIds)) {
			String[] userIdArr = userIds.split(",");

			dealTransactorInfoVO = new TransactorInfoVO("users");
			if (userIdArr != null && userIdArr.length > 0) {
				for (int userIndex = 0; userIndex < userIdArr.length; userIndex++) {
					// Empty pieces are skipped, so "1,,2" yields two users. Each user carries only
					// an id, with name and account left null.
					if (EzFlowUtil.judgeNull(userIdArr[userIndex])) {
						dealTransactorInfoVO.addIdentityVO(new UserInfoVO(userIdArr[userIndex], null, null));
					}
				}
			}
		}
		return dealTransactorInfoVO;
	}

}
