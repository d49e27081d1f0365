/*
 * Serves as the shared base for actions that open a process from the pool, a workflow or a free
 * flow. It adds a few pool and definition parameters to the p_wf_ fields it inherits from
 * EzFlowBaseAttrAction and exposes them all as bean properties. Incoming values arrive through the
 * setters unchecked; judgeInteger can test them, and setProcessInfoNull wipes the identifying ones
 * so that nothing opens. logInfo dumps the whole state at debug level. saveDraftComment and
 * deleteDraftComment keep one draft comment per work and handler in WF_DEALWITHCOMMENT_DRAFT,
 * keyed by p_wf_workId and the session user, through the private draftKeys and draftSql helpers.
 */
package com.cytenia.ezoffice.bpm.actionsupport;

import com.cytenia.ezflow.actionsupport.EzFlowBaseAttrAction;

import org.apache.log4j.Logger;

/**  描          述: 流程打开的属性基类（流程池、工作流、自由流共用的 p_wf_ 参数）
 */
public class BPMBaseAttAction extends EzFlowBaseAttrAction {

    /**
     * A fixed UID means Java serialization accepts instances written before a field was added or
     * removed, instead of failing on a computed mismatch.
     */
    private static final long serialVersionUID = 1L;
    /**
     * One static logger for the class, used by logInfo at debug level and by draftSql at error
     * level.
     */
    private static Logger logger = Logger.getLogger(BPMBaseAttAction.class.getName());
    /**
     * These five fields are declared here. Every other p_wf_ field, along with rrecordId,
     * rprocessId, rtableId, flushWithFun, noNeedFlush, portletSettingId, submitOrgName and
     * request, comes from the superclass chain.
     */
    protected String p_wf_pool_formType;
    /**
     * p_wf_pool_processId and p_wf_pool_processType are wiped by setProcessInfoNull;
     * p_wf_pool_formType is not.
     */
    protected String p_wf_pool_processId;
    protected String p_wf_pool_processType;
    /**
     * Kept through setProcessInfoNull, unlike the inherited p_wf_processDefinitionKey, which that
     * method clears.
     */
    protected String p_wf_processDefinitionId;
    protected String p_wf_updateinfo;

    /**
     * 判断分号隔开的各参数是否为数字（防 sql 注入）
     * @param fields
     * @return boolean
     */
    public boolean judgeInteger(String fields) {
        // Returns the inherited check's answer unchanged. This class adds no rule of its own, so
        // what counts as a number, and how an empty or null string is treated, is decided there.
        return judgeAllFieldsIsNumber(fields);
    }

    /**
     * 参数不合法时清空流程信息，不打开流程
     */
    public void setProcessInfoNull() {
        // Clears eleven identifying fields, among them both process ids and the record, table,
        // task and instance ids. rprocessId, rtableId, p_wf_workId, p_wf_processDefinitionId and
        // p_wf_pool_formType keep their values, so code that reads those after this call still
        // sees the request's input.
        rrecordId = null;
        p_wf_pool_processId = null;
        p_wf_processId = null;
        p_wf_cur_activityId = null;
        p_wf_tableId = null;
        p_wf_moduleId = null;
        p_wf_pool_processType = null;
        p_wf_recordId = null;
        p_wf_taskId = null;
        p_wf_processInstanceId = null;
        // This is the last of the cleared fields; fields such as p_wf_formId, p_wf_formKey and
        // p_wf_url still hold whatever was bound.
        p_wf_processDefinitionKey = null;
    }

