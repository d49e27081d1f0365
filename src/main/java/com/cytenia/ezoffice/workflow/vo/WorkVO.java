/*
 * Carries one item of work as Serializable bean properties. These include the ids of its process,
 * record, table and activity, the people who submitted it, sent it and hold it now, and fork and
 * parent references. They also cover timing and pressing settings and the pass-round recipients.
 * Every accessor is a plain get or set with no checks and no link between fields, so agreement
 * between related values is up to the code that fills the bean. Id types are mixed: this item's
 * ids are nullable Longs while the parent references are Strings, so copying between them needs
 * explicit conversion.
 */
package com.cytenia.ezoffice.workflow.vo;

public class WorkVO implements java.io.Serializable {
    /**
     * activity is a nullable Long, unlike the int fields further down, which read 0 when unset.
     */
    private Long activity;
    private Long id;
    /**
     * stepCount, forkStepCount and pareStepCount are Strings. Numeric comparisons on them need
     * parsing first, since comparing them as text puts "10" before "9".
     */
    private String stepCount;
    /**
     * isForkTask is a String, not a boolean, so its accessors are getIsForkTask and setIsForkTask
     * and any text may be stored. The same holds for isSubProcWork.
     */
    private String isForkTask;
    private String forkStepCount;
    private String forkId;
    /**
     * allowCancel and allowStandFor are ints, not booleans. Any int is accepted, and 0 is what an
     * unset instance reports.
     */
    private int allowCancel;
    private int allowStandFor;
    private String creatorCancelLink;
    private Long curEmployeeId;
    private String curStep;
    /**
     * deadLine and pressTime are held as text, not Date, so their format is whatever the setter's
     * caller supplies, and nothing here parses them.
     */
    private String deadLine;
    private String docTitle;
    private String domainId;
    private String emergence;
    private String fileType;
    private Long fromUserId;
    private String fromUserName;
    private String fromforkActivityId;
    private String isSubProcWork;
    /**
     * needPassRound is a separate flag. Setting passRoundUser does not set it, and clearing it
     * does not clear the recipient array.
     */
    private boolean needPassRound;
    /**
     * The pare* fields are all Strings, while the matching processId, recordId and tableId of this
     * work are Long.
     */
    private String pareProcActiId;
    private String pareProcNextActiId;
    private String pareRecordId;
    private String pareStepCount;
    private String pareTableId;
    /**
     * passRoundUser is stored by reference. setPassRoundUser keeps the caller's array and
     * getPassRoundUser hands back that same array, so writing into either one changes this bean;
     * it may also be null.
     */
    private String[] passRoundUser;
    private int passRoundUserType;
    private int pressDealType;
    private int pressMotionTimeType;
    private String pressTime;
    private int pressType;
    /**
     * processId, recordId and tableId are Long and null until set, so unboxing them unchecked
     * throws NullPointerException.
     */
    private Long processId;
    private Long recordId;
    private String remindValue;
    private String selfMainLinkFile;
    private Long submitEmployeeId;
    private String submitOrg;
    private String submitPerson;
    private Long tableId;
    private String toMainLinkFile;
    private String transactType;
    /**
     * userType, workType, passRoundUserType and the press* ints are unchecked codes, and an unset
     * instance reports 0 for each.
     */
    private int userType;
    private int workType;

    public Long getActivity() {
        return activity;
    }

    public void setActivity(Long activity) {
        this.activity = activity;
    }

    public int getAllowCancel() {
        return allowCancel;
    }

    public void setAllowCancel(int allowCancel) {
        this.allowCancel = allowCancel;
    }

    public int getAllowStandFor() {
        return allowStandFor;
    }

    public void setAllowStandFor(int allowStandFor) {
        this.allowStandFor = allowStandFor;
    }

    public String getCreatorCancelLink() {
        return creatorCancelLink;
    }

    public void setCreatorCancelLink(String creatorCancelLink) {
        this.creatorCancelLink = creatorCancelLink;
    }

    public Long getCurEmployeeId() {
        return curEmployeeId;
    }

    public void setCurEmployeeId(Long curEmployeeId) {
        this.curEmployeeId = curEmployeeId;
    }

    public String getCurStep() {
        return curStep;
    }

    public void setCurStep(String curStep) {
        this.curStep = curStep;
    }

    public String getDeadLine() {
        return deadLine;
    }

    public void setDeadLine(String deadLine) {
        this.deadLine = deadLine;
    }

    public String getDocTitle() {
        return docTitle;
    }

    public void setDocTitle(String docTitle) {
        this.docTitle = docTitle;
    }

