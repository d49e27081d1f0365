/*
 * Represents one work item as a mutable Serializable bean. Its fields cover the current handler,
 * the step, process, table and record it belongs to, deadline and press dates, standFor, tran and
 * fork details, and links to an ezFlow process instance and task. Each field has one getter that
 * returns it unchanged and one setter that overwrites it; no method reads another field, derives a
 * value or validates input. Fields that look related, such as an id and a name, or a deadline
 * count and a deadline Date, are only as consistent as the code that fills them. Every field
 * starts null.
 */
package com.cytenia.ezoffice.workflow.po;

import java.util.Date;

/**
 * A work item of the legacy workflow (table wf_work): one handler's to-do or done entry for a
 * step of a record's flow.
 */
public class WFWorkPO implements java.io.Serializable {
    /**
     * Every field in this class is a wrapper, String or Date, unlike the primitive fields in some
     * neighbouring beans, so each starts null. Numeric getters need a null check before unboxing:
     * unboxing a never-set Integer such as workStatus into an int throws NullPointerException.
     */
    private Long wfWorkId;
    /**
     * wfCurEmployeeId and wfSubmitEmployeeId are numeric ids, while workSubmitPerson further down
     * is a separate String. Setting the id never updates the name, and setting the name never
     * updates the id.
     */
    private Long wfCurEmployeeId;
    private Integer workStatus;
    private String workFileType;
    private String workCurStep;
    private String workTitle;
    /**
     * The two link file values are plain Strings stored as given; no path or URL format is checked
     * here.
     */
    private String workLeftLinkFile;
    private String workMainLinkFile;
    private Integer workListControl;
    /**
     * workActivity, workProcessId, workTableId and workRecordId are independent Long ids. Nothing
     * here checks that the activity belongs to the process or that the record belongs to the
     * table.
     */
    private Long workActivity;
    private String workSubmitPerson;
    /**
     * The Date fields here are mutable and are stored and returned as the same instance. Modifying
     * a Date obtained from a getter, or one already passed to a setter, silently changes this work
     * item.
     */
    private Date workSubmitTime;
    private Long wfSubmitEmployeeId;
    private Integer workReadMarker;
    private Long workProcessId;
    private Long workTableId;
    private Long workRecordId;
    /**
     * workDeadLine and workPressTime are Integers kept apart from the Date fields workDeadlineDate
     * and workDeadlinePressDate, and this class never derives one from the other. A caller that
     * changes one of them and relies on the other has to set both.
     */
    private Integer workDeadLine;
    private Integer workPressTime;
    /**
     * workCreateDate is distinct from workSubmitTime and from the later workDoneWithDate and
     * workViewDate; each is written only through its own setter.
     */
    private Date workCreateDate;
    private Integer workType;
    private Integer workStartFlag;
    private Integer workAllowCancel;
    private Integer workStepCount;
    /**
     * creatorCancelLink is a String kept separate from the Integer workAllowCancel above it, and
     * this class does not make either depend on the other.
     */
    private String creatorCancelLink;
    /**
     * The five pare-prefixed fields that follow are independent of the isSubProcWork flag. This
     * class does not clear them when the flag changes or require them when it is set.
     */
    private Integer isSubProcWork;
    private Long pareProcActiId;
    private Integer pareStepCount;
    private Long pareTableId;
    private Long pareRecordId;
    private Long pareProcNextActiId;
    private String submitOrg;
    /**
     * domainId is a String, while most other ids in this class are Long, so it must be compared
     * with equals rather than by numeric value.
     */
    private String domainId;
    /**
     * isForkTask, forkStepCount, forkId, fromforkActivityId and toJoinActivityId form one set. The
     * lowercase f in fromforkActivityId carries into its accessors, so bean introspection names
     * that property fromforkActivityId.
     */
    private Integer isForkTask;
    private Integer forkStepCount;
    private Long forkId;
    private Long fromforkActivityId;
    private Long toJoinActivityId;
    /**
     * isStandForWork, standForUserId and standForUserName are set independently. The setters do
     * not cross-check the flag, the id and the name, so a flag of any value can sit beside a null
     * id.
     */
    private Integer isStandForWork;
    private Long standForUserId;
    private String standForUserName;
    /**
     * initActivity, initActivityName and initStepCount are separate from workActivity and
     * workStepCount, so setting those leaves these untouched.
     */
    private Long initActivity;
    private String initActivityName;
    private Integer initStepCount;
    /**
     * emergence, pressDealType and transactType are free-form Strings, and no allowed set of
     * values is enforced here.
     */
    private String emergence;
    /**
     * tranType and workIsTran are Integers and tranFromPersonId is a Long, and all three are
     * stored independently of each other.
     */
    private Integer tranType;
    private Long tranFromPersonId;
    private String transactType;
    private Integer workIsTran;
    private Date workDeadlineDate;
    private Date workDeadlinePressDate;
    private Date processDeadlineDate;
    private String dealTips;
    private String pressDealType;
    private Integer attention;
    /**
     * isezFlow is an Integer flag, while ezFlowProcessInstanceId and ezFlowTaskId are Strings,
     * unlike the Long ids elsewhere. The ids are neither cleared nor required when the flag
     * changes.
     */
    private Integer isezFlow;
    private String ezFlowProcessInstanceId;
    private String ezFlowTaskId;
    private Integer moduleId;
    private Integer noTreatment;
    /**
     * workCancelReason, workDelete and noTreatment are stored independently; setting workDelete
     * does not remove the object or clear any other field.
     */
    private String workCancelReason;
    private Integer workDelete;
    private Date workDoneWithDate;
    private Date workViewDate;
    /**
     * fromUserId and fromUserName are an id and name pair separate from tranFromPersonId and
     * standForUserId, and each is written only by its own setter.
     */
    private Long fromUserId;
    private String fromUserName;