    /**
     * 输出流程信息
     */
    public void logInfo() {
        // Writes one debug line per field, in alphabetical order of name, and changes no state. A
        // null field prints as null through string concatenation, and each message is built before
        // the logger checks its level.
        logger.debug("flushWithFun:" + flushWithFun);
        logger.debug("noNeedFlush:" + noNeedFlush);
        logger.debug("p_wf_activityClass:" + p_wf_activityClass);
        logger.debug("p_wf_commFieldType:" + p_wf_commFieldType);
        logger.debug("p_wf_commentNotNull:" + p_wf_commentNotNull);
        logger.debug("p_wf_concealField:" + p_wf_concealField);
        logger.debug("p_wf_curCommField:" + p_wf_curCommField);
        logger.debug("p_wf_curPassRoundCommField:" + p_wf_curPassRoundCommField);
        logger.debug("p_wf_cur_BigActivityId:" + p_wf_cur_BigActivityId);
        logger.debug("p_wf_cur_BigActivityName:" + p_wf_cur_BigActivityName);
        logger.debug("p_wf_cur_ModifyField:" + p_wf_cur_ModifyField);
        logger.debug("p_wf_cur_activityId:" + p_wf_cur_activityId);
        logger.debug("p_wf_cur_activityName:" + p_wf_cur_activityName);
        logger.debug("p_wf_dealTips:" + p_wf_dealTips);
        logger.debug("p_wf_emergence:" + p_wf_emergence);
        logger.debug("p_wf_extButtonFunContent:" + p_wf_extButtonFunContent);
        logger.debug("p_wf_extbuttonSetIds:" + p_wf_extbuttonSetIds);
        logger.debug("p_wf_extendMainTable:" + p_wf_extendMainTable);
        logger.debug("p_wf_ezFlowProcessInstanceId:" + p_wf_ezFlowProcessInstanceId);
        logger.debug("p_wf_ezFlowTaskId:" + p_wf_ezFlowTaskId);
        logger.debug("p_wf_forkId:" + p_wf_forkId);
        logger.debug("p_wf_forkStepCount:" + p_wf_forkStepCount);
        logger.debug("p_wf_formId:" + p_wf_formId);
        logger.debug("p_wf_formKey:" + p_wf_formKey);
        logger.debug("p_wf_formType:" + p_wf_formType);
        logger.debug("p_wf_fromUserId:" + p_wf_fromUserId);
        logger.debug("p_wf_fromUserName:" + p_wf_fromUserName);
        logger.debug("p_wf_fromforkActivityId:" + p_wf_fromforkActivityId);
        logger.debug("p_wf_graphverifyCode:" + p_wf_graphverifyCode);
        logger.debug("p_wf_isEzFlow:" + p_wf_isEzFlow);
        logger.debug("p_wf_isForkTask:" + p_wf_isForkTask);
        logger.debug("p_wf_isStandForWork:" + p_wf_isStandForWork);
        logger.debug("p_wf_isSubProcWork:" + p_wf_isSubProcWork);
        logger.debug("p_wf_jsBefroeSaveMethod:" + p_wf_jsBefroeSaveMethod);
        logger.debug("p_wf_jsLoadMethod:" + p_wf_jsLoadMethod);
        logger.debug("p_wf_mainLinkFile:" + p_wf_mainLinkFile);
        logger.debug("p_wf_modiButton:" + p_wf_modiButton);
        logger.debug("p_wf_moduleId:" + p_wf_moduleId);
        logger.debug("p_wf_msgFrom:" + p_wf_msgFrom);
        logger.debug("p_wf_nextIsForkTask:" + p_wf_nextIsForkTask);
        logger.debug("p_wf_openType:" + p_wf_openType);
        logger.debug("p_wf_passLinkFile:" + p_wf_passLinkFile);
        logger.debug("p_wf_pool_formType:" + p_wf_pool_formType);
        logger.debug("p_wf_pool_processId:" + p_wf_pool_processId);
        logger.debug("p_wf_pool_processType:" + p_wf_pool_processType);
        logger.debug("p_wf_processDeadlineDate:" + p_wf_processDeadlineDate);
        logger.debug("p_wf_processDefinitionId:" + p_wf_processDefinitionId);
        logger.debug("p_wf_processDefinitionKey:" + p_wf_processDefinitionKey);
        logger.debug("p_wf_processId:" + p_wf_processId);
        logger.debug("p_wf_processInstanceId:" + p_wf_processInstanceId);
        logger.debug("p_wf_processName:" + p_wf_processName);
        logger.debug("p_wf_processType:" + p_wf_processType);
        logger.debug("p_wf_recordId:" + p_wf_recordId);
        logger.debug("p_wf_remindField:" + p_wf_remindField);
        logger.debug("p_wf_standForUserId:" + p_wf_standForUserId);
        logger.debug("p_wf_standForUserName:" + p_wf_standForUserName);
        logger.debug("p_wf_stepCount:" + p_wf_stepCount);
        logger.debug("p_wf_submitOrgName:" + p_wf_submitOrgName);
        logger.debug("p_wf_submitPerson:" + p_wf_submitPerson);
        logger.debug("p_wf_submitPersonId:" + p_wf_submitPersonId);
        logger.debug("p_wf_submitTime:" + p_wf_submitTime);
        logger.debug("p_wf_tableId:" + p_wf_tableId);
        logger.debug("p_wf_taskId:" + p_wf_taskId);
        logger.debug("p_wf_titleFieldName:" + p_wf_titleFieldName);
        logger.debug("p_wf_tranFromPersonId:" + p_wf_tranFromPersonId);
        logger.debug("p_wf_tranType:" + p_wf_tranType);
        logger.debug("p_wf_updateinfo:" + p_wf_updateinfo);
        logger.debug("p_wf_url:" + p_wf_url);
        logger.debug("p_wf_workId:" + p_wf_workId);
        logger.debug("p_wf_workStatus:" + p_wf_workStatus);
        // The fields without the p_wf_ prefix are logged after the p_wf_ ones, still in
        // alphabetical order.
        logger.debug("portletSettingId:" + portletSettingId);
        logger.debug("rprocessId:" + rprocessId);
        logger.debug("rrecordId:" + rrecordId);
        logger.debug("rtableId:" + rtableId);
        logger.debug("submitOrgName:" + submitOrgName);
    }

