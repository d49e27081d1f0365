/*
 * Wraps the Activiti process engine and its Whir_/whir_ extension calls behind one facade for
 * starting, advancing, rejecting, recalling, transferring and ending process instances. Most
 * methods take a service from the inherited processEngine and make one engine call. They then call
 * Whir_setDealingAciInfoForProcess with the affected instance id, task id or both, so the engine's
 * dealing-activity record follows every state change. Process variables come from loadVarMap,
 * which reads form field values and the current user's duty levels, and the form-driven start path
 * also writes a reminder title into extendMap. findNextActivityByTaskId can complete tasks on its
 * own and recurse until it reaches a step that needs a human choice. Several maintenance methods
 * send SQL text through the generic Whir_AllService dispatcher, which is selected by the className
 * and method_code entries of the map.
 */
package com.cytenia.service.api.ezflowservice;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.ezflow.util.EzFlowUtil;
import com.cytenia.ezflow.vo.ChoosedActivityVO;
import com.cytenia.ezflow.vo.IdentityVO;
import com.cytenia.ezflow.vo.TransactorInfoVO;
import com.cytenia.ezflow.vo.UserInfoVO;
import com.cytenia.ezoffice.bpm.bd.BPMProcessBD;
import com.cytenia.ezoffice.ezform.service.FormService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.activiti.engine.HistoryService;
import org.activiti.engine.RepositoryService;
import org.activiti.engine.RuntimeService;
import org.activiti.engine.TaskService;
import org.activiti.engine.history.HistoricActivityInstance;
import org.activiti.engine.history.HistoricProcessInstance;
import org.activiti.engine.history.HistoricProcessInstanceQuery;
import org.activiti.engine.history.HistoricTaskInstance;
import org.activiti.engine.repository.ProcessDefinition;
import org.activiti.engine.repository.ProcessDefinitionQuery;
import org.activiti.engine.runtime.Execution;
import org.activiti.engine.runtime.ProcessInstance;
import org.apache.log4j.Logger;

/**
 * 
 * 
 * EzFlowWorkFlowEngine工作流操作
 * 
 */
public class EzFlowMainService extends EzFlowServiceBase {

	/**
	 * Class-wide log4j logger; the auto-submit decisions in findNextActivityByTaskId and the title
	 * building in startProcessInstanceById log their inputs at debug level.
	 */
	private static Logger logger = Logger.getLogger(EzFlowMainService.class
			.getName());

	/**
	 * @Title: findAllProcess
	 * @Description: 获得所有部署的流程定义列表
	 * @param @param accounts 用户账号
	 * @param @param userId   用户ID
	 * @param @param domainId 域ID
	 * @param @return
	 * @return List<ProcessDefinition>
	 */
	public List<ProcessDefinition> findAllProcess(String accounts,String userId,String domainId){
		// The query has no filter, so the result is every deployed definition sorted by id
		// ascending, whatever account, user or domain is passed.
		RepositoryService repositoryService = processEngine.getRepositoryService();
		ProcessDefinitionQuery processDefinitionQuery = repositoryService.createProcessDefinitionQuery();
		List<ProcessDefinition> processDefinitionList = processDefinitionQuery
				.orderByProcessDefinitionId().asc()
				.list();
		return processDefinitionList;
	}

	/**
	 * 
	 * @Title: findNextActivityWithStart
	 * @Description: 查询启动流程后-下一活动节点信息
	 * @Description: 参照查询下一节点信息（大类）
	 * @param @param processDefinitionKey 流程定义Key
	 * @param @param processDefinitionId 流程定义Id
	 * @param @param variables 流程变量map
	 * @param @param curUserInfoVO 当前用户信息
	 * @param @return
	 * @return Map<String, Object>
	 * @throws
	 */
	public Map<String, Object> findNextActivityWithStart(
			String processDefinitionKey,String processDefinitionId,
			Map<String, Object> variables,UserInfoVO curUserInfoVO){
		// The engine's result map replaces the empty map created here and is returned unchanged;
		// the caller supplies both the key and the id along with ready-made variables.
		Map<String, Object> nextInfoMap = new HashMap<String, Object>();
		RuntimeService runtimeService = processEngine.getRuntimeService();
		nextInfoMap = runtimeService.Whir_findNextActivityForStart(
				processDefinitionKey, processDefinitionId,variables,curUserInfoVO);
		return nextInfoMap;
	}


	/**
	 * 
	 * @Title: findNextActivityWithStart
	 * @Description: 启动流程后-查询下一节点信息 参照查询下一节点信息（大类）
	 * @param processDefinitionId
	 * @param businessKey
	 * @param curUserInfoVO 当前用户信息
	 * @return Map<String, Object>
	 * @throws
	 */
	public Map<String, Object> findNextActivityWithStart(
			String processDefinitionId, String businessKey, UserInfoVO curUserInfoVO){
		
		// This overload builds the variables itself. It reads the definition's metadata map, turns
		// the form record named by businessKey into variables through loadVarMap, and queries with
		// a null definition key so that only processDefinitionId selects the definition. Appending
		// "" to each metadata entry turns a missing entry into the text "null" rather than a null
		// reference.
		EzFlowProcessDefinitionService processService = new EzFlowProcessDefinitionService();
		String p_wf_openType="startOpen";
		Map processDefMap = new HashMap();
		processDefMap = processService.findProcessInfoById(processDefinitionId);
		// 表单编码
		String p_wf_formKey = processDefMap.get("whir_formKey") + "";
		// 催办字段
		String p_wf_processRemindField = processDefMap.get("whir_processRemindField") + "";
		// 变量字段
		String p_wf_processallVariables = processDefMap.get("whir_processallVariables") + "";
		// 任务按钮
		List whir_taskButtons = (List) processDefMap.get("whir_taskButtons");
		// 处理类型
		String p_wf_classname = processDefMap.get("whir_classname") + "";
		// 分类
		String p_wf_saveData = processDefMap.get("whir_saveData") + "";
		
		
		// The business key is used as the form data id, so the variables reflect whatever is saved
		// for that record at call time.
		Map variables = loadVarMap(p_wf_processallVariables,p_wf_formKey,businessKey,curUserInfoVO);
		
		Map<String, Object> nextInfoMap = new HashMap<String, Object>();
		RuntimeService runtimeService = processEngine.getRuntimeService();
		nextInfoMap = runtimeService.Whir_findNextActivityForStart(
				null, processDefinitionId,variables,curUserInfoVO);
		return nextInfoMap;
	}
	
	/**
	 * 
	 * @Title: loadVarMap
	 * @Description: 构造流程变量
	 * @param @param whir_processallVariables  变量名
	 * @param @param formCode 表单code
	 * @param @param infoId 表单数据ID
	 * @param @return
	 * @return Map<String,Object>
	 * @throws
	 */
	public Map<String,Object> loadVarMap(String whir_processallVariables ,String formCode, String infoId,UserInfoVO curUserInfoVO){
		
		// Builds the variable map in two parts: values of the listed variable fields read from one
		// form record, then two duty-level variables from curUserInfoVO. The list is expected as
		// comma-wrapped names such as ",amount,dept,"; any other shape skips the form lookup and
		// only the duty levels are set. curUserInfoVO must be non-null because its leaders and
		// duty level are always read.
		Map<String,Object> varMap = new HashMap<String,Object>();
		
		String  splitStr=",";
		// These three names are cut out before the form lookup, so they are never read as form
		// fields. Each match needs a comma on both sides, so ",a,condi_initiatorDutyLevel,b,"
		// becomes ",a,b,". condi_preTransactorLeaderDutyLevel is set from user data at the end
		// instead.
		if (EzFlowUtil.judgeNull(whir_processallVariables)) {
			whir_processallVariables = whir_processallVariables.replaceAll(",condi_initiatorLeaderDutyLevel,", ",");
			whir_processallVariables = whir_processallVariables.replaceAll(",condi_preTransactorLeaderDutyLevel,",
					",");
			whir_processallVariables = whir_processallVariables.replaceAll(",condi_initiatorDutyLevel,", ",");
		}
		System.out.println("whir_processallVariables:"+whir_processallVariables);
		// The form is read only for a list longer than one character that starts and ends with a
		// comma; a lone "," or a bare "amount" is ignored.
		if ((EzFlowUtil.judgeNull(whir_processallVariables))
				&& (whir_processallVariables.length() > 1)
				&& (whir_processallVariables.endsWith(splitStr))
				&& (whir_processallVariables.startsWith(splitStr)))
		// 若变量为存在，则从表单获取此字段的值
		{

			// Trims the outer commas and collapses doubled ones, so ",amount,,dept," becomes
			// "amount,,dept", then "amount,dept", then the array ["amount","dept"].
			whir_processallVariables = whir_processallVariables.substring(1,
					whir_processallVariables.length() - 1);
			whir_processallVariables = whir_processallVariables
					.replaceAll(splitStr + splitStr, splitStr);
			
			String[] whir_processallVariableArr = whir_processallVariables
					.split(splitStr);
			FormService formService = new FormService();
			//value[0] fvalue,value[1] ftype,value[2]  showType,value[3] fhiddenValue,value[4] fAllValue
			Map fieldMap = formService.getFieldsInfoByInfoId(formCode, infoId,
					whir_processallVariableArr, "0");
			// For every returned field, nowValue starts as the displayed value. For the show types
			// below it may be replaced by the hidden value, and ftype then decides how it is typed
			// before it goes into varMap.
			Iterator it = fieldMap.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry entry = (Map.Entry) it.next();
				String key = (String) entry.getKey();
				String values[] = (String[]) entry.getValue();
				String fvalue = values[0];
				String ftype = values[1];
				String showType = values[2];
				// 只读部件，需要rtx通知使用该字段，该字段保存为ID，而显示为name
				String fhiddenValue = fvalue;
				String fAllValue = fvalue;
				// 最终写入流程变量的
				String nowValue = fvalue;

				// For show types 210 and 704, a non-empty hidden value is wrapped in dollar signs,
				// so "u1" becomes "$u1$". An empty or null hidden value is passed through
				// unwrapped. Indexes 3 and 4 are read only when the array has more than three
				// entries; otherwise the displayed value is kept.
				if (showType!=null && (showType.equals("210")||showType.equals("704"))) {// 组织结构多选
					if (values.length > 3) {
						fhiddenValue = values[3];
						fAllValue = values[4];
					}
					if ((fhiddenValue == null) || (fhiddenValue.equals(""))) {
						nowValue = fhiddenValue;
					} else {
						nowValue = "$" + fhiddenValue + "$";
					}
				}
				// For show types 211 and 705, the hidden value replaces the displayed one without
				// any wrapping.
				if (showType!=null && (showType.equals("211")||showType.equals("705"))) {// 用户单选、组织结构单选
					if (values != null && values.length > 3) {
						fhiddenValue = values[3];
						fAllValue = values[4];
					}
					nowValue = fhiddenValue;
				}
				// ftype 1000000 stores an Integer and 1000001 a Float after all commas are
				// removed, so "1,200" becomes 1200 and "3,456.5" becomes 3456.5. A value that does
				// not parse makes parseInt or parseFloat throw, which ends the whole build.
				if ((ftype != null) && (ftype.equals("1000000"))
						&& (EzFlowUtil.judgeNull(nowValue))) {
					nowValue = nowValue.replaceAll(",", "");
					varMap.put(key, Integer.parseInt(nowValue));
				} else if ((ftype != null) && (ftype.equals("1000001"))
						&& (EzFlowUtil.judgeNull(nowValue))) {
					nowValue = nowValue.replaceAll(",", "");
					varMap.put(key, Float.parseFloat(nowValue));
				} else if (ftype != null) {
					if (nowValue == null) {
						varMap.put(key, null);
					} else if (!nowValue.equals("$null$")) {
						varMap.put(key, nowValue);
					}
				}
			}
		}
		// 上一处理人及其上级领导的行政级别，不存在上级领导时为0
		Float leadLeaderLevel = new Float("0");
		// The leader level stays 0 when the user has no leaders; otherwise only the first leader
		// in the list counts, so list order decides the value.
		List leadlist = curUserInfoVO.getLeaders();
		if ((leadlist != null) && (leadlist.size() > 0)) {
			UserInfoVO leadVo = (UserInfoVO) leadlist.get(0);
			leadLeaderLevel = new Float(leadVo.getDutyLevel());
		}
		// Both duty levels are put after the form values, so they win over a form field with the
		// same name.
		varMap.put("condi_preTransactorDutyLevel", new Float(curUserInfoVO
				.getDutyLevel()).floatValue());
		varMap.put("condi_preTransactorLeaderDutyLevel", leadLeaderLevel
				.floatValue());
		
