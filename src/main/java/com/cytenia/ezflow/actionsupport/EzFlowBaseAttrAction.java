/*
 * Holds the workflow attributes shared by the workflow actions as protected String fields, so
 * subclasses read and set them directly. Every value is kept as text, including flags, counts and
 * ids. Many flags default to "0", several text fields default to the empty string, and the rest
 * start null. The three link fields for updateProcess and startProcess are built from
 * PropertiesUtil's root path each time an action instance is created, so PropertiesUtil must
 * already be usable at that point. The ordinary and subscription links point at the same action.
 */
package com.cytenia.ezflow.actionsupport;

import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.config.PropertiesUtil;

import org.apache.log4j.Logger;

/**
 * 
 * @描述:工作流基本属性父类
 */
public class EzFlowBaseAttrAction extends BaseActionSupport {
    private static Logger logger = Logger.getLogger(EzFlowBaseAttrAction.class.getName());
    protected String p_wf_processId;
    protected String p_wf_processDefinitionKey;
    protected String p_wf_processInstanceId;
    protected String p_wf_superProcessInstanceId;
    protected String p_wf_superProcess_formKey;
    protected String p_wf_superProcess_recordId;
    /**
     * The parent form and record ids start as empty strings, unlike the p_wf_ ids above, which
     * start null.
     */
    protected String parentFormId = "";
    protected String parentRecordId = "";
    protected String p_wf_taskId;
    protected String p_wf_processName;
    protected String p_wf_openType;
    protected String p_wf_recordId;
    protected String p_wf_formId;
    protected String p_wf_tableId;
    protected String p_wf_formKey;
    protected String p_wf_formKey_act;
    protected String p_wf_msgFrom = "工作流程";
    /**
     * A comma-separated list of button ids with no spaces, holding Send, Relation and
     * EzFlowSaveDraft by default.
     */
    protected String p_wf_modiButton = "Send,Relation,EzFlowSaveDraft";
    /**
     * Like the other flag fields, this is stored as a String defaulting to "0", so any check on it
     * compares text, not a number.
     */
    protected String p_wf_button_backRange = "0";
    protected String p_wf_extbuttonSetIds = "";
    protected String p_wf_extButtonFunContent = "";
    protected String p_wf_titleFieldName = "";
    protected String p_wf_remindField;
    protected String p_wf_dataForm = "dataForm";
    protected String p_wf_queryForm = "queryForm";
    protected String p_wf_initPara = "beforeSubmit";
    protected String p_wf_cur_ModifyField = "";// 当前活动时可修改域
    protected String p_wf_concealField = "";
    protected String p_wf_curCommField = "";// 所有的意见域字段
    protected String p_wf_commFieldType = "";
    protected String p_wf_curPassRoundCommField = "";// 当前意见串流的域
    /**
     * A boolean option held as the text "false", so testing it means comparing strings.
     */
    protected String p_wf_commentRangeByDealUser = "false";// 当前传递人的意见可见范围(手签用)
    protected String p_wf_commentNotNull;
    protected String p_wf_batchWorkIds;
    protected String p_wf_workStatus = "0";
    protected String p_wf_cur_activityId;
    protected String p_wf_cur_activityName;
    // 当前活动步骤
    protected String p_wf_activityStep;
    // 代理标志
    protected String p_wf_isProxy;
    /**
     * The proxy assignee, name and task id go with p_wf_isProxy above, and all start null.
     */
    protected String p_wf_proxyAssignee;
    protected String p_wf_proxyAssigneeName;
    protected String p_wf_proxyTaskId;// 被代理的任务TaskId
    protected String p_wf_isTransfer;
    protected String p_wf_transferFromId;
    protected String p_wf_isbacktrackAct;
    protected String p_wf_backtrackFromTaskId;
    protected String p_wf_isneedSendtoBack;
    // 该处理PID的父PID(从任务转出)
    protected String p_wf_backFromTaskId;
    protected String p_wf_processallVariables;
    protected String p_wf_classname;
    protected String p_wf_saveData;
    protected String p_wf_completeData;
    protected String p_wf_updateData;
    protected String p_wf_backData;
    // 当前评论可见范围
    protected String whir_commentRangeId = "*0*";
    /**
     * Together with whir_commentRangeId above, these three range lists default to empty strings
     * rather than null.
     */
    protected String whir_commentRangeUsers = "";
    protected String whir_commentRangeOrgs = "";
    protected String whir_commentRangeGroups = "";
    // 用户自定义执行JS
    protected String p_wf_forminitJsFunName;
    protected String p_wf_formsaveJsFunName;
    protected String p_wf_acti_forminitJsFunName;
    protected String p_wf_acti_formsaveJsFunName;
    // 意见排序
    protected String p_wf_commentSortType;
    // 记录关联表单相关属性
    protected String p_wf_relationTrig;
    // 打印控制
    protected String p_wf_processNeedPrint;
    // 需要跳读的表单文档
    protected String p_wf_protectedField;
    // 是否回退后该处理人提交后重新回到原处理活动
    protected String p_wf_processKeepBackComment;
    // 是否允许代辅人意见累加
    protected String p_wf_processCommentAcc;
    // 是否需要归档
    protected String p_wf_processNeedDossier;
    protected String p_wf_deleteReason;
    protected String p_wf_dealTips;
    // 工作流id
    protected String p_wf_workId;
    protected String p_wf_processType;
    protected String p_wf_url;
    protected String p_wf_moduleId;
    protected String p_wf_formType;
    // 流程发起人名称
    protected String p_wf_submitPerson;
    // 流程发起人帐号
    protected String p_wf_submitUserAccount;
    // 流程发起人Id
    protected String p_wf_submitPersonId;
    // 流程发起时间
    protected String p_wf_submitTime;
    // 流程发起部门Id
    protected String p_wf_startOrgId;
    // 流程发起部门
    protected String p_wf_startOrgName;
    protected String p_wf_stepCount;
    protected String p_wf_processDeadlineDate;
    /**
     * 部件配置项ID
     */
    protected String portletSettingId;
    /**
     * flushWithFun has no default, while noNeedFlush below defaults to "0".
     */
    protected String flushWithFun;