    /**
     * From here on the accessors only copy strings in and out. No setter trims, converts or
     * validates, so a value already checked with judgeInteger can still be replaced by a later set
     * call.
     */
    public String getFlushWithFun() {
        return flushWithFun;
    }

    public void setFlushWithFun(String flushWithFun) {
        this.flushWithFun = flushWithFun;
    }

    public String getNoNeedFlush() {
        return noNeedFlush;
    }

    public void setNoNeedFlush(String noNeedFlush) {
        this.noNeedFlush = noNeedFlush;
    }

    public String getP_wf_activityClass() {
        return p_wf_activityClass;
    }

    public void setP_wf_activityClass(String p_wf_activityClass) {
        this.p_wf_activityClass = p_wf_activityClass;
    }

    public String getP_wf_commFieldType() {
        return p_wf_commFieldType;
    }

    public void setP_wf_commFieldType(String p_wf_commFieldType) {
        this.p_wf_commFieldType = p_wf_commFieldType;
    }

    public String getP_wf_commentNotNull() {
        return p_wf_commentNotNull;
    }

    public void setP_wf_commentNotNull(String p_wf_commentNotNull) {
        this.p_wf_commentNotNull = p_wf_commentNotNull;
    }

    public String getP_wf_concealField() {
        return p_wf_concealField;
    }

    public void setP_wf_concealField(String p_wf_concealField) {
        this.p_wf_concealField = p_wf_concealField;
    }

    public String getP_wf_curCommField() {
        return p_wf_curCommField;
    }

    public void setP_wf_curCommField(String p_wf_curCommField) {
        this.p_wf_curCommField = p_wf_curCommField;
    }

    public String getP_wf_curPassRoundCommField() {
        return p_wf_curPassRoundCommField;
    }

    public void setP_wf_curPassRoundCommField(String p_wf_curPassRoundCommField) {
        this.p_wf_curPassRoundCommField = p_wf_curPassRoundCommField;
    }

    public String getP_wf_cur_BigActivityId() {
        return p_wf_cur_BigActivityId;
    }

    public void setP_wf_cur_BigActivityId(String p_wf_cur_BigActivityId) {
        this.p_wf_cur_BigActivityId = p_wf_cur_BigActivityId;
    }

    public String getP_wf_cur_BigActivityName() {
        return p_wf_cur_BigActivityName;
    }

    public void setP_wf_cur_BigActivityName(String p_wf_cur_BigActivityName) {
        this.p_wf_cur_BigActivityName = p_wf_cur_BigActivityName;
    }