    public Long getWfWorkId() {
        return wfWorkId;
    }

    public void setWfWorkId(Long wfWorkId) {
        this.wfWorkId = wfWorkId;
    }

    public Long getWfCurEmployeeId() {
        return wfCurEmployeeId;
    }

    public void setWfCurEmployeeId(Long wfCurEmployeeId) {
        this.wfCurEmployeeId = wfCurEmployeeId;
    }

    public Integer getWorkStatus() {
        return workStatus;
    }

    public void setWorkStatus(Integer workStatus) {
        this.workStatus = workStatus;
    }

    public String getWorkFileType() {
        return workFileType;
    }

    public void setWorkFileType(String workFileType) {
        this.workFileType = workFileType;
    }

    public String getWorkCurStep() {
        return workCurStep;
    }

    public void setWorkCurStep(String workCurStep) {
        this.workCurStep = workCurStep;
    }

    public String getWorkTitle() {
        return workTitle;
    }

    public void setWorkTitle(String workTitle) {
        this.workTitle = workTitle;
    }

    public String getWorkLeftLinkFile() {
        return workLeftLinkFile;
    }

    public void setWorkLeftLinkFile(String workLeftLinkFile) {
        this.workLeftLinkFile = workLeftLinkFile;
    }

    public String getWorkMainLinkFile() {
        return workMainLinkFile;
    }

    public void setWorkMainLinkFile(String workMainLinkFile) {
        this.workMainLinkFile = workMainLinkFile;
    }

    public Integer getWorkListControl() {
        return workListControl;
    }

    public void setWorkListControl(Integer workListControl) {
        this.workListControl = workListControl;
    }

    public Long getWorkActivity() {
        return workActivity;
    }

    public void setWorkActivity(Long workActivity) {
        this.workActivity = workActivity;
    }

    public String getWorkSubmitPerson() {
        return workSubmitPerson;
    }

    public void setWorkSubmitPerson(String workSubmitPerson) {
        this.workSubmitPerson = workSubmitPerson;
    }

    public Date getWorkSubmitTime() {
        return workSubmitTime;
    }

    public void setWorkSubmitTime(Date workSubmitTime) {
        this.workSubmitTime = workSubmitTime;
    }

    public Long getWfSubmitEmployeeId() {
        return wfSubmitEmployeeId;
    }

    public void setWfSubmitEmployeeId(Long wfSubmitEmployeeId) {
        this.wfSubmitEmployeeId = wfSubmitEmployeeId;
    }

    public Integer getWorkReadMarker() {
        return workReadMarker;
    }

    public void setWorkReadMarker(Integer workReadMarker) {
        this.workReadMarker = workReadMarker;
    }

    public Long getWorkProcessId() {
        return workProcessId;
    }

    public void setWorkProcessId(Long workProcessId) {
        this.workProcessId = workProcessId;
    }

    public Long getWorkTableId() {
        return workTableId;
    }

    public void setWorkTableId(Long workTableId) {
        this.workTableId = workTableId;
    }

    public Long getWorkRecordId() {
        return workRecordId;
    }