		return varMap;
	}
	
	
	
	/**
	 * 
	 * @Title: startProcessInstanceById
	 * @Description: 根据流程定义ID启动流程
	 * @param @param processDefinitionId
	 * @param @param businessKey 业务ID
	 * @param @param varMap 流程变量
	 * @param @param choosedNextActivitys 启动后到达的节点
	 * @param @param gateNum 分支类型
	 * @param @param curUserInfoVO 当前用户信息
	 * @param @param extendMap 扩展信息
	 * @param @return 流程实例ProcessInstanceId
	 * @return ProcessInstance
	 * @throws
	 */
	public ProcessInstance startProcessInstanceById(
			String processDefinitionId,
			String businessKey, Map<String, Object> varMap,
			List<ChoosedActivityVO> choosedNextActivitys, 
			int gateNum,
			UserInfoVO curUserInfoVO,
			Map<String, Object> extendMap){
		
		// Starts an instance with caller-supplied variables; a null map is replaced with an empty
		// one before the engine call.
		ProcessInstance processInstance = null;
		RuntimeService runtimeService = processEngine.getRuntimeService();
		if (varMap == null) {
			varMap = new HashMap<String, Object>();
		}

		processInstance = runtimeService.Whir_StartProcessInstance(
				processDefinitionId, businessKey, varMap, choosedNextActivitys,
				gateNum,curUserInfoVO,extendMap);
		
		// Records dealing info by instance id with no task id. processInstance.getId() is
		// dereferenced here, so a null return from the start call would throw at this point.
		processEngine.getRuntimeService().Whir_setDealingAciInfoForProcess(
				processInstance.getId(), null);
		return processInstance;
	}

	/**
	 * 
	 * @Title: startProcessInstanceById
	 * @Description: 根据流程定义ID启动流程
	 * @param @param processDefinitionId
	 * @param @param businessKey 业务ID
	 * @param @param choosedNextActivitys 启动后到达的节点
	 * @param @param gateNum 分支类型
	 * @param @param curUserInfoVO 当前用户信息
	 * @param @param _extendMap 扩展信息
	 * @param @return
	 * @return ProcessInstance
	 */
	public ProcessInstance startProcessInstanceById(
			String processDefinitionId,
			String businessKey,
			List<ChoosedActivityVO> choosedNextActivitys, 
			int gateNum,
			UserInfoVO curUserInfoVO,
			Map<String, Object> _extendMap){
		//查询流程相关信息
		Map processDefMap = new HashMap();
		//构造流程变量
		Map<String,Object> varMap = new HashMap<String,Object>();
		// Form-driven start. It reads the definition metadata, builds variables from the form
		// record named by businessKey, and composes a reminder title into extendMap before
		// starting. When _extendMap is given, that same map receives remindTitle, so the caller
		// sees the change.
		ProcessInstance processInstance = null;
		//1.0 查询流程基本信息
		EzFlowProcessDefinitionService processService = new EzFlowProcessDefinitionService();
		processDefMap = processService.findProcessInfoById(processDefinitionId);
		// 表单编码
		String p_wf_formKey = processDefMap.get("whir_formKey") + "";
		// 催办字段
		String p_wf_remindField = processDefMap.get("whir_processRemindField") + "";
		logger.debug("p_wf_remindField----->" + p_wf_remindField);
		 // 变量字段
		String p_wf_processallVariables = processDefMap.get("whir_processallVariables") + "";
		// 任务按钮
		List whir_taskButtons = (List) processDefMap.get("whir_taskButtons");
		// 处理类型
		String p_wf_classname = processDefMap.get("whir_classname") + "";
		// 分类
		String p_wf_saveData = processDefMap.get("whir_saveData") + "";
		//流程名称或标题
		String p_wf_processName = processDefMap.get("processDefinitionName") == null ? "" : processDefMap.get("processDefinitionName").toString() ;
		
		//2.0 新的方式加载流程变量(包括界面选择的流程变量与当前启动用户信息相关变量)
		varMap = loadVarMap(p_wf_processallVariables,p_wf_formKey,businessKey,curUserInfoVO);
		//3.0 构造扩展信息
		Map<String, Object> extendMap = new HashMap<String, Object>();
		// Uses the caller's map itself rather than a copy, so entries put below, remindTitle
		// included, are visible to the caller after the start.
		if(_extendMap != null){
			extendMap = _extendMap;
		}
		//扩展字段设置流程标题
		extendMap.put("remindTitle", p_wf_processName);
		//第三优先字段为催办标题(默认为空)
		String remindTitle = "";
		
		//4.0 构造标题
		 String whir_processRemindField = p_wf_remindField;
		logger.debug("whir_processRemindField:" + whir_processRemindField);
		String p_wf_moduleId = "";
		// moduleId is read through toString only when CommonUtils reports it as non-empty;
		// otherwise it stays "", and the title step is skipped.
		if(!CommonUtils.isEmpty(extendMap.get("moduleId"))){
			p_wf_moduleId = extendMap.get("moduleId").toString();
		}
		logger.debug("p_wf_moduleId:" + p_wf_moduleId);
		//如果是从新建进入，则需要按照催办标题设置标题
		if(p_wf_moduleId.equals("1")){
			// 构造催办标题 定义催办字段
			if ((EzFlowUtil.judgeNull(whir_processRemindField))
					&& (whir_processRemindField.length() > 1)) {
				// 转换催办字段格式
				whir_processRemindField = EzFlowUtil.returnNewRemindField(whir_processRemindField);
				logger.debug("whir_processRemindField new :" + whir_processRemindField);
				// dealRemindField yields tokens like "{title}". The start-user and process-name
				// tokens are removed from the list so they are not looked up in the form, and
				// their presence is remembered.
				List<String> remindFiledList = EzFlowUtil.dealRemindField(whir_processRemindField);
				boolean haveStartUser = false;
				boolean haveProcessName = false;
				// 判断标题中是否包含{condi_start_userName},{condi_processName}
				if (remindFiledList.contains("{condi_start_userName}")) {
					haveStartUser = true;
					remindFiledList.remove("{condi_start_userName}");
				}

				if (remindFiledList.contains("{condi_processName}")) {
					haveProcessName = true;
					remindFiledList.remove("{condi_processName}");
				}

				// Makes the template start with the start-user token and end with the process-name
				// token when the definition left them out, so "{title}" becomes
				// "{condi_start_userName}{title}{condi_processName}".
				if (!haveStartUser) {
					whir_processRemindField = "{condi_start_userName}"
							+ whir_processRemindField;
				}

				if (!haveProcessName) {
					whir_processRemindField = whir_processRemindField
							+ "{condi_processName}";
				}
				 
				// _fieldMap stays empty when the template holds only the two built-in tokens, and
				// then no form query is made.
				Map _fieldMap = new HashMap();
				if(remindFiledList != null && remindFiledList.size() > 0){
					String formCode = p_wf_formKey;
					logger.debug("formCode----->" + formCode);
					String infoId = businessKey;
					// 定义添加用以获取表单中内容
					String[] whir_processRemindFieldArr = null;
					int size = remindFiledList.size();
					whir_processRemindFieldArr = new String[size];
					// Strips the braces before the form lookup, so "{title}" becomes "title".
					// Tokens of two characters or fewer are passed on unchanged.
					for (int index =0; index < size; index++) {
						String str = remindFiledList.get(index);
						if ((str != null) && (str.length() > 2)) {
							str = str.substring(1, str.length() - 1);
						}
						whir_processRemindFieldArr[index] = str;
					}
					// 从表单获取催办字段的值
					FormService formService = new FormService();
					_fieldMap = formService.getFieldsInfoByInfoId(formCode, infoId,
							whir_processRemindFieldArr, "0");
					
					// This loop only logs the first value of each returned field and does not
					// change the map.
					Iterator it = _fieldMap.entrySet().iterator();
				
					while (it.hasNext()) {
						Map.Entry entry = (Map.Entry) it.next();
						String key = (String) entry.getKey();
						String[] values = (String[]) entry.getValue();
						logger.debug("dealRemind key  :" + key + " value:"
								+ values[0]);
					}
				}
				// Covers a null result from getFieldsInfoByInfoId, so the two built-in entries
				// below can always be put.
				if (_fieldMap == null) {
					_fieldMap = new HashMap();
				}
				 
				// The two built-in tokens are resolved from the user name and the process name,
				// not from the form. They are added back to the token list so returnRemindValue
				// replaces them along with the form tokens.
				String startUser = curUserInfoVO.getUserName();
				_fieldMap.put("condi_start_userName", new String[] { startUser});
				_fieldMap.put("condi_processName", new String[] { p_wf_processName });
				remindFiledList.add("{condi_start_userName}");
				remindFiledList.add("{condi_processName}");
				 				
				// 给每个字段赋值
				remindTitle = EzFlowUtil.returnRemindValue(
						whir_processRemindField, remindFiledList,
						_fieldMap);
				logger.debug("remindTitle----->" + remindTitle);
				
				// An empty result falls back to the process name. A title over 150 characters is
				// cut to its first 150 followed by "......", 156 characters in all.
				if ((remindTitle == null) || (remindTitle.equals(""))) {
					remindTitle = p_wf_processName;
				}

				if ((remindTitle != null) && (remindTitle.length() > 150)) {
					remindTitle = remindTitle.substring(0, 150) + "......";
				}
				//设置催办标题
				extendMap.put("remindTitle", remindTitle);
				//完成催办标题的构造 
			}
		}
		// loadVarMap always returns a new map, so varMap is non-null by now; the engine then
		// receives the composed extendMap.
		RuntimeService runtimeService = processEngine.getRuntimeService();
		if (varMap == null) {
			varMap = new HashMap<String, Object>();
		}
		//启动流程
		processInstance = runtimeService.Whir_StartProcessInstance(
				processDefinitionId, businessKey, varMap, choosedNextActivitys,
				gateNum,curUserInfoVO,extendMap);
		
		// Same dealing-info refresh as the other start overload, keyed by the new instance id
		// alone.
		processEngine.getRuntimeService().Whir_setDealingAciInfoForProcess(
				processInstance.getId(), null);
		return processInstance;
	}
	
	/**
	 * 
	 * @Title: findNextActivityByTaskId
	 * @Description: 查询当前待办的下一节点信息
	 * @param @param taskId 待办任务ID WF_LOG
	 * @param @param varMap 流程变量
	 * @param @param curUserInfoVO 当前用户信息
	 * @param @param extendMap 扩展Map
	 * @return Map<String,Object>
	 * @throws
	 */
	public Map<String, Object> findNextActivityByTaskId(String taskId,
			Map<String, Object> varMap,UserInfoVO curUserInfoVO,Map<String,Object> extendMap) {
		// Asks the engine which activities follow taskId. For requests from PC or CS it may
		// complete the task automatically and recurse on the new task when the next step would
		// stall: a single next activity whose groups have no members, an approval-rights step with
		// no approver, or a step whose handlers have all already dealt with this instance. The map
		// returned is the last lookup's, with afterInsertTaskIds set to the task finally reached.
		logger.debug("开始 findNextActivityByTaskId  :");
		// 来源类型
		String fromWhere = "";
		// fromWhere stays "" when extendMap is null, which turns off both auto-submit branches.
		// That is also why extendMap is known to be non-null wherever it is read below without a
		// check.
		if (extendMap != null) {
			fromWhere = extendMap.get("fromWhere") + "";
		}
		Map<String, Object> nextInfoMap = new HashMap<String, Object>();
		TaskService taskService = processEngine.getTaskService();
		if (varMap == null) {
			varMap = new HashMap<String, Object>();
		}
		//1.0查询出当前待办节点的下一节点信息
		nextInfoMap = taskService.whir_findNextActivityByTaskId(taskId, varMap,
				curUserInfoVO,extendMap);
		// The ArrayList created here is replaced by the engine's nextActivitys entry, which may be
		// null; both branches check for null before using it.
		List nextActivitys = new ArrayList(); //下一节点信息
		nextActivitys = (List) nextInfoMap.get("nextActivitys"); // 下一步节点
		
		// 网关类型
		String gateType = nextInfoMap.get("gateType") + "";
		// 分支数量
		String gateNum = nextInfoMap.get("gateNum") + "";

		// 自动过滤下一节点处理人为空的节点
		String whir_processAutoNextWithNullUser = nextInfoMap
				.get("whir_processAutoNextWithNullUser")
				+ "";
		// Every entry is read as text, so a missing key becomes the string "null". gateNum is
		// later parsed as an int when a task is completed automatically.
		String processInstanceId = nextInfoMap.get("processInstanceId")
				+ "";

		// 发起人ID
		String inItiatorUserId = nextInfoMap.get("inItiatorUserId")
				+ "";
		String inItiatorUserAccount = nextInfoMap.get("inItiatorUserAccount")
				+ "";

		logger.debug("gateType:" + gateType);
		logger.debug("gateNum:" + gateNum);
		logger.debug("whir_processAutoNextWithNullUser:"
				+ whir_processAutoNextWithNullUser);
		logger.debug("processInstanceId:" + processInstanceId);
		logger.debug("inItiatorUserId:" + inItiatorUserId);
		logger.debug("inItiatorUserAccount:" + inItiatorUserAccount);
		
		//2.0 判断是否需要自动提交
		if ((fromWhere.equals("PC")) || (fromWhere.equals("CS"))) {
			
			// The first branch runs only when the definition enables auto-next for empty handlers,
			// the gate type is XAND, XOR or XX, and exactly one next activity exists.
			if ((whir_processAutoNextWithNullUser.equals("true"))
					&& (gateType.equals("XAND")	|| gateType.equals("XOR") || gateType.equals("XX"))	&& (nextActivitys != null)	&& (nextActivitys.size() == 1)) 
			// 下一节点为单独处理
			{
				ChoosedActivityVO navo = (ChoosedActivityVO) nextActivitys.get(0);
				// 节点类型
				String activityType = navo.getActivityType();
				logger.debug("activityType:" + activityType);
				// 处理者信息
				TransactorInfoVO dealTransactorInfoVO = navo.getDealTransactorInfoVO();
				// The flag starts true. Every path that finds an end activity, a handler type
				// other than someGroups, group ids without "@" markers, or a group with members
				// clears it.
				boolean processAutoNextWithNullUser = true;
				// 非结束节点
				if (!activityType.equals("end")) {
					String realtype = (dealTransactorInfoVO == null || dealTransactorInfoVO.getRealtype() == null) ? "" : dealTransactorInfoVO.getRealtype();
					logger.debug("realtype----->" + realtype);
					logger.debug("dealTransactorInfoVO:" + dealTransactorInfoVO);
					if (dealTransactorInfoVO != null) {
						logger.debug("dealTransactorInfoVO.getScopeIds():" + dealTransactorInfoVO.getScopeIds());
					}
					// 只有处理者为指定组且组不为空时才判断组内人员是否为空
					if ((realtype.equals("someGroups"))
							&& (dealTransactorInfoVO != null)
							&& (dealTransactorInfoVO.getScopeIds() != null)
							&& (!dealTransactorInfoVO.getScopeIds().equals(""))) {
						// 以下判断下一组处理人是否都为空
						String groupIds = dealTransactorInfoVO.getScopeIds();
						logger.debug("groupIds.indexOf:"
								+ groupIds.indexOf("@"));
						// Group ids arrive as "@g1@@g2@". They become ",g1,,g2,", then ",g1,g2,",
						// and finally "g1,g2" once the first and last characters are dropped.
						if (groupIds.indexOf("@") > -1) {
							groupIds = groupIds.replaceAll("@", ",");
							groupIds = groupIds.replaceAll(",,", ",");
							groupIds = groupIds.substring(1,
									groupIds.length() - 1);
							logger.debug("groupIds----->" + groupIds);
							String groupIdsStr = "";
							Map groupVarMap = new HashMap();
							String[] groupIdsObj = groupIds.split(",");
							// Builds named parameters: two groups give ":groupCode0,:groupCode1",
							// with groupCode0 mapped to g1 and groupCode1 to g2 in groupVarMap, so
							// the ids are passed as parameter values instead of being pasted into
							// the SQL.
							for (int j = 0; j < groupIdsObj.length; j++) {
								groupIdsStr += ":groupCode" + j + ",";
								groupVarMap.put("groupCode" + j, groupIdsObj[j]);
							}
							if (groupIdsStr.endsWith(",")) {
								groupIdsStr = groupIdsStr.substring(0,
										groupIdsStr.length() - 1);
							}
							
							logger.debug("groupIdsStr----->" + groupIdsStr);
							Dbutil dbutil = new Dbutil();
							try {
								List list = dbutil.getDataListBySQL("SELECT GROUPUSERSTRING FROM ORG_GROUP WHERE GROUP_CODE IN ("
										+ groupIdsStr + ")",groupVarMap);
								// Any group whose GROUPUSERSTRING is non-empty clears the flag. A
								// query failure is only printed, which leaves the flag true.
								if ((list != null) && (list.size() > 0)) {
									for (int i = 0; i < list.size(); i++) {
										Object[] obj = (Object[]) list.get(i);
										logger.debug("groupuserstring----->"
												+ obj[0]);

										if (!CommonUtils.isEmpty(obj[0])) {
											processAutoNextWithNullUser = false;
										}
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							processAutoNextWithNullUser = false;
						}
					} else {
						processAutoNextWithNullUser = false;
					}
				} else {
					processAutoNextWithNullUser = false;
				}
				logger.debug("processAutoNextWithNullUser----->"
						+ processAutoNextWithNullUser);
				// Auto-submit happens when the next activity is not an end and has no handler
				// scope at all, or is a group step found empty. The current user is then set as
				// the only handler, so the engine can complete the task without a choice.
				if ((!activityType.equals("end"))
						&& ((dealTransactorInfoVO == null)
								|| (dealTransactorInfoVO.getScopeIds() == null)
								|| (dealTransactorInfoVO.getScopeIds().equals("")) || (processAutoNextWithNullUser))) {
					dealTransactorInfoVO = new TransactorInfoVO("users");
					dealTransactorInfoVO.addIdentityVO(curUserInfoVO);
					navo.setDealTransactorInfoVO(dealTransactorInfoVO);
					List choosedNextActivitys = new ArrayList();
					choosedNextActivitys.add(navo);
					// The counter in extendMap goes up by one for each automatic submission:
					// absent or "null" becomes 1, "1" becomes 2. It is passed on through
					// completeTaskById and the recursive call.
					int ext_processAutoNextWithNullUser_index_int = 0;
					String ext_processAutoNextWithNullUser_index = extendMap.get("ext_processAutoNextWithNullUser_index")
							+ "";
					if ((ext_processAutoNextWithNullUser_index != null)
							&& (!ext_processAutoNextWithNullUser_index
									.equals("null"))
							&& (!ext_processAutoNextWithNullUser_index
									.equals(""))) {
						ext_processAutoNextWithNullUser_index_int = Integer
								.parseInt(ext_processAutoNextWithNullUser_index);
					}
					ext_processAutoNextWithNullUser_index_int++;
					extendMap.put("ext_processAutoNextWithNullUser_index",
							ext_processAutoNextWithNullUser_index_int +"");
					 
					//--自动提交任务
					Map<String, Object> afterCompleteMap = completeTaskById(
							taskId, varMap, choosedNextActivitys, Integer
									.parseInt(gateNum), gateType,
							curUserInfoVO,extendMap);
					//提交成功后新的待办任务ID
					taskId = afterCompleteMap.get("afterInsertTaskIds") + "";
					if ((taskId != null) && (taskId.indexOf(",") > 0)) {
						String[] taskIdArr = taskId.split(",");
						taskId = taskIdArr[0];
					}
					//查询新的待办任务的下一节点
					nextInfoMap = findNextActivityByTaskId(taskId, varMap,
							curUserInfoVO,extendMap);
					 
					// The recursive call always puts afterInsertTaskIds, so taskId becomes the
					// task reached at the bottom of the chain.
					taskId = (nextInfoMap.get("afterInsertTaskIds") == null) ? taskId
							: nextInfoMap.get("afterInsertTaskIds") + "";
				}
			}
		}
		
		/********************************************************************************************************
		* 以下是审批权限处理人为空或处理人重复时的自动提交逻辑                                                          *
		********************************************************************************************************/
		if (((fromWhere.equals("PC")) || (fromWhere.equals("CS")))
				&& ((gateType.equals("XAND")) || (gateType.equals("XOR")) || (gateType.equals("XX")))
				&& (nextActivitys != null) && (nextActivitys.size() == 1)) {
			
			// The second branch has the same source and gate conditions but does not depend on the
			// auto-next flag. It handles approval-rights steps with no approver and steps whose
			// handlers have all already dealt with this instance.
			ChoosedActivityVO navo = (ChoosedActivityVO) nextActivitys.get(0);
			String activityType = navo.getActivityType();
			String processDealUserWithRepeat = navo
					.getProcessDealUserWithRepeat();
			logger.debug("activityType----->" + activityType);
			logger.debug("processDealUserWithRepeat----->"
					+ processDealUserWithRepeat);
			if (!activityType.equals("end")) {
				TransactorInfoVO dealTransactorInfoVO = navo
						.getDealTransactorInfoVO();
				logger.debug("dealTransactorInfoVO.getRealtype()----->"
						+ (dealTransactorInfoVO == null ? null : dealTransactorInfoVO.getRealtype()));
				String realtype = (dealTransactorInfoVO == null || dealTransactorInfoVO.getRealtype() == null) ? ""
						: dealTransactorInfoVO.getRealtype();
				logger.debug("realtype----->" + realtype);
				
				// For approvalRight, a missing handler object, an empty scope, or the text "null"
				// means no approver was found. The task is then completed for the current user and
				// the walk continues, as in the first branch.
				if (realtype.equals("approvalRight")) {
					boolean isAutoDeal_right = false;
					if ((CommonUtils.isEmpty(dealTransactorInfoVO))||
							(CommonUtils.isEmpty(dealTransactorInfoVO
									.getScopeIds()))||("null".equals(dealTransactorInfoVO
											.getScopeIds()))) {
						isAutoDeal_right = true;
					}
					logger.debug("isAutoDeal_right----->" + isAutoDeal_right);
					if (isAutoDeal_right) {
						dealTransactorInfoVO = new TransactorInfoVO("users");
						dealTransactorInfoVO.addIdentityVO(curUserInfoVO);
						navo.setDealTransactorInfoVO(dealTransactorInfoVO);
						List choosedNextActivitys = new ArrayList();
						choosedNextActivitys.add(navo);
						Map<String, Object> afterCompleteMap = completeTaskById(
								taskId, varMap, choosedNextActivitys, Integer
										.parseInt(gateNum), gateType,
								curUserInfoVO,extendMap);
						taskId = afterCompleteMap.get("afterInsertTaskIds")
								+ "";
						if ((taskId != null) && (taskId.indexOf(",") > 0)) {
							String[] taskIdArr = taskId.split(",");
							taskId = taskIdArr[0];
						}
						nextInfoMap = findNextActivityByTaskId(taskId, varMap,
								curUserInfoVO,extendMap);
						taskId = (nextInfoMap.get("afterInsertTaskIds") == null) ? taskId
								: nextInfoMap.get("afterInsertTaskIds")
										+ "";
					} else {
						// When approvers exist, the resolved handler object is written back to the
						// activity unchanged.
						logger.debug("dealTransactorInfoVO.getScopeIds()----->"
								+ dealTransactorInfoVO.getScopeIds());
						logger
								.debug("dealTransactorInfoVO.getScopeNames()----->"
										+ dealTransactorInfoVO.getScopeNames());
						navo.setDealTransactorInfoVO(dealTransactorInfoVO);
					}
				}
				// Repeat filtering applies only when the activity allows it, the handler type is
				// one of the listed kinds, and a real scope list is present.
				if ((processDealUserWithRepeat.equals("true"))
						&& ((realtype.equals("initiator"))
								|| (realtype.equals("someUsers"))
								|| (realtype.equals("prevTransactorLeader"))
								|| (realtype.equals("prevTransactors"))
								|| (realtype.equals("activityTransactor"))
								|| (realtype.equals("activityTransactorLeader"))
								|| (realtype.equals("setAllTransactors"))
								|| (realtype.equals("systemRole")) || (realtype
									.equals("someGroups")))
						&& (!CommonUtils.isEmpty(dealTransactorInfoVO))
						&& (!CommonUtils.isEmpty(dealTransactorInfoVO
								.getScopeIds())) && (!"null"
									.equals(dealTransactorInfoVO.getScopeIds()))) {
					String scopeIds = "";
					String scopeNames = "";
					// For group handlers given as "@...@", the group codes are quoted for the
					// lookup, e.g. "'g1','g2'". Each returned row adds its id and name to the
					// comma lists, each followed by a comma.
					if (realtype.equals("someGroups")) {
						String groupIds = dealTransactorInfoVO.getScopeIds();
						String groupNames = dealTransactorInfoVO.getScopeNames();
						logger.debug("groupIds----->" + groupIds);
						logger.debug("groupNames----->" + groupNames);
						logger.debug("groupIds.indexOf:"
								+ groupIds.indexOf("@"));
						if (groupIds.indexOf("@") > -1) {
							groupIds = groupIds.replaceAll("@", ",");
							groupIds = groupIds.replaceAll(",,", ",");
							groupIds = groupIds.substring(1,
									groupIds.length() - 1);
							logger.debug("groupIds----->" + groupIds);
							String groupIdsStr = "";
							String[] groupIdsObj = groupIds.split(",");
							for (int j = 0; j < groupIdsObj.length; j++) {
								groupIdsStr += "'" + groupIdsObj[j] + "',";
							}
							if (groupIdsStr.endsWith(",")) {
								groupIdsStr = groupIdsStr.substring(0,
										groupIdsStr.length() - 1);
							}
							logger.debug("groupIdsStr----->" + groupIdsStr);
							BPMProcessBD bd = new BPMProcessBD();
							List userInfoList = bd
									.getUserInfoListByGroupCode(groupIdsStr);
							if ((userInfoList != null)
									&& (userInfoList.size() > 0)) {
								for (int i = 0; i < userInfoList.size(); i++) {
									Object[] obj = (Object[]) userInfoList
											.get(i);
									scopeIds += obj[0] + ",";
									scopeNames += obj[1] + ",";
								}
								logger.debug("scopeIds--1--->" + scopeIds);
								logger.debug("scopeNames--1--->" + scopeNames);
							}
						} else if (groupIds.indexOf("$") > -1) {
							scopeIds = groupIds;
							scopeNames = groupNames;
							logger.debug("scopeIds--1--->" + scopeIds);
							logger.debug("scopeNames--1--->" + scopeNames);
							// The same conversion as below: "$u1$$u2$" becomes ",u1,,u2," and then
							// ",u1,u2,".
							scopeIds = scopeIds.replaceAll("\\$", ",")
									.replaceAll(",,", ",");
						}
					} else {
						scopeIds = dealTransactorInfoVO.getScopeIds();
						scopeNames = dealTransactorInfoVO.getScopeNames();
						logger.debug("scopeIds--1--->" + scopeIds);
						logger.debug("scopeNames--1--->" + scopeNames);
						// Direct user scopes use the same conversion, so "$u1$$u2$" becomes
						// ",u1,u2,".
						scopeIds = scopeIds.replaceAll("\\$", ",").replaceAll(
								",,", ",");
					}
					// When the ids end with a comma, the trailing comma is dropped and a leading
					// one too, giving "u1,u2". scopeNames only loses its trailing comma.
					if (scopeIds.endsWith(",")) {
						scopeIds = scopeIds.substring(scopeIds.startsWith(",") ? 1 : 0, scopeIds.length() - 1);
					}
					if (scopeNames.endsWith(",")) {
						scopeNames = scopeNames.substring(0, scopeNames.length() - 1);
					}
					logger.debug("scopeIds--2--->" + scopeIds); 
					logger.debug("scopeNames--2--->" + scopeNames); 
					// dealUsers starts with the initiator account and then gets the assignee of
					// every history task whose delete reason is empty or "completed". The
					// initiator therefore always counts as having dealt.
					String dealUsers = inItiatorUserAccount + ",";
					boolean isAutoDeal = true;
					EzFlowTaskService ezFlowtaskService = new EzFlowTaskService();
					List<HistoricTaskInstance> list = ezFlowtaskService.getDealUserListByProcessInstanceId(processInstanceId);
					for (HistoricTaskInstance ht : list) {
						logger.debug("ht.getDeleteReason()----->"
								+ ht.getDeleteReason());
						if (
								(CommonUtils.isEmpty(ht.getDeleteReason()))|| ht.getDeleteReason().equals("completed"))
						{
							logger.debug("ht.getAssignee()----->"
									+ ht.getAssignee());
							logger.debug("ht.getWhir_assigneeId()----->"
									+ ht.getWhir_assigneeId());
							logger.debug("ht.getWhir_assigneeName()----->"
									+ ht.getWhir_assigneeName());
							dealUsers = dealUsers + ht.getAssignee() + ",";
						}
					}
					if (dealUsers.endsWith(",")) {
						dealUsers = dealUsers.substring(0, dealUsers.length() - 1);
					}
					logger.debug("dealUsers----->" + dealUsers); 
					String[] scopeIdsObj = scopeIds.split(",");
					String[] scopeNamesObj = scopeNames.split(",");
					dealTransactorInfoVO = new TransactorInfoVO("users");
					// Candidates already in dealUsers are skipped. Both sides are wrapped in
					// commas, so "u1" does not match inside ",u10,". Each remaining candidate
					// becomes a handler and cancels auto-submit. Names are matched by position, so
					// scopeNames must line up with scopeIds.
					for (int i = 0; i < scopeIdsObj.length; i++) {
						if ((","+ dealUsers +",").indexOf(","
								+ scopeIdsObj[i].toString() + ",") > -1)
							continue;
						logger.debug("scopeIdsObj[i].toString()----->"
								+ scopeIdsObj[i].toString()); 
						logger.debug("scopeNamesObj[i].toString()----->"
								+ scopeNamesObj[i].toString()); 

						UserInfoVO user = new UserInfoVO("",
								scopeNamesObj[i].toString(), scopeIdsObj[i].toString());

						dealTransactorInfoVO.addIdentityVO(user);
						isAutoDeal = false;
					}

					logger.debug("isAutoDeal----->" + isAutoDeal); 
					// When every candidate has already dealt, the task is completed for the
					// current user and the walk continues on the new task, as in the first branch.
					if (isAutoDeal) {
						dealTransactorInfoVO = new TransactorInfoVO("users");
						dealTransactorInfoVO.addIdentityVO(curUserInfoVO);
						navo.setDealTransactorInfoVO(dealTransactorInfoVO);
						List choosedNextActivitys = new ArrayList();
						choosedNextActivitys.add(navo);
						Map<String, Object> afterCompleteMap = completeTaskById(
								taskId, varMap, choosedNextActivitys, Integer
										.parseInt(gateNum), gateType,
								curUserInfoVO,extendMap);
						taskId = afterCompleteMap.get("afterInsertTaskIds")
								+ "";
						
						if ((taskId != null) && (taskId.indexOf(",") > 0)) {
							String[] taskIdArr = taskId.split(",");
							taskId = taskIdArr[0];
						}
						
						nextInfoMap = findNextActivityByTaskId(taskId, varMap,
								curUserInfoVO,extendMap);
						
						taskId = (nextInfoMap.get("afterInsertTaskIds") == null) ? taskId
								: nextInfoMap.get("afterInsertTaskIds")
										+ "";
					} else {
						logger.debug("dealTransactorInfoVO.getScopeIds()----->"
								+ dealTransactorInfoVO.getScopeIds());
						logger
								.debug("dealTransactorInfoVO.getScopeNames()----->"
										+ dealTransactorInfoVO.getScopeNames());
						// The filtered handler set replaces the original, so only users who have
						// not yet dealt are offered for the next step.
						navo.setDealTransactorInfoVO(dealTransactorInfoVO);
					}
				}
			}
		}
		//设置待办任务的流程操作信息
		processEngine.getRuntimeService().Whir_setDealingAciInfoForProcess(
				null, taskId);
		// The final task id is returned under afterInsertTaskIds, replacing whatever the last
		// engine lookup stored there.
		nextInfoMap.put("afterInsertTaskIds", taskId);
		return nextInfoMap;
	}

	/**
	 * 
	 * @Title: completeTaskById
	 * @Description: 根据任务ID提交流程
	 * @param @param taskId 待办任务ID WF_LOG
	 * @param @param varMap 流程变量
	 * @param @param choosedNextActivitys 选择的下一节点信息
	 * @param @param gateNum 节点数量
	 * @param @param gate_dealType 串并发
	 * @param @param curUserInfoVO 当前用户信息
	 * @param @param extendMap 扩展Map
	 * @param @return
	 * @return Map<String,Object>
	 * @throws
	 */
	public Map<String, Object> completeTaskById(String taskId,
			Map<String, Object> varMap,
			List<ChoosedActivityVO> choosedNextActivitys, 
			int gateNum,
			String gate_dealType,
			UserInfoVO curUserInfoVO,
			Map<String, Object> extendMap){
		// Runs three steps in a fixed order: the engine completion, a dealing-info update keyed by
		// task id only, then the merge check with a null instance id. The whir_complete result,
		// which carries afterInsertTaskIds, is returned unchanged.
		TaskService taskService = processEngine.getTaskService();
		if (varMap == null) {
			varMap = new HashMap<String, Object>();
		}

		//提交待办任务
		Map<String, Object> resultMap = taskService.whir_complete(taskId,
				varMap, choosedNextActivitys, gateNum, gate_dealType,
				curUserInfoVO,extendMap);

		//设置提交后待办任务的流程操作信息
		processEngine.getRuntimeService().Whir_setDealingAciInfoForProcess(
				null, taskId);

		EzFlowMergeService mergeService = new EzFlowMergeService();
		mergeService.judgeMergeService(taskId, null, choosedNextActivitys,
				varMap, extendMap);
		return resultMap;
	}
	/**
	 * 
	 * @Title: completeTaskById
	 * @Description: 根据任务ID提交流程
	 * @param @param taskId 待办任务ID WF_LOG
	 * @param @param processInstanceId 流程实例Id
	 * @param @param varMap 流程变量
	 * @param @param choosedNextActivitys 选择的下一节点信息
	 * @param @param gateNum 节点数量
	 * @param @param gate_dealType 串并发
	 * @param @param curUserInfoVO 当前用户信息
	 * @param @param extendMap 扩展Map
	 * @param @return
	 * @return Map<String,Object>
	 * @throws
	 */
	public Map<String, Object> completeTaskById(String taskId,
			String processInstanceId, Map<String, Object> varMap,
			List<ChoosedActivityVO> choosedNextActivitys, 
			int gateNum,
			String gate_dealType,
			UserInfoVO curUserInfoVO,
			Map<String, Object> extendMap){
		// Same sequence as the other overload, but processInstanceId is passed to both the
		// dealing-info update and the merge check.
		TaskService taskService = processEngine.getTaskService();
		if (varMap == null) {
			varMap = new HashMap<String, Object>();
		}

		//提交待办任务
		Map<String, Object> resultMap = taskService.whir_complete(taskId,
				varMap, choosedNextActivitys, gateNum, gate_dealType,
				curUserInfoVO,extendMap);

		//设置提交后待办任务的流程操作信息
		processEngine.getRuntimeService().Whir_setDealingAciInfoForProcess(
				processInstanceId, taskId);

		EzFlowMergeService mergeService = new EzFlowMergeService();
		mergeService.judgeMergeService(taskId, processInstanceId,
				choosedNextActivitys, varMap, extendMap);
		return resultMap;
	}
	
	

	/**
	 * @Description: 查找正在处理的任务节点信息
	 * @param processInstanceId
	 * @return
	 */
	public List<ChoosedActivityVO> findDealingActivity(String processInstanceId) {
		// Dispatches findDealingActivity_out through the generic service. A missing
		// dealingActivitys entry gives an empty list rather than null.
		Map<String, Object> resultMap = new HashMap<String, Object>();
		Map<String, Object> varMap = new HashMap<String, Object>();
		RuntimeService runtimeService = processEngine.getRuntimeService();
		varMap.put("method_code", "findDealingActivity_out");
		varMap.put("className", "EzFlowTaskService");
		varMap.put("processInstanceId", processInstanceId);
		resultMap = runtimeService.Whir_AllService(varMap);
		List<ChoosedActivityVO> resultList = new ArrayList<ChoosedActivityVO>();
		if (resultMap.get("dealingActivitys") != null) {
			resultList = (List<ChoosedActivityVO>) resultMap
					.get("dealingActivitys");
		}
		return resultList;
	}
	
	/**
	 * 
	 * @Title: findDealingCallActivity
	 * @Description: 查找正在调用子程序的节点信息
	 * @param processInstanceId
	 * @return String
	 * @throws
	 */
	public String findDealingCallActivity(String processInstanceId){
		
		// Activities with neither an end time nor a duration are treated as still running. Their
		// ids are joined as "$a$$b$", and "" is returned when none are found or the query throws.
		String sql = "select  ACT_ID_   from   EZ_FLOW_HI_ACTINST   where    PROC_INST_ID_ =:piid   and   END_TIME_ is null  and  DURATION_ is null ";
		Dbutil db = new Dbutil();
		Map varMap = new HashMap();
		varMap.put("piid", processInstanceId);
		
		String resultStr = "";
		try {
			List list = db.getDataListBySQL(sql, varMap);
			if(list != null && list.size()>0){
				int size = list.size();
				Object obj[] = null;
			    for(int i=0;i < size;i++){
			    	obj = (Object[])list.get(i);
			    	resultStr += "$"+obj[0] + "$";
			    }
				
				return resultStr;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return resultStr;
	}

	
	/**
	 * 
	 * @Title: findDealedActivity
	 * @Description: 查找已处理的任务节点信息(驳回从另一条线走)
	 * @param processInstanceId
	 * @return List<ChoosedActivityVO>
	 * @throws
	 */
	public List<ChoosedActivityVO> findDealedActivity(String processInstanceId) {
		// Same pattern as findDealingActivity, but with method_code findDealedActivity_out and the
		// dealedActivitys entry; empty list when absent.
		Map<String, Object> resultMap = new HashMap<String, Object>();
		Map<String, Object> varMap = new HashMap<String, Object>();
		RuntimeService runtimeService = processEngine.getRuntimeService();
		varMap.put("method_code", "findDealedActivity_out");
		varMap.put("className", "EzFlowTaskService");
		varMap.put("processInstanceId", processInstanceId);
		resultMap = runtimeService.Whir_AllService(varMap);
		List<ChoosedActivityVO> resultList = new ArrayList<ChoosedActivityVO>();
		if (resultMap.get("dealedActivitys") != null) {
			resultList = (List<ChoosedActivityVO>) resultMap
					.get("dealedActivitys");
		}
		return resultList;
	}

	/**
	 * 
	 * @Title: findDealedActivity_real
	 * @Description: 查找已处理的任务节点信息（用于OA驳回功能，也可用于其他功能）
	 * @param processInstanceId
	 * @return List<ChoosedActivityVO>
	 * @throws
	 */
	public List<ChoosedActivityVO> findDealedActivity_real(
			String processInstanceId) {
		// Same pattern with method_code findDealedActivity_real_out; it reads the dealedActivitys
		// entry and falls back to an empty list.
		Map<String, Object> resultMap = new HashMap<String, Object>();
		Map<String, Object> varMap = new HashMap<String, Object>();
		RuntimeService runtimeService = processEngine.getRuntimeService();
		varMap.put("method_code", "findDealedActivity_real_out");
		varMap.put("className", "EzFlowTaskService");
		varMap.put("processInstanceId", processInstanceId);
		resultMap = runtimeService.Whir_AllService(varMap);
		List<ChoosedActivityVO> resultList = new ArrayList<ChoosedActivityVO>();
		if (resultMap.get("dealedActivitys") != null) {
			resultList = (List<ChoosedActivityVO>) resultMap
					.get("dealedActivitys");
		}
		return resultList;
	}

	/**
	 * 
	 * @Title: back
	 * @Description: 提交驳回操作后处理
	 * @param @param taskId 待办任务ID WF_LOG
	 * @param @param processInstanceId 流程实例ID
	 * @param @param vo
	 * @param @param backNeedBackType 驳回后已办处理
	 * @param @param extendMap
	 * @return void
	 * @throws
	 */
	public void back(String taskId, String processInstanceId,
			ChoosedActivityVO vo, String backNeedBackType,
			Map<String, Object> extendMap){
		// Rejects through the task service first, then refreshes dealing info with both the
		// instance id and the task id.
		TaskService taskService = processEngine.getTaskService();
		// 驳回
		taskService.whir_backTask(taskId, processInstanceId, vo,
				backNeedBackType, extendMap);

		//设置已办任务的流程操作信息
		processEngine.getRuntimeService().Whir_setDealingAciInfoForProcess(
				processInstanceId, taskId);
	}

	/**
	 * 
	 * @Title: canback
	 * @Description: 查找可被驳回的节点信息
	 * @param @param taskId 待办任务ID
	 * @param @param processInstanceId 流程实例ID
	 * @param @return
	 * @return List
	 * @throws
	 */
	public List canback(String taskId, String processInstanceId){
		// Delegates directly; the list's element type is whatever the engine returns.
		TaskService taskService = processEngine.getTaskService();
		return taskService.whir_findCanBackActivitys(taskId, processInstanceId);
	}

	
	/**
	 * 
	 * @Title: addSign
	 * @Description: 加签功能
	 * @param @param taskId
	 * @param @param userList
	 * @param @param curUserInfoVO
	 * @param @param extendMap
	 * @param @return
	 * @return String
	 * @throws
	 */
	public String addSign(String taskId, List<UserInfoVO> userList,
			UserInfoVO curUserInfoVO, Map<String, Object> extendMap){

		// The returned "1" is fixed and does not reflect the outcome. The instance id for the
		// refresh comes from extendMap when present, otherwise null.
		String result = "1";
		TaskService taskService = processEngine.getTaskService();
		// 加签
		taskService.whir_addSign(taskId, userList,extendMap);

		//设置已办任务的流程操作信息
		String processInstanceId = null;
		if (extendMap != null && extendMap.get("processInstanceId") != null) {
			processInstanceId = extendMap.get("processInstanceId").toString();
		}
		processEngine.getRuntimeService().Whir_setDealingAciInfoForProcess(
				processInstanceId, taskId);
		return result;
	}

	/**
	 * 
	 * @Title: sendRead
	 * @Description: 传阅功能
	 * @param @param taskId 待办任务ID WF_LOG
	 * @param @param list 传阅用户列表
	 * @param @param curUserInfoVO 当前用户信息
	 * @param @param type 类型TaskEntity_CHUANYUE
	 * @param @param extendMap 扩展信息
	 * @param @return
	 * @return String
	 * @throws
	 */
	public String sendRead(String taskId, List<UserInfoVO> list,
			UserInfoVO curUserInfoVO, String type, Map<String, Object> extendMap){
		// Returns the fixed "0". Dealing info is refreshed by task id only.
		String result = "0";
		TaskService taskService = processEngine.getTaskService();

		// 传阅
		taskService.whir_sendRead(taskId, list, curUserInfoVO, type, extendMap);

		//设置已办任务的流程操作信息
		processEngine.getRuntimeService().Whir_setDealingAciInfoForProcess(
				null, taskId);

		return result;
	}

	/**
	 * @Description: 转办功能
	 * @param curUserVO 当前用户信息
	 * @param taskIds 待办任务ID，多个以逗号分隔
	 * @param transfer_to_userList
	 * @param tranStatus 0：初始或者为会签转办或任务挂起转办/1：普通转办或委托转办
	 * @param extendMap 扩展信息
	 * @return
	 */
	public String transferDeal(UserInfoVO curUserVO,
			String taskIds,
			List<IdentityVO> transfer_to_userList, 
			 int tranStatus,
			Map<String, Object> extendMap) {
		// After the transfer, dealing info is refreshed once for each comma-separated task id, so
		// "t1,t2" gives two calls. The engine's result string is returned.
		String result = "";
		TaskService taskService = processEngine.getTaskService();
		result = taskService.Whir_transfer(curUserVO, taskIds,
				transfer_to_userList, tranStatus, extendMap);

		//设置已办任务的流程操作信息
		if (taskIds != null) {
			String[] taskIdArr = taskIds.split(",");
			for (String taskId : taskIdArr) {
				processEngine.getRuntimeService()
						.Whir_setDealingAciInfoForProcess(null, taskId);
			}
		}
		return result;
	}

	/**
	 * Overwrites method_code and className in the caller's map before dispatching, so the caller's
	 * map is changed. pinstanceId from the same map then selects the executions that are listed.
	 */
	public Map<String, Object> dealAllService(Map<String, Object> varMap){
		Map<String, Object> resultMap = new HashMap<String, Object>();
		RuntimeService runtimeService = processEngine.getRuntimeService();

		// 方法入口定义,方法编码
		varMap.put("method_code", "whirtest");
		// 方法入口定义,类名
		varMap.put("className", "whirtest");

		resultMap = runtimeService.Whir_AllService(varMap);

		String gg = varMap.get("pinstanceId") + "";
		List<Execution> executionEntitylist = runtimeService
				.createExecutionQuery().processInstanceId(gg).list();
		String id = "";
		for (Execution e : executionEntitylist) {
			id = e.getId(); 
			List<String> list = runtimeService.getActiveActivityIds(e.getId()); 
			for(String s:list){
			}
		}
		return resultMap;
	}

	/**
	 * Dispatches with fixed method_code and className written into the caller's map. The
	 * dispatcher's result is not kept, so an empty map is returned.
	 */
	public Map<String, Object> dealAllService2(Map<String, Object> varMap){
		Map<String, Object> resultMap = new HashMap<String, Object>();
		RuntimeService runtimeService = processEngine.getRuntimeService();
		// 方法入口定义,方法编码
		varMap.put("method_code", "test");
		// 方法入口定义,类名
		varMap.put("className", "UserInfoService");

		runtimeService.Whir_AllService(varMap);
		return resultMap;
	}

	/**
	 * @Description: 作废流程
	 * @param curUserInfoVO
	 * @param processInstanceId
	 * @param taskId
	 * @param deleteReason
	 * @return
	 */
	public String abandonProcess(UserInfoVO curUserInfoVO,
			String processInstanceId, String taskId,
			String deleteReason, Map<String, Object> extendMap) {
		// Passes status -3 to the shared back/cancel/delete command, then refreshes dealing info
		// by instance id.
		RuntimeService runtimeService = processEngine.getRuntimeService();
		String result = runtimeService.whir_backCancelDeleteProcessInstanceCmd(curUserInfoVO,
				processInstanceId, taskId,-3, deleteReason, extendMap);
		processEngine.getRuntimeService().Whir_setDealingAciInfoForProcess(
				processInstanceId, null);
		return result;
	}

	/**
	 * 
	 * @Title: backToSubmit
	 * @Description: 驳回到发起人节点
	 * @param curUserInfoVO
	 * @param processInstanceId
	 * @param taskId
	 * @param deleteReason
	 * @return
	 * @return String
	 * @throws
	 */
	public String backToSubmit(UserInfoVO curUserInfoVO,
			String processInstanceId, String taskId, String deleteReason,
			Map<String, Object> extendMap){

		// Same command with status -1, followed by the same instance-level dealing-info refresh.
		RuntimeService runtimeService = processEngine.getRuntimeService();
		String result = runtimeService.whir_backCancelDeleteProcessInstanceCmd(curUserInfoVO,
				processInstanceId, taskId,-1, deleteReason, extendMap);
		processEngine.getRuntimeService().Whir_setDealingAciInfoForProcess(
				processInstanceId, null);
		return result;
	}

	/**
	 * 
	 * @Title: cancelProcess
	 * @Description: 取消流程
	 * @param curUserInfoVO
	 * @param processInstanceId
	 * @param taskId
	 * @param deleteReason 取消原因
	 * @param extendMap
	 * @return String
	 * @throws
	 */
	public String cancelProcess(UserInfoVO curUserInfoVO,
			String processInstanceId, String taskId, String deleteReason,
			Map<String, Object> extendMap){

		// Same command with status -2, followed by the same instance-level refresh.
		RuntimeService runtimeService = processEngine.getRuntimeService();
		String result = runtimeService.whir_backCancelDeleteProcessInstanceCmd(curUserInfoVO,
				processInstanceId, taskId,-2, deleteReason, extendMap);
		processEngine.getRuntimeService().Whir_setDealingAciInfoForProcess(
				processInstanceId, null);
		return result;
	}
	
	/**
	 * 
	 * @Title: cancelProcess_otherModule
	 * @Description: 其他模块的删除，取消流程实例
	 * @param userId
	 * @param recordId
	 * @param processDefKey
	 * @param cancelReason
	 * @param local
	 * @return String
	 * @throws
	 */
	public String cancelProcess_otherModule(String userId,String recordId,String processDefKey,String cancelReason,String local){
		// Strips the last two colon-separated segments, so "leave:3:1204" becomes "leave:3" and
		// then "leave", and the query can match on the bare key. It applies only when a colon
		// appears after the first character.
		if(processDefKey.indexOf(":") > 0){
			processDefKey = processDefKey.substring(0,processDefKey.lastIndexOf(":"));
			processDefKey = processDefKey.substring(0,processDefKey.lastIndexOf(":"));
		}
		String result = "";	
		// The user object carries only the userId; it is the user passed to cancelProcess.
		UserInfoVO curUserInfoVO = new UserInfoVO();
		curUserInfoVO.setUserId(userId);
		
		RuntimeService runtimeService = processEngine.getRuntimeService();
		List<HistoricProcessInstance> hiProcessList = new ArrayList<HistoricProcessInstance>();
		long taskCount = 0;
		
		//查询历史运行的流程中符合条件的流程
		HistoryService hiTaskService = processEngine.getHistoryService();
		// Matches history instances not flagged deleted (whir_isdeleted 0) that have this
		// definition key and this business key.
		HistoricProcessInstanceQuery hiProcessInstanceQuery = hiTaskService
		.createHistoricProcessInstanceQuery().startedBy(curUserInfoVO.getUserAccount())
		.whir_isdeleted(new Integer("0")).processDefinitionKey(processDefKey)
		.processInstanceBusinessKey(recordId);
		
		hiProcessList = hiProcessInstanceQuery.list();
		
		// Only the first match is cancelled, with "cancelProcess" as the delete reason and the
		// caller's reason and locale in extendMap. When nothing matches, "" is returned.
		if (hiProcessList != null && hiProcessList.size() > 0) {
			HistoricProcessInstance h = hiProcessList.get(0);
			String processInstanceId = h.getId();
			String taskId = null;
			Map extendMap = new HashMap();
			extendMap.put("cancelReason", cancelReason);
			extendMap.put("LOCALE", local);
			result = cancelProcess(curUserInfoVO, processInstanceId, taskId, "cancelProcess",extendMap);
		}
		return result;
	}
	
	/**
	 * 
	 * @Title: endProcess
	 * @Description: 结束流程实例，多个流程实例ID以逗号分隔
	 * @param userAccount 用户账号
	 * @param userName 用户名
	 * @param userId 用户ID
	 * @param processInstanceId 流程实例Id
	 * @param deleteReason 作废原因
	 * @param stauts 最后状态
	 * @param extendMap 扩展信息
	 * @return
	 * @return String
	 * @throws
	 */
	public String endProcess(String userAccount,String userName,String userId,String processInstanceId,
			String deleteReason,int stauts,Map<String,Object> extendMap){
		String result = "";
		
		// Ends each id in a comma-separated list and skips empty entries, so "p1,,p2" makes two
		// calls. The return value is the result for the last processed id, or "" when none is
		// processed.
		UserInfoVO curUserInfoVO = new UserInfoVO(userId,userName, userAccount);
		RuntimeService runtimeService = processEngine.getRuntimeService();
		String[] processInstanceIdArr = null ;
		if(processInstanceId != null){
			processInstanceIdArr = processInstanceId.split(",");
			if(processInstanceIdArr !=null && processInstanceIdArr.length>0){
				for(int i=0;i<processInstanceIdArr.length;i++){
					if(processInstanceIdArr[i]==null ||processInstanceIdArr[i].equals("")){
						
					}else{
						result = runtimeService.whir_backCancelDeleteProcessInstanceCmd(curUserInfoVO,
								processInstanceIdArr[i], null, stauts, deleteReason, extendMap);
						processEngine.getRuntimeService().Whir_setDealingAciInfoForProcess(
								processInstanceIdArr[i], null);
					}
				}
				
			}
			
		}
		return result;
	}
	
	
	/**
	 * 
	 * @Title: recall
	 * @Description: 根据处理者信息与任务ID执行撤回操作
	 * @param curUserInfoVO 当前用户信息
	 * @param processInstanceId
	 * @param taskId
	 * @param extendMap 扩展信息
	 * @return String
	 * @throws
	 */
	public String recall(UserInfoVO curUserInfoVO,	String processInstanceId, String taskId, Map<String, Object> extendMap){
		RuntimeService runtimeService = processEngine.getRuntimeService();
		// Recalls and then refreshes by both ids; the result is always "".
		runtimeService.whir_recall(curUserInfoVO, processInstanceId, taskId,
				extendMap);
		processEngine.getRuntimeService().Whir_setDealingAciInfoForProcess(
				processInstanceId, taskId);
		return "";
	}

	/**
	 * @Description: 判断是否可以撤回
	 * @param curUserInfoVO
	 * @param processInstanceId
	 * @param taskId
	 * @return 撤回判断结果
	 */
	public String judgeRecall(UserInfoVO curUserInfoVO, String processInstanceId,String taskId) {
		RuntimeService runtimeService = processEngine.getRuntimeService();
		// Delegates directly and returns the engine's decision text.
		return runtimeService.whir_judgeRecall(curUserInfoVO, processInstanceId,taskId);
	}

	/**
	 * 
	 * @Title: drawBack
	 * @Description: 根据处理者信息撤回操作
	 * @param curUserInfoVO
	 * @param processInstanceId
	 * @param toActivityId
	 * @return String
	 * @throws
	 */
	public String drawBack(UserInfoVO curUserInfoVO, String processInstanceId,
			String toActivityId, Map<String, Object> extendMap){

		RuntimeService runtimeService = processEngine.getRuntimeService();

		// Draws back to toActivityId and then refreshes by instance id only; always returns "".
		runtimeService.whir_drawBack(curUserInfoVO, processInstanceId,
				toActivityId, extendMap);
		processEngine.getRuntimeService().Whir_setDealingAciInfoForProcess(
				processInstanceId, null);

		return "";
	}

	/**
	 * 
	 * @Title: getActivityUsers
	 * @Description: 查询指定节点的处理人信息
	 * @return Map<String, Object>
	 * @throws
	 */
	public Map<String, Object> getActivityUsers(String processInstanceId,String choosedActId,
			UserInfoVO curUserInfoVO,
			Map<String, Object> extendMap,
			Map<String, Object> variables){
		Map<String, Object> resultMap = new HashMap<String, Object>();
		TaskService taskService = processEngine.getTaskService();
		
		// Wraps the single activity id in a list and passes a null task id, so the handler lookup
		// is keyed by the instance alone.
		List<String> chooseActivityIds = new ArrayList<String>();
		chooseActivityIds.add(choosedActId);
		String taskId = null;
		
		resultMap = taskService.Whir_findActivityUsersCmd(taskId, processInstanceId, variables, extendMap, curUserInfoVO, chooseActivityIds);
		
		return resultMap;
	}
	
	/**
	 * 
	 * @Title: findCanFreeJumpActs
	 * @Description: 查询可以跳转的节点信息列表
	 * @param processInstanceId
	 * @return List<ChoosedActivityVO>
	 * @throws
	 */
	public List<ChoosedActivityVO> findCanFreeJumpActs(String processInstanceId,
			UserInfoVO curUserInfoVO,
			Map<String,Object> extendMap,
			Map<String, Object> variables){
		List<ChoosedActivityVO>  list = new ArrayList<ChoosedActivityVO>();
		TaskService taskService = processEngine.getTaskService();
		// Delegates to the engine's jump-target lookup; the list created above is replaced by its
		// result.
		list = taskService.Whir_findCanJumpActCmd(processInstanceId, variables, extendMap, curUserInfoVO);
		return list;
	}
	
	
	/**
	 * 获取已经处理过的任务节点（驳回之类的可退回的节点信息）
	 * 
	 * @param userAccount
	 * @param processInstanceId
	 * @return
	 */
	public List<String[]> canDrawBackActivitys(String userAccount,
			String processInstanceId) {
		
		// Finished tasks of userAccount in this instance, most recent end time first.
		HistoryService historyService = processEngine.getHistoryService();
		List<HistoricTaskInstance> list = historyService.createHistoricTaskInstanceQuery()
						.processInstanceId(processInstanceId)
						.taskAssignee(userAccount).finished()
						.orderByHistoricTaskInstanceEndTime().desc().list();
		
		List<String> canBackActivitys = new ArrayList<String>();
		List<String[]> canBackActivityArrList = new ArrayList<String[]>();
		if (list != null && list.size() > 0) {
			for (HistoricTaskInstance taskInstance : list) {
				// Keeps the first task seen per definition key, so each activity appears once with
				// the name of its latest finished task; keys [a, b, a] give [a, b].
				if (!canBackActivitys.contains(taskInstance.getTaskDefinitionKey())) {
					canBackActivitys.add(taskInstance.getTaskDefinitionKey());

					canBackActivityArrList.add(new String[] {
							taskInstance.getTaskDefinitionKey(), taskInstance.getName()});
				}
			}
			return canBackActivityArrList;
		}
		return canBackActivityArrList;
	}

	public long getTranNum(Integer tranStaus, String tranFromTaskId){
		long result = 0;
		TaskService taskService = processEngine.getTaskService();
		// Counts tasks whose transfer status and source task id match the arguments.
		result = taskService.createTaskQuery()
		.whir_isTransfer(tranStaus)
		.whir_transferFromId(tranFromTaskId).count_whir();
		return result;
	}

	/**
	 * Writes fixed dispatcher keys into the caller's map and returns the dispatcher result.
	 */
	public Map<String, Object> getEzFlowOnlineUser(Map<String, Object> varMap){
		Map<String, Object> resultMap = new HashMap<String, Object>();
		RuntimeService runtimeService = processEngine.getRuntimeService();
		// 方法入口定义,方法编码
		varMap.put("method_code", "getEzFlowOnlineUser");
		// 方法入口定义,类名
		varMap.put("className", "EzFlowOnlineUserService");
		resultMap = runtimeService.Whir_AllService(varMap);
		return resultMap;
	}

	/**
	 * Same dispatch pattern, with method_code setEzFlowOnlineUser, and it also changes the
	 * caller's map.
	 */
	public Map<String, Object> setEzFlowOnlineUser(Map<String, Object> varMap){
		Map<String, Object> resultMap = new HashMap<String, Object>();
		RuntimeService runtimeService = processEngine.getRuntimeService();
		// 方法入口定义,方法编码
		varMap.put("method_code", "setEzFlowOnlineUser");
		// 方法入口定义,类名
		varMap.put("className", "EzFlowOnlineUserService");
		resultMap = runtimeService.Whir_AllService(varMap);
		return resultMap;
	}

	/**
	 * Same dispatch pattern, with method_code delEzFlowOnlineUser, and it also changes the
	 * caller's map.
	 */
	public Map<String, Object> delEzFlowOnlineUser(Map<String, Object> varMap){
		Map<String, Object> resultMap = new HashMap<String, Object>();
		RuntimeService runtimeService = processEngine.getRuntimeService();
		// 方法入口定义,方法编码
		varMap.put("method_code", "delEzFlowOnlineUser");
		// 方法入口定义,类名
		varMap.put("className", "EzFlowOnlineUserService");
		resultMap = runtimeService.Whir_AllService(varMap);
		return resultMap;
	}

	/**
	 * 
	 * @Title: getBatchUpateIds
	 * @Description: 获取批量提交的任务编码
	 * @param @param firstTaskId 通过提交的
	 * @param @param otherTaskId 此人的其他待办任务
	 * @param @return
	 * @return String
	 * @throws
	 */
	public String getBatchUpateIds(String firstTaskId,String otherTaskId){
		// Both task ids are passed on to the dispatcher; "" is returned when it gives no
		// restultTaskIds entry.
		Map<String, Object> resultMap = new HashMap<String, Object>();
		RuntimeService runtimeService = processEngine.getRuntimeService();
		Map<String,Object> varMap = new HashMap<String,Object>();
		// 方法入口定义,方法编码
		varMap.put("method_code", "getBatchUpateIds_out");
		//方法入口定义,类名
		varMap.put("className", "EzFlowTaskService");
		varMap.put("firstTaskId", firstTaskId);
		varMap.put("otherTaskId", otherTaskId);
		
		resultMap = runtimeService.Whir_AllService(varMap);
		
		String restultTaskIds =  resultMap.get("restultTaskIds") == null ? "" : resultMap.get("restultTaskIds").toString();
		
		return restultTaskIds;
		
	}

	/*
	 * 
	 * @Title: setVariablesWithTaskId  
	 * @Description: 通过任务ID设置流程变量
	 * @param taskId
	 * @param variables
	 * @return String
	 * @throws
	 */
	public String setVariablesWithTaskId(String taskId, Map<String, Object> variables){
		String result = "";
		TaskService tservice = processEngine.getTaskService();
		// Sets the variables through the task service; the returned "" is fixed.
		tservice.setVariables(taskId, variables);
		return result;
	}
	
	/**
	 * 
	 * @Title: setVariablesWithProcessInstanceId  
	 * @Description: 通过流程实例编码设置流程变量
	 * @param processInstanceId
	 * @param variables
	 * @return String
	 * @throws
	 */
	public String setVariablesWithProcessInstanceId(String processInstanceId,Map<String, Object> variables){
		String result = "";
		RuntimeService runtimeService = processEngine.getRuntimeService();
		// Sets the variables on the instance through the runtime service; the returned "" is
		// fixed.
		runtimeService.setVariables(processInstanceId, variables);
		return result;
	}

	/**
	 * Marks history tasks as deleted by setting WHIR_ISDELETED=1 rather than removing rows.
	 * Nothing runs when EzFlowUtil.judgeNull rejects the argument.
	 */
	public void deleteDealedHisTask(String taskIds){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("className", "UtilService");
		map.put("method_code", "updateBySql_out");
		RuntimeService runtimeService = processEngine.getRuntimeService();
		if(EzFlowUtil.judgeNull(taskIds)){
			String[] taskIdArr = taskIds.split(",");
			String inTaskIds = "";
			if(taskIdArr != null && taskIdArr.length> 0){
				for(String taskId :taskIdArr){
					// Each id becomes a quoted literal, so "a,b" builds "'a','b',"; the trailing
					// comma is dropped next.
					inTaskIds += toSqlLiteral(taskId)+",";
				}
			}
			inTaskIds = inTaskIds.substring(0,inTaskIds.length()-1);
			String sql = " UPDATE EZ_FLOW_HI_TASKINST SET WHIR_ISDELETED=1  WHERE  ID_ IN ("+inTaskIds+")";
			map.put("sql", sql);
			runtimeService.Whir_AllService(map);
		}
	}

	public void changerLogToNew(String oldProcessInstanceId,String newProcessInstanceId){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("className", "UtilService");
		map.put("method_code", "updateBySql_out");
		RuntimeService runtimeService = processEngine.getRuntimeService();

		// Points action-log rows from the old instance id to the new one.
		String sql = " update  EZ_FLOW_ACTION_LOG   set    processinstanceid="
				+ toSqlLiteral(newProcessInstanceId) + " where processinstanceid="
				+ toSqlLiteral(oldProcessInstanceId);

		map.put("sql", sql);
		runtimeService.Whir_AllService(map);
		// 原流程的评论转到新流程并标记为旧评论
		Map<String, Object> commentmap = new HashMap<String, Object>();
		commentmap.put("className", "UtilService");
		commentmap.put("method_code", "updateBySql_out");
		// Moves comment rows to the new instance as well and flags them ISOLDCOMMENT=1; a separate
		// map is used for this second dispatch.
		String commentsql = " update  ez_flow_re_comment   set    processinstanceid="
				+ toSqlLiteral(newProcessInstanceId)
				+ " ,ISOLDCOMMENT=1  where processinstanceid="
				+ toSqlLiteral(oldProcessInstanceId) + " ";

		logger.debug("commentsqlcommentsqlcommentsql:" + commentsql);

		commentmap.put("sql", commentsql);

		runtimeService.Whir_AllService(commentmap);
	}

	/**
	 * Runs three updates that share one map, with only the sql entry replaced. In order they flag
	 * the history instances, then the WF_WORK rows, then the pool rows, all keyed by the same
	 * quoted id list.
	 */
	public void deleteMyHisTask(String processInstanceIds){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("className", "UtilService");
		map.put("method_code", "updateBySql_out");
		RuntimeService runtimeService = processEngine.getRuntimeService();
		if(EzFlowUtil.judgeNull(processInstanceIds)){
			String[] processInstanceIdArr = processInstanceIds.split(",");
			String inProcessInstanceIds = "";
			if(processInstanceIdArr != null && processInstanceIdArr.length> 0){
				for(String taskId :processInstanceIdArr){
					inProcessInstanceIds += toSqlLiteral(taskId)+",";
				}
			}
			inProcessInstanceIds = inProcessInstanceIds.substring(0,inProcessInstanceIds.length()-1);
			String sql = " UPDATE EZ_FLOW_HI_PROCINST SET WHIR_ISDELETED=1  WHERE  ID_ IN ("+inProcessInstanceIds+")";
			map.put("sql", sql);
			runtimeService.Whir_AllService(map);
			
			String sql_wf_work = " UPDATE WF_WORK SET WORKDELETE=1  WHERE  EZFLOWPROCESSINSTANCEID IN ("+inProcessInstanceIds+")";
			map.put("sql", sql_wf_work);
			runtimeService.Whir_AllService(map);
			
			String sql_PROCINST = " UPDATE EZ_BPMPOOL_PROCINST SET POOL_ISDELETE=1  WHERE  POOL_EZFLOW_INSTANCE_ID IN ("+inProcessInstanceIds+")";
			map.put("sql", sql_PROCINST);
			runtimeService.Whir_AllService(map);
		}
	}
	
	/**
	 * 直接从库中取出list
	 * @param initMap 包含sql
	 * @return
	 */
	public Map searchBySql_out(Map initMap){
		// Sends initMap's sql entry to the dispatcher. A missing entry is sent as the text "null"
		// because of the string concatenation.
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("className", "UtilService");
		map.put("method_code", "searchBySql_out");
		RuntimeService runtimeService = processEngine.getRuntimeService();
		String sql = initMap.get("sql")+"";
		map.put("sql", sql);
		Map resultMap = runtimeService.Whir_AllService(map);
		return resultMap;
	}
	
	/**
	 * 取得指定长度的ID
	 * @param block
	 * @return
	 */
	public String getId(int block){
		RuntimeService runtimeService = processEngine.getRuntimeService();
		// Delegates id generation to the engine with the requested block value.
		return runtimeService.Whir_dbIdGenerator(block);
	}
	
	
	/**
	 * @param processInstanceId
	 * @return
	 */
	public String findDealedActivityStrs(String processInstanceId) {
		// Lists all finished activities of the instance, each id once in first-seen order, joined
		// as "$a$$b$".
		String results = "";
		List<HistoricActivityInstance> list = processEngine.getHistoryService().createHistoricActivityInstanceQuery().processInstanceId(processInstanceId).finished().list();
		List<String> alist = new ArrayList<String>();
		for(HistoricActivityInstance e: list) {
			if(! alist.contains(e.getActivityId())) {
				alist.add(e.getActivityId());
				results = results + "$"+e.getActivityId()+"$";
			}
		}
		return results;
	}
	
	/**
	 * @param processInstanceId
	 * @param dealedUserTaskStr
	 * @return
	 */
	public String findDealedActivityStrs(String processInstanceId, String dealedUserTaskStr) {
		// Same as the one-argument form, except that an activity whose id starts with "usertask"
		// is kept only when dealedUserTaskStr contains it in dollar-wrapped form, such as
		// "$usertask2$". All other activity ids are always kept.
		String results = "";
		List<HistoricActivityInstance> list = processEngine.getHistoryService().createHistoricActivityInstanceQuery().processInstanceId(processInstanceId).finished().list();
		List<String> alist = new ArrayList<String>();
		for(HistoricActivityInstance e: list) {
			logger.debug("e.getActivityId():" + e.getActivityId());
			if (!alist.contains(e.getActivityId())) {
				if (e.getActivityId() != null&& e.getActivityId().startsWith("usertask")) {
					if (dealedUserTaskStr.indexOf("$"+e.getActivityId()+"$")>=0) {
						alist.add(e.getActivityId());
						results = results + "$"+e.getActivityId()+"$";
					}
				} else {
					alist.add(e.getActivityId());
					results = results + "$"+e.getActivityId()+"$";
				}
			}
		}
		return results;
	}
	
	
	/**
	 * 待办阅毕接口
	 * @param processInstanceId
	 * @param userId
	 * @return
	 */
	public String readCancel(String processInstanceId, String userId) {
		String result = "";
		
		return result;
	}

	/**
	 * Renders a value as a quoted SQL text literal with backslashes and single quotes doubled, so
	 * it's becomes 'it''s'. A null value becomes the quoted text 'null', not SQL NULL.
	 */
	private static String toSqlLiteral(String value) {
		String text = value == null ? "null" : value;
		return "'" + text.replace("\\", "\\\\").replace("'", "''") + "'";
	}

}