    public String getP_wf_cur_ModifyField() {
        return p_wf_cur_ModifyField;
    }

    public void setP_wf_cur_ModifyField(String p_wf_cur_ModifyField) {
        this.p_wf_cur_ModifyField = p_wf_cur_ModifyField;
    }

    public String getP_wf_cur_activityId() {
        return p_wf_cur_activityId;
    }

    /**
     * p_wf_cur_activityId is one of the fields setProcessInfoNull clears, so a value set here does
     * not survive that call.
     */
    public void setP_wf_cur_activityId(String p_wf_cur_activityId) {
        this.p_wf_cur_activityId = p_wf_cur_activityId;
    }

    public String getP_wf_cur_activityName() {
        return p_wf_cur_activityName;
    }

    public void setP_wf_cur_activityName(String p_wf_cur_activityName) {
        this.p_wf_cur_activityName = p_wf_cur_activityName;
    }

    public String getP_wf_dealTips() {
        return p_wf_dealTips;
    }

    public void setP_wf_dealTips(String p_wf_dealTips) {
        this.p_wf_dealTips = p_wf_dealTips;
    }

    public String getP_wf_emergence() {
        return p_wf_emergence;
    }

    public void setP_wf_emergence(String p_wf_emergence) {
        this.p_wf_emergence = p_wf_emergence;
    }

    public String getP_wf_extButtonFunContent() {
        return p_wf_extButtonFunContent;
    }

    public void setP_wf_extButtonFunContent(String p_wf_extButtonFunContent) {
        this.p_wf_extButtonFunContent = p_wf_extButtonFunContent;
    }

    public String getP_wf_extbuttonSetIds() {
        return p_wf_extbuttonSetIds;
    }

    public void setP_wf_extbuttonSetIds(String p_wf_extbuttonSetIds) {
        this.p_wf_extbuttonSetIds = p_wf_extbuttonSetIds;
    }

    public String getP_wf_extendMainTable() {
        return p_wf_extendMainTable;
    }

    public void setP_wf_extendMainTable(String p_wf_extendMainTable) {
        this.p_wf_extendMainTable = p_wf_extendMainTable;
    }

    public String getP_wf_ezFlowProcessInstanceId() {
        return p_wf_ezFlowProcessInstanceId;
    }

    public void setP_wf_ezFlowProcessInstanceId(String p_wf_ezFlowProcessInstanceId) {
        this.p_wf_ezFlowProcessInstanceId = p_wf_ezFlowProcessInstanceId;
    }

    public String getP_wf_ezFlowTaskId() {
        return p_wf_ezFlowTaskId;
    }

    public void setP_wf_ezFlowTaskId(String p_wf_ezFlowTaskId) {
        this.p_wf_ezFlowTaskId = p_wf_ezFlowTaskId;
    }

    public String getP_wf_forkId() {
        return p_wf_forkId;
    }

    public void setP_wf_forkId(String p_wf_forkId) {
        this.p_wf_forkId = p_wf_forkId;
    }

    public String getP_wf_forkStepCount() {
        return p_wf_forkStepCount;
    }

    public void setP_wf_forkStepCount(String p_wf_forkStepCount) {
        this.p_wf_forkStepCount = p_wf_forkStepCount;
    }

    public String getP_wf_formId() {
        return p_wf_formId;
    }

    public void setP_wf_formId(String p_wf_formId) {
        this.p_wf_formId = p_wf_formId;
    }

    public String getP_wf_formKey() {
        return p_wf_formKey;
    }

    public void setP_wf_formKey(String p_wf_formKey) {
        this.p_wf_formKey = p_wf_formKey;
    }

    public String getP_wf_formType() {
        return p_wf_formType;
    }

    public void setP_wf_formType(String p_wf_formType) {
        this.p_wf_formType = p_wf_formType;
    }

    public String getP_wf_fromUserId() {
        return p_wf_fromUserId;
    }

    public void setP_wf_fromUserId(String p_wf_fromUserId) {
        this.p_wf_fromUserId = p_wf_fromUserId;
    }

    public String getP_wf_fromUserName() {
        return p_wf_fromUserName;
    }