    /**
     * 无需刷新的按钮
     */
    protected String noNeedFlush = "0";

    // 流程普通连接地址
    protected String p_wf_mainLinkFile = PropertiesUtil.getInstance().getRootPath() + "/ezflowopen!updateProcess.action";
    // 流程订阅连接地址
    protected String p_wf_passLinkFile = PropertiesUtil.getInstance().getRootPath() + "/ezflowopen!updateProcess.action";
    // 子流程连接地址
    protected String p_wf_subProcHref = PropertiesUtil.getInstance().getRootPath() + "/ezflowopen!startProcess.action";
    // 任务类型 0 普通任务， 1会签任务 2 加签 4 协作人任务 5 拍发人或期望收回
    protected String p_wf_task_type = "0";
    /**
     * The parent-process fields from here to p_wf_pareRecordId all default to "0", so none of them
     * is null when the action is created.
     */
    protected String p_wf_isSubProcWork = "0";
    protected String p_wf_pareProcActiId = "0";
    protected String p_wf_pareStepCount = "0";
    protected String p_wf_pareTableId = "0";
    protected String p_wf_pareRecordId = "0";
    /**
     * The stand-for fields have no default and start null.
     */
    protected String p_wf_isStandForWork;
    protected String p_wf_standForUserId;
    protected String p_wf_standForUserName;
    protected String p_wf_tranType;
    /**
     * p_wf_transend defaults to "0", while the other transfer fields start null.
     */
    protected String p_wf_transend = "0";
    protected String p_wf_tranFromPersonId;
    /**
     * The sender and urgency fields default to empty strings.
     */
    protected String p_wf_emergence = "";
    protected String p_wf_fromUserId = "";
    protected String p_wf_fromUserName = "";
    protected String p_wf_submitOrgName = "";
    /**
     * The fork fields default to "0". The ezFlow flag is also "0", and its task and process
     * instance ids are empty strings.
     */
    protected String p_wf_isForkTask = "0";
    protected String p_wf_forkStepCount = "0";
    protected String p_wf_forkId = "0";
    protected String p_wf_fromforkActivityId = "0";
    protected String p_wf_isEzFlow = "0";
    protected String p_wf_ezFlowTaskId = "";
    protected String p_wf_ezFlowProcessInstanceId = "";
    /**
     * The r-prefixed process, table and record ids start null.
     */
    protected String rprocessId;
    protected String rtableId;
    protected String rrecordId;
    /**
     * Both permission flags default to "0".
     */
    protected String p_wf_allowStandFor = "0";
    protected String p_wf_allowCancel = "0";
    /**
     * The current and next activity ids and names start null.
     */
    protected String p_wf_cur_BigActivityId;
    protected String p_wf_cur_BigActivityName;
    protected String p_wf_next_activityId;
    protected String p_wf_next_activityName;
    // 当前活动类型 0 普通活动 1 传阅活动 2 分支活动 3 合并活动 4 开始活动 5 结束活动 6会签任务(forkType为inclusive 或 exclusive) 7
    // 会签任务(forkType为parallel) 8串签任务 9发起人 10延时任务 11 活动分支 12活动合并 13接口活动
    protected String p_wf_activityClass;
    /**
     * Separate from p_wf_submitOrgName, which defaults to an empty string, this one starts null.
     */
    protected String submitOrgName;
    // 按钮变量
    protected String p_wf_buttonIds = "Send";
    // 加签判断变量
    protected String p_wf_now_dealactivityClass = "0";
    // 当前加签时主流程的活动Id
    protected String p_wf_forkCurActivityId;
    // 当前加签时主流程的活动Name
    protected String p_wf_forkCurActivityName;
    // 下一个处理活动是否合并活动
    protected String p_wf_toJoinActivityId = "0";
    // 下一个处理活动是否分支工作活动
    protected String p_wf_nextIsForkTask = "0";
    // 工作流是否可以打印
    protected String p_wf_isprint = "0";
    protected String p_wf_graphverifyCode = "";
    // 指定主表
    protected String p_wf_extendMainTable = "0";

    /**
     * Nothing in this class fills the current-user fields, so they start null.
     */
    protected String cur_userId;
    /**
     * 当前处理人名称
     */
    protected String cur_userName;
    /**
     * 当前处理人身份id
     */
    protected String cur_orgIdString;
    protected String cur_orgName;
    protected String cur_orgId;
    protected String cur_domainId;

    // 工作流JS位置
    protected String p_wf_jsFileName;
    /**
     * The script file and method name fields start null.
     */
    protected String p_wf_jsLoadMethod;
    // 工作流JS位置
    protected String p_wf_jsBefroeSaveMethod;
}