    public String getDomainId() {
        return domainId;
    }

    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }

    public String getEmergence() {
        return emergence;
    }

    public void setEmergence(String emergence) {
        this.emergence = emergence;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public Long getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(Long fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public String getFromforkActivityId() {
        return fromforkActivityId;
    }

    public void setFromforkActivityId(String fromforkActivityId) {
        this.fromforkActivityId = fromforkActivityId;
    }

    public String getIsSubProcWork() {
        return isSubProcWork;
    }

    public void setIsSubProcWork(String isSubProcWork) {
        this.isSubProcWork = isSubProcWork;
    }

    /**
     * The is prefix is the JavaBeans form for a primitive boolean, so the bean property seen by
     * introspection is needPassRound.
     */
    public boolean isNeedPassRound() {
        return needPassRound;
    }

    public void setNeedPassRound(boolean needPassRound) {
        this.needPassRound = needPassRound;
    }

    public String getPareProcActiId() {
        return pareProcActiId;
    }

    public void setPareProcActiId(String pareProcActiId) {
        this.pareProcActiId = pareProcActiId;
    }

    public String getPareProcNextActiId() {
        return pareProcNextActiId;
    }

    public void setPareProcNextActiId(String pareProcNextActiId) {
        this.pareProcNextActiId = pareProcNextActiId;
    }

    public String getPareRecordId() {
        return pareRecordId;
    }

    public void setPareRecordId(String pareRecordId) {
        this.pareRecordId = pareRecordId;
    }

    public String getPareStepCount() {
        return pareStepCount;
    }

    public void setPareStepCount(String pareStepCount) {
        this.pareStepCount = pareStepCount;
    }

    public String getPareTableId() {
        return pareTableId;
    }

    public void setPareTableId(String pareTableId) {
        this.pareTableId = pareTableId;
    }

    public String[] getPassRoundUser() {
        return passRoundUser;
    }

    /**
     * Passing null clears the recipients. Passing an empty array stores a non-null array of length
     * 0, so a null check alone will not detect that there are no recipients.
     */
    public void setPassRoundUser(String[] passRoundUser) {
        this.passRoundUser = passRoundUser;
    }

    public int getPassRoundUserType() {
        return passRoundUserType;
    }

    public void setPassRoundUserType(int passRoundUserType) {
        this.passRoundUserType = passRoundUserType;
    }

    public int getPressDealType() {
        return pressDealType;
    }

    public void setPressDealType(int pressDealType) {
        this.pressDealType = pressDealType;
    }

    public int getPressMotionTimeType() {
        return pressMotionTimeType;
    }

    public void setPressMotionTimeType(int pressMotionTimeType) {
        this.pressMotionTimeType = pressMotionTimeType;
    }

    public String getPressTime() {
        return pressTime;
    }

    public void setPressTime(String pressTime) {
        this.pressTime = pressTime;
    }

    public int getPressType() {
        return pressType;
    }

    public void setPressType(int pressType) {
        this.pressType = pressType;
    }

    public Long getProcessId() {
        return processId;
    }

    public void setProcessId(Long processId) {
        this.processId = processId;
    }

    public Long getRecordId() {
        return recordId;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public String getRemindValue() {
        return remindValue;
    }

    public void setRemindValue(String remindValue) {
        this.remindValue = remindValue;
    }

    public String getSelfMainLinkFile() {
        return selfMainLinkFile;
    }

    public void setSelfMainLinkFile(String selfMainLinkFile) {
        this.selfMainLinkFile = selfMainLinkFile;
    }

    public Long getSubmitEmployeeId() {
        return submitEmployeeId;
    }

    public void setSubmitEmployeeId(Long submitEmployeeId) {
        this.submitEmployeeId = submitEmployeeId;
    }

    public String getSubmitOrg() {
        return submitOrg;
    }

    public void setSubmitOrg(String submitOrg) {
        this.submitOrg = submitOrg;
    }

    public String getSubmitPerson() {
        return submitPerson;
    }

    public void setSubmitPerson(String submitPerson) {
        this.submitPerson = submitPerson;
    }

    public Long getTableId() {
        return tableId;
    }

    public void setTableId(Long tableId) {
        this.tableId = tableId;
    }

    public String getToMainLinkFile() {
        return toMainLinkFile;
    }

    public void setToMainLinkFile(String toMainLinkFile) {
        this.toMainLinkFile = toMainLinkFile;
    }

    public String getTransactType() {
        return transactType;
    }

    public void setTransactType(String transactType) {
        this.transactType = transactType;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getWorkType() {
        return workType;
    }

    public void setWorkType(int workType) {
        this.workType = workType;
    }

    /**
     * id is declared near the top but its accessors sit at the end; their position has no effect
     * on behaviour or serialization.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getStepCount() {
        return stepCount;
    }

    public void setStepCount(String stepCount) {
        this.stepCount = stepCount;
    }

    public String getIsForkTask() {
        return isForkTask;
    }

    public void setIsForkTask(String isForkTask) {
        this.isForkTask = isForkTask;
    }

    public String getForkStepCount() {
        return forkStepCount;
    }

    public void setForkStepCount(String forkStepCount) {
        this.forkStepCount = forkStepCount;
    }

    public String getForkId() {
        return forkId;
    }

    public void setForkId(String forkId) {
        this.forkId = forkId;
    }
}