    public void setP_wf_fromUserName(String p_wf_fromUserName) {
        this.p_wf_fromUserName = p_wf_fromUserName;
    }

    public String getP_wf_fromforkActivityId() {
        return p_wf_fromforkActivityId;
    }

    public void setP_wf_fromforkActivityId(String p_wf_fromforkActivityId) {
        this.p_wf_fromforkActivityId = p_wf_fromforkActivityId;
    }

    public String getP_wf_graphverifyCode() {
        return p_wf_graphverifyCode;
    }

    public void setP_wf_graphverifyCode(String p_wf_graphverifyCode) {
        this.p_wf_graphverifyCode = p_wf_graphverifyCode;
    }

    /**
     * p_wf_isEzFlow and the other flag-like fields are plain strings; no setter turns them into
     * booleans, so callers compare the text.
     */
    public String getP_wf_isEzFlow() {
        return p_wf_isEzFlow;
    }

    public void setP_wf_isEzFlow(String p_wf_isEzFlow) {
        this.p_wf_isEzFlow = p_wf_isEzFlow;
    }

    public String getP_wf_isForkTask() {
        return p_wf_isForkTask;
    }

    public void setP_wf_isForkTask(String p_wf_isForkTask) {
        this.p_wf_isForkTask = p_wf_isForkTask;
    }

    public String getP_wf_isStandForWork() {
        return p_wf_isStandForWork;
    }

    public void setP_wf_isStandForWork(String p_wf_isStandForWork) {
        this.p_wf_isStandForWork = p_wf_isStandForWork;
    }

    public String getP_wf_isSubProcWork() {
        return p_wf_isSubProcWork;
    }

    public void setP_wf_isSubProcWork(String p_wf_isSubProcWork) {
        this.p_wf_isSubProcWork = p_wf_isSubProcWork;
    }

    /**
     * Bean property names come from these method names, so the spelling p_wf_jsBefroeSaveMethod
     * must be kept in both the getter and the setter for the property to stay one read-write pair.
     */
    public String getP_wf_jsBefroeSaveMethod() {
        return p_wf_jsBefroeSaveMethod;
    }

    public void setP_wf_jsBefroeSaveMethod(String p_wf_jsBefroeSaveMethod) {
        this.p_wf_jsBefroeSaveMethod = p_wf_jsBefroeSaveMethod;
    }

    public String getP_wf_jsLoadMethod() {
        return p_wf_jsLoadMethod;
    }

    public void setP_wf_jsLoadMethod(String p_wf_jsLoadMethod) {
        this.p_wf_jsLoadMethod = p_wf_jsLoadMethod;
    }

    public String getP_wf_mainLinkFile() {
        return p_wf_mainLinkFile;
    }

    public void setP_wf_mainLinkFile(String p_wf_mainLinkFile) {
        this.p_wf_mainLinkFile = p_wf_mainLinkFile;
    }

    public String getP_wf_modiButton() {
        return p_wf_modiButton;
    }

    public void setP_wf_modiButton(String p_wf_modiButton) {
        this.p_wf_modiButton = p_wf_modiButton;
    }

    public String getP_wf_moduleId() {
        return p_wf_moduleId;
    }

    public void setP_wf_moduleId(String p_wf_moduleId) {
        this.p_wf_moduleId = p_wf_moduleId;
    }

    public String getP_wf_msgFrom() {
        return p_wf_msgFrom;
    }

    public void setP_wf_msgFrom(String p_wf_msgFrom) {
        this.p_wf_msgFrom = p_wf_msgFrom;
    }

    public String getP_wf_nextIsForkTask() {
        return p_wf_nextIsForkTask;
    }

    public void setP_wf_nextIsForkTask(String p_wf_nextIsForkTask) {
        this.p_wf_nextIsForkTask = p_wf_nextIsForkTask;
    }

    public String getP_wf_openType() {
        return p_wf_openType;
    }

    public void setP_wf_openType(String p_wf_openType) {
        this.p_wf_openType = p_wf_openType;
    }

    public String getP_wf_passLinkFile() {
        return p_wf_passLinkFile;
    }

