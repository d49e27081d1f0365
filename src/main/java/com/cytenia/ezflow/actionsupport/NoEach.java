/*
 * Carries shared workflow-processing state as protected string fields for subclasses to read and
 * fill; it has no methods of its own. Flags are stored as text, mostly "0"/"1" or "Y"/"", and many
 * start with a default, while fields without an initializer stay null until assigned. The fields
 * group into the current form and step, proxy and transfer handling, return (back) handling,
 * comment visibility, parent and subprocess links, fork tracking, page scripts and the current
 * user.
 */
package com.cytenia.ezflow.actionsupport;

/**
 * 流程处理共用的流程参数字段。
 */
public class NoEach {

	/**
	 * The super-process fields link a running subprocess back to the process instance, form and
	 * record that started it.
	 */
	protected String p_wf_processDefinitionKey;
	protected String p_wf_superProcessInstanceId;
	protected String p_wf_superProcess_formKey;
	protected String p_wf_superProcess_recordId;

	protected String parentFormId = ""; // 父流程的formId
	protected String parentRecordId = ""; // 父流程的recordId
	protected String p_wf_formKey; // formId
	protected String p_wf_formKey_act; // formId
	/**
	 * Defaults give a new task back range "0" and comments limited by dealing user set to "false"
	 * until a caller overrides them.
	 */
	protected String p_wf_button_backRange = "0";
	protected String p_wf_commentRangeByDealUser = "false";
	protected String p_wf_activityStep; // 当前步骤
	protected String p_wf_isProxy; // 是否是代理 "Y"|""
	/**
	 * Meaningful only when p_wf_isProxy is "Y"; otherwise these proxy fields may stay null.
	 */
	protected String p_wf_proxyAssignee; // 被代理人id 需返写 p_wf_isProxy =="Y" 时取值
	protected String p_wf_proxyAssigneeName; // 被代理人name 需返写 p_wf_isProxy =="Y" 时取值
	protected String p_wf_proxyTaskId; // 被代理的任务的taskId
	protected String p_wf_isTransfer; // 是否是转交 "Y"|""
	protected String p_wf_transferFromId; // 转交前的人员id
	protected String p_wf_isbacktrackAct;// 被退回时是否能去到原退回结点
	protected String p_wf_backtrackFromTaskId;// 被退回时退回的节点的taskId
	protected String p_wf_isneedSendtoBack;// 被退回时是否需要需要送回去
	protected String p_wf_backFromTaskId;// 起草人退回时的taskID
	protected String p_wf_processallVariables;
	protected String p_wf_classname;// 业务类实现EzFlowSpecialProcessInf的接口

	/**
	 * The four data fields hold separate payloads chosen by the task state, so the one in use
	 * depends on the path the task takes.
	 */
	protected String p_wf_saveData; // new和draft时有变
	protected String p_wf_completeData;// wait和modify时有变
	protected String p_wf_updateData;// 办复中等 时
	protected String p_wf_backData; // 被退回时 另外一套数据

	/**
	 * Comment visibility starts with this fixed range id and empty user, org and group lists.
	 */
	protected String whir_commentRangeId = "*0*"; // 可见范围
	protected String whir_commentRangeUsers = ""; // 可见范围人员
	protected String whir_commentRangeOrgs = ""; // 可见范围组织
	protected String whir_commentRangeGroups = "";// 可见范围角色

	protected String p_wf_forminitJsFunName; // 表单新建js
	protected String p_wf_formsaveJsFunName; // 表单保存js
	protected String p_wf_acti_forminitJsFunName; // 当前节点表单新建js
	protected String p_wf_acti_formsaveJsFunName; // 当前节点表单保存js

	protected String p_wf_commentSortType;
	protected String p_wf_relationTrig;
	protected String p_wf_processNeedPrint;
	protected String p_wf_protectedField;
	protected String p_wf_processKeepBackComment;
	protected String p_wf_processCommentAcc;

	protected String p_wf_processNeedDossier; // 流程节点是否需要归档 0 不需要 1 需要