    public void setWorkRecordId(Long workRecordId) {
        this.workRecordId = workRecordId;
    }

    public Integer getWorkDeadLine() {
        return workDeadLine;
    }

    public void setWorkDeadLine(Integer workDeadLine) {
        this.workDeadLine = workDeadLine;
    }

    public Integer getWorkPressTime() {
        return workPressTime;
    }

    public void setWorkPressTime(Integer workPressTime) {
        this.workPressTime = workPressTime;
    }

    public Date getWorkCreateDate() {
        return workCreateDate;
    }

    public void setWorkCreateDate(Date workCreateDate) {
        this.workCreateDate = workCreateDate;
    }

    public Integer getWorkType() {
        return workType;
    }

    public void setWorkType(Integer workType) {
        this.workType = workType;
    }

    public Integer getWorkStartFlag() {
        return workStartFlag;
    }

    public void setWorkStartFlag(Integer workStartFlag) {
        this.workStartFlag = workStartFlag;
    }

    public Integer getWorkAllowCancel() {
        return workAllowCancel;
    }

    public void setWorkAllowCancel(Integer workAllowCancel) {
        this.workAllowCancel = workAllowCancel;
    }

    public Integer getWorkStepCount() {
        return workStepCount;
    }

    public void setWorkStepCount(Integer workStepCount) {
        this.workStepCount = workStepCount;
    }

    public String getCreatorCancelLink() {
        return creatorCancelLink;
    }

    public void setCreatorCancelLink(String creatorCancelLink) {
        this.creatorCancelLink = creatorCancelLink;
    }

    public Integer getIsSubProcWork() {
        return isSubProcWork;
    }

    public void setIsSubProcWork(Integer isSubProcWork) {
        this.isSubProcWork = isSubProcWork;
    }

    public Long getPareProcActiId() {
        return pareProcActiId;
    }

    public void setPareProcActiId(Long pareProcActiId) {
        this.pareProcActiId = pareProcActiId;
    }

    public Integer getPareStepCount() {
        return pareStepCount;
    }

    public void setPareStepCount(Integer pareStepCount) {
        this.pareStepCount = pareStepCount;
    }

    public Long getPareTableId() {
        return pareTableId;
    }

    public void setPareTableId(Long pareTableId) {
        this.pareTableId = pareTableId;
    }

    public Long getPareRecordId() {
        return pareRecordId;
    }

    public void setPareRecordId(Long pareRecordId) {
        this.pareRecordId = pareRecordId;
    }

    public Long getPareProcNextActiId() {
        return pareProcNextActiId;
    }

    public void setPareProcNextActiId(Long pareProcNextActiId) {
        this.pareProcNextActiId = pareProcNextActiId;
    }

    public String getSubmitOrg() {
        return submitOrg;
    }

    public void setSubmitOrg(String submitOrg) {
        this.submitOrg = submitOrg;
    }