    public void setP_wf_passLinkFile(String p_wf_passLinkFile) {
        this.p_wf_passLinkFile = p_wf_passLinkFile;
    }

    public String getP_wf_pool_formType() {
        return p_wf_pool_formType;
    }

    public void setP_wf_pool_formType(String p_wf_pool_formType) {
        this.p_wf_pool_formType = p_wf_pool_formType;
    }

    public String getP_wf_pool_processId() {
        return p_wf_pool_processId;
    }

    /**
     * Cleared by setProcessInfoNull along with p_wf_pool_processType.
     */
    public void setP_wf_pool_processId(String p_wf_pool_processId) {
        this.p_wf_pool_processId = p_wf_pool_processId;
    }

    public String getP_wf_pool_processType() {
        return p_wf_pool_processType;
    }

    public void setP_wf_pool_processType(String p_wf_pool_processType) {
        this.p_wf_pool_processType = p_wf_pool_processType;
    }

    /**
     * The deadline and the submit time are held as unparsed strings; no date format is checked
     * here.
     */
    public String getP_wf_processDeadlineDate() {
        return p_wf_processDeadlineDate;
    }

    public void setP_wf_processDeadlineDate(String p_wf_processDeadlineDate) {
        this.p_wf_processDeadlineDate = p_wf_processDeadlineDate;
    }

    public String getP_wf_processDefinitionId() {
        return p_wf_processDefinitionId;
    }

    /**
     * Declared in this class and left untouched by setProcessInfoNull.
     */
    public void setP_wf_processDefinitionId(String p_wf_processDefinitionId) {
        this.p_wf_processDefinitionId = p_wf_processDefinitionId;
    }

    public String getP_wf_processDefinitionKey() {
        return p_wf_processDefinitionKey;
    }

    public void setP_wf_processDefinitionKey(String p_wf_processDefinitionKey) {
        this.p_wf_processDefinitionKey = p_wf_processDefinitionKey;
    }

    public String getP_wf_processId() {
        return p_wf_processId;
    }

    /**
     * p_wf_processId is cleared by setProcessInfoNull, as is p_wf_pool_processId.
     */
    public void setP_wf_processId(String p_wf_processId) {
        this.p_wf_processId = p_wf_processId;
    }

    public String getP_wf_processInstanceId() {
        return p_wf_processInstanceId;
    }

    public void setP_wf_processInstanceId(String p_wf_processInstanceId) {
        this.p_wf_processInstanceId = p_wf_processInstanceId;
    }

    public String getP_wf_processName() {
        return p_wf_processName;
    }

    public void setP_wf_processName(String p_wf_processName) {
        this.p_wf_processName = p_wf_processName;
    }

    public String getP_wf_processType() {
        return p_wf_processType;
    }

    public void setP_wf_processType(String p_wf_processType) {
        this.p_wf_processType = p_wf_processType;
    }

    public String getP_wf_recordId() {
        return p_wf_recordId;
    }

    /**
     * p_wf_recordId is cleared by setProcessInfoNull along with rrecordId.
     */
    public void setP_wf_recordId(String p_wf_recordId) {
        this.p_wf_recordId = p_wf_recordId;
    }

    public String getP_wf_remindField() {
        return p_wf_remindField;
    }

    public void setP_wf_remindField(String p_wf_remindField) {
        this.p_wf_remindField = p_wf_remindField;
    }

    public String getP_wf_standForUserId() {
        return p_wf_standForUserId;
    }

    public void setP_wf_standForUserId(String p_wf_standForUserId) {
        this.p_wf_standForUserId = p_wf_standForUserId;
    }

    public String getP_wf_standForUserName() {
        return p_wf_standForUserName;
    }

    /**
     * The stand-for user's id and name are separate strings; setting one leaves the other as it
     * was.
     */
    public void setP_wf_standForUserName(String p_wf_standForUserName) {
        this.p_wf_standForUserName = p_wf_standForUserName;
    }

    public String getP_wf_stepCount() {
        return p_wf_stepCount;
    }

    public void setP_wf_stepCount(String p_wf_stepCount) {
        this.p_wf_stepCount = p_wf_stepCount;
    }