	protected String p_wf_deleteReason; // 删除原因

	protected String p_wf_submitUserAccount; // 起草人账号
	protected String p_wf_startOrgId;

	protected String p_wf_startOrgName;

	/**
	 * Subprocess tracking defaults to "0", so a task counts as a main-process task until these are
	 * set.
	 */
	protected String p_wf_task_type = "0";
	protected String p_wf_isSubProcWork = "0"; // 是否是子流程的临时任务 0 主流程任务 1 子流程任务
	protected String p_wf_pareProcActiId = "0"; // 子流程的父流程ActivityId
	protected String p_wf_pareStepCount = "0"; // 子流程的父流程当前步骤数
	protected String p_wf_pareTableId = "0"; // 子流程的父流程记录表
	protected String p_wf_pareRecordId = "0"; // 子流程的父流程记录id

	protected String p_wf_isStandForWork; // 是否是代办岗位
	protected String p_wf_standForUserId; // 代办的被代理人ID
	protected String p_wf_standForUserName; // 代办的被代理人名称

	protected String p_wf_tranType; // "End" : "Begin"
	protected String p_wf_transend = "0";
	protected String p_wf_tranFromPersonId;

	// 紧急程度
	protected String p_wf_emergence = "";

	protected String p_wf_fromUserId = "";
	protected String p_wf_fromUserName = "";
	protected String p_wf_submitOrgName = "";

	/**
	 * The fork fields also default to "0", so nothing is treated as forked unless set.
	 */
	protected String p_wf_isForkTask = "0"; // 是否是分支的临时任务 0 主流程任务 1 分支流转
											// 5:子流程任务采用分支步骤流转
	protected String p_wf_forkStepCount = "0";
	protected String p_wf_forkId = "0";
	protected String p_wf_fromforkActivityId = "0";

	protected String p_wf_isEzFlow = "0"; // 是否是EzFlow流程 0 不是 1 是
	protected String p_wf_ezFlowTaskId = ""; // EzFlow任务的ID
	protected String p_wf_ezFlowProcessInstanceId = ""; // EzFlow流程实例的ID

	protected String rprocessId; // definitionId
	protected String rtableId; // 记录表ID主要为意见签审
	protected String rrecordId; // 记录ID

	protected String p_wf_allowStandFor = "0"; // 是否允许代办 0 不允许 1 允许
	protected String p_wf_allowCancel = "0"; // 是否允许取消流程 0 不允许 1 允许

	protected String p_wf_cur_BigActivityId;
	protected String p_wf_cur_BigActivityName;

	protected String p_wf_next_activityId;
	protected String p_wf_next_activityName;

	protected String p_wf_activityClass;
	protected String submitOrgName;

	/**
	 * The button list defaults to the single id "Send".
	 */
	protected String p_wf_buttonIds = "Send";

	protected String p_wf_now_dealactivityClass = "0";

	protected String p_wf_forkCurActivityId;
	protected String p_wf_forkCurActivityName;

	protected String p_wf_toJoinActivityId = "0";
	protected String p_wf_nextIsForkTask = "0"; // 下一步是否是分支流转的任务 0 不是 1 是

	protected String p_wf_isprint = "0";

	protected String p_wf_graphverifyCode = "";

	protected String p_wf_extendMainTable = "0"; // 是否扩展了主表

	/**
	 * The current-user fields have no defaults and are null until a subclass assigns them.
	 */
	protected String cur_userId;
	protected String cur_userName;
	protected String cur_orgIdString;
	protected String cur_orgName;
	protected String cur_orgId;
	protected String cur_domainId;

	/**
	 * Script hooks for the page: the file to load and the functions called on load and before
	 * save.
	 */
	protected String p_wf_jsFileName; // 当前的javascript文件
	protected String p_wf_jsLoadMethod; // 加载时调用的javascript方法
	protected String p_wf_jsBefroeSaveMethod; // 保存前调用的javascript方法

}