    public String getDomainId() {
        return domainId;
    }

    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }

    public Integer getIsForkTask() {
        return isForkTask;
    }

    public void setIsForkTask(Integer isForkTask) {
        this.isForkTask = isForkTask;
    }

    public Integer getForkStepCount() {
        return forkStepCount;
    }

    public void setForkStepCount(Integer forkStepCount) {
        this.forkStepCount = forkStepCount;
    }

    public Long getForkId() {
        return forkId;
    }

    public void setForkId(Long forkId) {
        this.forkId = forkId;
    }

    public Long getFromforkActivityId() {
        return fromforkActivityId;
    }

    public void setFromforkActivityId(Long fromforkActivityId) {
        this.fromforkActivityId = fromforkActivityId;
    }

    public Long getToJoinActivityId() {
        return toJoinActivityId;
    }

    public void setToJoinActivityId(Long toJoinActivityId) {
        this.toJoinActivityId = toJoinActivityId;
    }

    public Integer getIsStandForWork() {
        return isStandForWork;
    }

    public void setIsStandForWork(Integer isStandForWork) {
        this.isStandForWork = isStandForWork;
    }

    public Long getStandForUserId() {
        return standForUserId;
    }

    public void setStandForUserId(Long standForUserId) {
        this.standForUserId = standForUserId;
    }

    public String getStandForUserName() {
        return standForUserName;
    }

    public void setStandForUserName(String standForUserName) {
        this.standForUserName = standForUserName;
    }

    public Long getInitActivity() {
        return initActivity;
    }

    public void setInitActivity(Long initActivity) {
        this.initActivity = initActivity;
    }

    public String getInitActivityName() {
        return initActivityName;
    }

    public void setInitActivityName(String initActivityName) {
        this.initActivityName = initActivityName;
    }

    public Integer getInitStepCount() {
        return initStepCount;
    }

    public void setInitStepCount(Integer initStepCount) {
        this.initStepCount = initStepCount;
    }

    public String getEmergence() {
        return emergence;
    }

    public void setEmergence(String emergence) {
        this.emergence = emergence;
    }

    public Integer getTranType() {
        return tranType;
    }

    public void setTranType(Integer tranType) {
        this.tranType = tranType;
    }

    public Long getTranFromPersonId() {
        return tranFromPersonId;
    }

    public void setTranFromPersonId(Long tranFromPersonId) {
        this.tranFromPersonId = tranFromPersonId;
    }

    public String getTransactType() {
        return transactType;
    }

    public void setTransactType(String transactType) {
        this.transactType = transactType;
    }

    public Integer getWorkIsTran() {
        return workIsTran;
    }

    public void setWorkIsTran(Integer workIsTran) {
        this.workIsTran = workIsTran;
    }

    public Date getWorkDeadlineDate() {
        return workDeadlineDate;
    }

    /**
     * The given Date is kept by reference, so a caller that later modifies that same object also
     * moves this stored deadline.
     */
    public void setWorkDeadlineDate(Date workDeadlineDate) {
        this.workDeadlineDate = workDeadlineDate;
    }

    public Date getWorkDeadlinePressDate() {
        return workDeadlinePressDate;
    }

    public void setWorkDeadlinePressDate(Date workDeadlinePressDate) {
        this.workDeadlinePressDate = workDeadlinePressDate;
    }

    public Date getProcessDeadlineDate() {
        return processDeadlineDate;
    }

    public void setProcessDeadlineDate(Date processDeadlineDate) {
        this.processDeadlineDate = processDeadlineDate;
    }

    public String getDealTips() {
        return dealTips;
    }

    public void setDealTips(String dealTips) {
        this.dealTips = dealTips;
    }

    public String getPressDealType() {
        return pressDealType;
    }

    public void setPressDealType(String pressDealType) {
        this.pressDealType = pressDealType;
    }

    public Integer getAttention() {
        return attention;
    }

    public void setAttention(Integer attention) {
        this.attention = attention;
    }

    /**
     * Because the getter returns Integer rather than boolean, bean introspection derives the
     * property isezFlow from getIsezFlow and setIsezFlow, with the is prefix as part of the name.
     */
    public Integer getIsezFlow() {
        return isezFlow;
    }

    public void setIsezFlow(Integer isezFlow) {
        this.isezFlow = isezFlow;
    }

    public String getEzFlowProcessInstanceId() {
        return ezFlowProcessInstanceId;
    }

    public void setEzFlowProcessInstanceId(String ezFlowProcessInstanceId) {
        this.ezFlowProcessInstanceId = ezFlowProcessInstanceId;
    }

    public String getEzFlowTaskId() {
        return ezFlowTaskId;
    }

    public void setEzFlowTaskId(String ezFlowTaskId) {
        this.ezFlowTaskId = ezFlowTaskId;
    }

    public Integer getModuleId() {
        return moduleId;
    }

    public void setModuleId(Integer moduleId) {
        this.moduleId = moduleId;
    }

    public Integer getNoTreatment() {
        return noTreatment;
    }

    public void setNoTreatment(Integer noTreatment) {
        this.noTreatment = noTreatment;
    }

    public String getWorkCancelReason() {
        return workCancelReason;
    }

    public void setWorkCancelReason(String workCancelReason) {
        this.workCancelReason = workCancelReason;
    }

    public Integer getWorkDelete() {
        return workDelete;
    }

    public void setWorkDelete(Integer workDelete) {
        this.workDelete = workDelete;
    }

    public Date getWorkDoneWithDate() {
        return workDoneWithDate;
    }

    public void setWorkDoneWithDate(Date workDoneWithDate) {
        this.workDoneWithDate = workDoneWithDate;
    }

    public Date getWorkViewDate() {
        return workViewDate;
    }

    public void setWorkViewDate(Date workViewDate) {
        this.workViewDate = workViewDate;
    }

    public Long getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(Long fromUserId) {
        this.fromUserId = fromUserId;
    }

    /**
     * Returns the stored name as given; it is never looked up from fromUserId.
     */
    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }
}