    public String getP_wf_submitOrgName() {
        return p_wf_submitOrgName;
    }

    public void setP_wf_submitOrgName(String p_wf_submitOrgName) {
        this.p_wf_submitOrgName = p_wf_submitOrgName;
    }

    public String getP_wf_submitPerson() {
        return p_wf_submitPerson;
    }

    public void setP_wf_submitPerson(String p_wf_submitPerson) {
        this.p_wf_submitPerson = p_wf_submitPerson;
    }

    public String getP_wf_submitPersonId() {
        return p_wf_submitPersonId;
    }

    public void setP_wf_submitPersonId(String p_wf_submitPersonId) {
        this.p_wf_submitPersonId = p_wf_submitPersonId;
    }

    public String getP_wf_submitTime() {
        return p_wf_submitTime;
    }

    public void setP_wf_submitTime(String p_wf_submitTime) {
        this.p_wf_submitTime = p_wf_submitTime;
    }

    public String getP_wf_tableId() {
        return p_wf_tableId;
    }

    public void setP_wf_tableId(String p_wf_tableId) {
        this.p_wf_tableId = p_wf_tableId;
    }

    public String getP_wf_taskId() {
        return p_wf_taskId;
    }

    /**
     * p_wf_taskId and p_wf_processInstanceId are cleared by setProcessInfoNull, while
     * p_wf_ezFlowTaskId and p_wf_ezFlowProcessInstanceId are not.
     */
    public void setP_wf_taskId(String p_wf_taskId) {
        this.p_wf_taskId = p_wf_taskId;
    }

    public String getP_wf_titleFieldName() {
        return p_wf_titleFieldName;
    }

    public void setP_wf_titleFieldName(String p_wf_titleFieldName) {
        this.p_wf_titleFieldName = p_wf_titleFieldName;
    }

    public String getP_wf_tranFromPersonId() {
        return p_wf_tranFromPersonId;
    }

    public void setP_wf_tranFromPersonId(String p_wf_tranFromPersonId) {
        this.p_wf_tranFromPersonId = p_wf_tranFromPersonId;
    }

    public String getP_wf_tranType() {
        return p_wf_tranType;
    }

    public void setP_wf_tranType(String p_wf_tranType) {
        this.p_wf_tranType = p_wf_tranType;
    }

    public String getP_wf_updateinfo() {
        return p_wf_updateinfo;
    }

    /**
     * Declared in this class; neither setProcessInfoNull nor the draft methods use it.
     */
    public void setP_wf_updateinfo(String p_wf_updateinfo) {
        this.p_wf_updateinfo = p_wf_updateinfo;
    }

    public String getP_wf_url() {
        return p_wf_url;
    }

    public void setP_wf_url(String p_wf_url) {
        this.p_wf_url = p_wf_url;
    }

    public String getP_wf_workId() {
        return p_wf_workId;
    }

    /**
     * The draft methods act only when this value is all digits, so a null, empty or non-numeric
     * work id makes saving and deleting drafts do nothing.
     */
    public void setP_wf_workId(String p_wf_workId) {
        this.p_wf_workId = p_wf_workId;
    }

    public String getP_wf_workStatus() {
        return p_wf_workStatus;
    }

    public void setP_wf_workStatus(String p_wf_workStatus) {
        this.p_wf_workStatus = p_wf_workStatus;
    }

    public String getPortletSettingId() {
        return portletSettingId;
    }

    /**
     * portletSettingId, like the other names without the p_wf_ prefix, is inherited, not declared
     * here.
     */
    public void setPortletSettingId(String portletSettingId) {
        this.portletSettingId = portletSettingId;
    }

    public String getRprocessId() {
        return rprocessId;
    }

    public void setRprocessId(String rprocessId) {
        this.rprocessId = rprocessId;
    }

    public String getRrecordId() {
        return rrecordId;
    }

    /**
     * rrecordId is cleared by setProcessInfoNull, while rprocessId and rtableId below are not.
     */
    public void setRrecordId(String rrecordId) {
        this.rrecordId = rrecordId;
    }

    public String getRtableId() {
        return rtableId;
    }

    public void setRtableId(String rtableId) {
        this.rtableId = rtableId;
    }

    public String getSubmitOrgName() {
        return submitOrgName;
    }

    public void setSubmitOrgName(String submitOrgName) {
        // submitOrgName and p_wf_submitOrgName are separate fields, logged and exposed separately,
        // and nothing here copies one into the other.
        this.submitOrgName = submitOrgName;
    }

    /**
     * Keeps the handler's comment (include_comment, of type commentSignType) as his draft for this
     * work (WF_DEALWITHCOMMENT_DRAFT): the legacy handling pages' and the modules' opened on the
     * process pool.
     */
    public void saveDraftComment() {
        // Runs first, so an existing draft is removed even when the new comment turns out empty:
        // saving a blank comment clears the draft rather than keeping the old one. It also keeps
        // this path from inserting a second row for the same work and handler.
        deleteDraftComment();
        // Read straight from the request rather than from a bound field, so this method must be
        // called while the request is current.
        String comment = request.getParameter("include_comment");
        // matches requires the whole string to be digits: 1234 passes, while 12a and an empty
        // string do not. The null check comes first, so matches is never called on null.
        if (comment == null || comment.length() == 0 || p_wf_workId == null || !p_wf_workId.matches("[0-9]+")) {
            // Returning here after the delete leaves the work with no draft for this handler.
            return;
        }
        // Starts from the workId and empId pair shared with deleteDraftComment, then adds the two
        // values the insert names. The map keys must match the :name placeholders in the SQL
        // exactly.
        java.util.Map vars = draftKeys();
        // The comment text is stored as given, with no trimming or length limit applied here.
        vars.put("content", comment);
        // An absent commentSignType is stored as 0; an empty one is passed through as an empty
        // string, since only null is replaced.
        vars.put("commentType", request.getParameter("commentSignType") == null ? "0" : request.getParameter("commentSignType"));
        // Any failure here is only logged by draftSql, so the caller cannot tell a stored draft
        // from a lost one. If the delete above worked and this insert fails, the handler is left
        // with no draft.
        draftSql("insert into WF_DEALWITHCOMMENT_DRAFT (WORKID, EMPID, CONTENT, COMMENTTYPE) values (:workId, :empId, :content, :commentType)",
                vars);
    }

    /** Drops the handler's draft comment for this work, once he has sent it. */
    public void deleteDraftComment() {
        // The same all-digits test as in saveDraftComment guards the Long conversion in draftKeys;
        // with a non-numeric work id nothing is deleted.
        if (p_wf_workId != null && p_wf_workId.matches("[0-9]+")) {
            // Filters on both WORKID and EMPID, so drafts that other handlers keep on the same
            // work are left alone. draftKeys runs before draftSql's try block, so an exception
            // from it reaches the caller.
            draftSql("delete from WF_DEALWITHCOMMENT_DRAFT where WORKID=:workId and EMPID=:empId", draftKeys());
        }
    }

    /**
     * Builds the key pair for both draft statements. Callers first check that p_wf_workId is all
     * digits, yet a digit string beyond the Long range, such as twenty nines, still makes new Long
     * throw NumberFormatException.
     */
    private java.util.Map draftKeys() {
        java.util.Map vars = new java.util.HashMap();
        vars.put("workId", new Long(p_wf_workId));
        // The session user id is turned into its string form and parsed back as a Long, so its
        // toString must give plain decimal digits.
        vars.put("empId", new Long(com.cytenia.common.util.CommonUtils.getSessionUserId(request).toString()));
        return vars;
    }

    /**
     * Runs one named-parameter statement through a new Dbutil on each call and swallows any
     * Exception, logging the SQL with the message. It returns nothing, so callers never learn
     * whether the row changed.
     */
    private void draftSql(String sql, java.util.Map vars) {
        try {
            new com.cytenia.common.db.Dbutil().excuteBySQLWithVarMap(sql, vars);
        } catch (Exception e) {
            // Logs only the SQL text and the message, not the bound values, so the comment content
            // does not reach the log.
            logger.error(sql + ": " + e.getMessage());
        }
    }
}
