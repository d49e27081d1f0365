/*
 * Carries the settings of one activity record in a flat, mutable, serializable bean that has no
 * logic of its own. Each setter stores the given value or reference unchanged, and each getter
 * returns it, so the three Set fields and the process reference are shared with callers rather
 * than copied. The numeric settings are primitive ints that read 0 until set, while the id, the
 * sets, the process and all text settings read null. Nothing checks ranges, formats or agreement
 * between related fields, so whoever fills an instance must supply consistent values, for example
 * a display name together with its id.
 */
package com.cytenia.ezoffice.workflow.po;

import java.util.Set;

/**
 * No serialization id is declared, so the JVM computes one from the class shape. Adding, removing
 * or retyping a field therefore makes instances serialized earlier fail with
 * InvalidClassException. Because equals and hashCode are not overridden, two instances holding
 * identical values are still distinct members of a hash-based collection.
 */
public class WFActivityPO implements java.io.Serializable {
    /**
     * These three are raw Sets, so an element of any type can be added. A wrong element type shows
     * up only as a ClassCastException at the point where a reader casts the element. When the
     * activity is serialized, every element must be serializable, or writing fails with
     * NotSerializableException.
     */
    private Set wfProtectControl;
    private Set wfReadWriteControl;
    private Set wfHideControl;
    /**
     * Null until assigned. Since it is a boxed Long, compare ids with equals rather than ==,
     * because two separately boxed values of 1000 can be different objects.
     */
    private Long wfActivityId;
    /**
     * A primitive int, so an unset value reads 0 and cannot be told apart from an explicit 0.
     * Passing a null Integer to its setter fails with NullPointerException at the call site during
     * unboxing.
     */
    private int activityBeginEnd;
    /**
     * Serializing an activity also writes this referenced process object, which must itself be
     * serializable when non-null. Only the reference is held, so changes made through it are seen
     * by every holder of the same process.
     */
    private WFWorkFlowProcessPO wfWorkFlowProcess;
    private String actiCommFieldType;
    private int actiCommType;
    /**
     * Like the other int codes around it, this stores any int, negative values included, and
     * returns it unchanged; no allowed range is enforced here.
     */
    private int activityClass;
    private int activityType;
    private int joinApproveNum;
    /**
     * Plain text that this class never splits, trims or validates, so an empty string and null are
     * kept as two different states.
     */
    private String operButton;
    private int participantType;
    private String passRoundCommFieldType;
    private int passRoundUserType;
    private int subProcType;
    private String transactType;
    private String untreadMethod;
    private String actiCommField;
    private String activityDescription;
    private String activityName;
    private String activitySubProc;
    private String activitySubProcName;
    /**
     * This field and the one below are independent strings. Setting one never touches the other,
     * so changing the chosen extent without also setting its id leaves the pair disagreeing.
     */
    private String addSignCustomExtent;
    private String addSignCustomExtentId;
    private String addSignType;
    /**
     * The allow settings mix types: allowCancel, allowStandFor and allowTransition are ints
     * defaulting to 0, while allowSmsRemind is a String defaulting to null. Code that tests them
     * must therefore handle both a number and a possibly null string.
     */
    private int allowCancel;
    private String allowSmsRemind;
    private int allowStandFor;
    private int allowTransition;
    private String autoTranReturn;
    private String backMailRange;
    /**
     * The range and its name are stored separately, and neither setter derives or clears the
     * other.
     */
    private String commentRange;
    private String commentRangeName;
    /**
     * Kept as a String rather than a date type, so an unparseable value is stored without error
     * and only fails wherever it is later parsed.
     */
    private String deadLineTime;
    /**
     * Same pairing as the add-sign extent: the extent text and its id are set one at a time and
     * are not kept in step here.
     */
    private String dispenseCustomExtent;
    private String dispenseCustomExtentId;
    private String dispenseType;
    private String extendMainTable;
    private String formClassMethod;
    private String formId;
    private String jsFileName;
    private String jsLoadMethod;
    private String jsSaveMethod;
    private String needPassRound;
    private String participantClassName;
    /**
     * The organization value and its display name are separate fields, so a caller that changes
     * the organization must also refresh the name.
     */
    private String participantGivenOrg;
    private String participantGivenOrgName;
    private String participantGroup;
    /**
     * Bean tools derive property names from the accessors, which keep this exact spelling, so the
     * names here are participantInPaNames and participantInPavalues, while the pass-round pair
     * uses passRoundInpaNames and passRoundInpaValues. Reflective lookups must match each casing
     * exactly.
     */
    private String participantInPaNames;
    private String participantInPavalues;
    private String participantMethodName;
    private String participantRole;
    private String participantUser;
    private String participantUserField;
    private String participantUserFieldType;
    private String participantUserName;
    private String passRoundCommField;
    private String passRoundGivenOrg;
    private String passRoundGivenOrgName;
    private String passRoundInpaNames;
    private String passRoundInpaValues;
    private String passRoundRole;
    private String passRoundUser;
    private String passRoundUserClassName;
    private String passRoundUserField;
    private String passRoundUserGroup;
    private String passRoundUserMethodName;
    private String passRoundUserName;
    private String pressDealType;
    /**
     * The time is an int defaulting to 0, while its unit or type below is a separate String
     * defaulting to null. A reader needs both values, and nothing here checks that they were set
     * together.
     */
    private int pressMotionTime;
    private String pressMotionTimeType;
    private String pressType;
    /**
     * The transfer extent and its id, and the read extent pair after them, form two independent
     * pairs of plain strings.
     */
    private String tranCustomExtent;
    private String tranCustomExtentId;
    private String tranReadCustomExtent;
    private String tranReadCustomExtentId;
    private String tranReadType;
    private String tranType;

    /**
     * Returns the live set, so adding to or removing from the result changes this activity's own
     * control set.
     */
    public Set getWfProtectControl() {
        return wfProtectControl;
    }

    /**
     * Keeps the caller's set rather than a copy, so later changes the caller makes to it are
     * visible here. A null argument is accepted, and the getter then returns null.
     */
    public void setWfProtectControl(Set wfProtectControl) {
        this.wfProtectControl = wfProtectControl;
    }

    public Set getWfReadWriteControl() {
        return wfReadWriteControl;
    }

    public void setWfReadWriteControl(Set wfReadWriteControl) {
        this.wfReadWriteControl = wfReadWriteControl;
    }

    public Set getWfHideControl() {
        return wfHideControl;
    }

    public void setWfHideControl(Set wfHideControl) {
        this.wfHideControl = wfHideControl;
    }

    /**
     * May return null for an activity whose id has not been assigned yet.
     */
    public Long getWfActivityId() {
        return wfActivityId;
    }

    public void setWfActivityId(Long wfActivityId) {
        this.wfActivityId = wfActivityId;
    }

    public int getActivityBeginEnd() {
        return activityBeginEnd;
    }

    public void setActivityBeginEnd(int activityBeginEnd) {
        this.activityBeginEnd = activityBeginEnd;
    }

    /**
     * Returns the held process reference itself, which is null until the setter is called.
     */
    public WFWorkFlowProcessPO getWfWorkFlowProcess() {
        return wfWorkFlowProcess;
    }

    public void setWfWorkFlowProcess(WFWorkFlowProcessPO wfWorkFlowProcess) {
        this.wfWorkFlowProcess = wfWorkFlowProcess;
    }

    public String getActiCommFieldType() {
        return actiCommFieldType;
    }

    public void setActiCommFieldType(String actiCommFieldType) {
        this.actiCommFieldType = actiCommFieldType;
    }

    public int getActiCommType() {
        return actiCommType;
    }

    public void setActiCommType(int actiCommType) {
        this.actiCommType = actiCommType;
    }

    public int getActivityClass() {
        return activityClass;
    }

    public void setActivityClass(int activityClass) {
        this.activityClass = activityClass;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    /**
     * Returns 0 when never set, which is indistinguishable from an explicit setting of 0.
     */
    public int getJoinApproveNum() {
        return joinApproveNum;
    }

    public void setJoinApproveNum(int joinApproveNum) {
        this.joinApproveNum = joinApproveNum;
    }

    public String getOperButton() {
        return operButton;
    }

    public void setOperButton(String operButton) {
        this.operButton = operButton;
    }

    public int getParticipantType() {
        return participantType;
    }

    public void setParticipantType(int participantType) {
        this.participantType = participantType;
    }

    public String getPassRoundCommFieldType() {
        return passRoundCommFieldType;
    }

    public void setPassRoundCommFieldType(String passRoundCommFieldType) {
        this.passRoundCommFieldType = passRoundCommFieldType;
    }

    public int getPassRoundUserType() {
        return passRoundUserType;
    }

    public void setPassRoundUserType(int passRoundUserType) {
        this.passRoundUserType = passRoundUserType;
    }

    public int getSubProcType() {
        return subProcType;
    }

    public void setSubProcType(int subProcType) {
        this.subProcType = subProcType;
    }

    public String getTransactType() {
        return transactType;
    }

    public void setTransactType(String transactType) {
        this.transactType = transactType;
    }

    public String getUntreadMethod() {
        return untreadMethod;
    }

    public void setUntreadMethod(String untreadMethod) {
        this.untreadMethod = untreadMethod;
    }

    public String getActiCommField() {
        return actiCommField;
    }

    public void setActiCommField(String actiCommField) {
        this.actiCommField = actiCommField;
    }

    public String getActivityDescription() {
        return activityDescription;
    }

    public void setActivityDescription(String activityDescription) {
        this.activityDescription = activityDescription;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getActivitySubProc() {
        return activitySubProc;
    }

    public void setActivitySubProc(String activitySubProc) {
        this.activitySubProc = activitySubProc;
    }

    public String getActivitySubProcName() {
        return activitySubProcName;
    }

    public void setActivitySubProcName(String activitySubProcName) {
        this.activitySubProcName = activitySubProcName;
    }

    public String getAddSignCustomExtent() {
        return addSignCustomExtent;
    }

    public void setAddSignCustomExtent(String addSignCustomExtent) {
        this.addSignCustomExtent = addSignCustomExtent;
    }

    public String getAddSignCustomExtentId() {
        return addSignCustomExtentId;
    }

    public void setAddSignCustomExtentId(String addSignCustomExtentId) {
        this.addSignCustomExtentId = addSignCustomExtentId;
    }

    public String getAddSignType() {
        return addSignType;
    }

    public void setAddSignType(String addSignType) {
        this.addSignType = addSignType;
    }

    /**
     * Returns a primitive, so callers always get a number and never need a null check.
     */
    public int getAllowCancel() {
        return allowCancel;
    }

    public void setAllowCancel(int allowCancel) {
        this.allowCancel = allowCancel;
    }

    public String getAllowSmsRemind() {
        return allowSmsRemind;
    }

    public void setAllowSmsRemind(String allowSmsRemind) {
        this.allowSmsRemind = allowSmsRemind;
    }

    public int getAllowStandFor() {
        return allowStandFor;
    }

    public void setAllowStandFor(int allowStandFor) {
        this.allowStandFor = allowStandFor;
    }

    public int getAllowTransition() {
        return allowTransition;
    }

    public void setAllowTransition(int allowTransition) {
        this.allowTransition = allowTransition;
    }

    public String getAutoTranReturn() {
        return autoTranReturn;
    }

    public void setAutoTranReturn(String autoTranReturn) {
        this.autoTranReturn = autoTranReturn;
    }

    public String getBackMailRange() {
        return backMailRange;
    }

    public void setBackMailRange(String backMailRange) {
        this.backMailRange = backMailRange;
    }

    public String getCommentRange() {
        return commentRange;
    }

    public void setCommentRange(String commentRange) {
        this.commentRange = commentRange;
    }

    public String getCommentRangeName() {
        return commentRangeName;
    }

    public void setCommentRangeName(String commentRangeName) {
        this.commentRangeName = commentRangeName;
    }

    public String getDeadLineTime() {
        return deadLineTime;
    }

    public void setDeadLineTime(String deadLineTime) {
        this.deadLineTime = deadLineTime;
    }

    public String getDispenseCustomExtent() {
        return dispenseCustomExtent;
    }

    public void setDispenseCustomExtent(String dispenseCustomExtent) {
        this.dispenseCustomExtent = dispenseCustomExtent;
    }

    public String getDispenseCustomExtentId() {
        return dispenseCustomExtentId;
    }

    public void setDispenseCustomExtentId(String dispenseCustomExtentId) {
        this.dispenseCustomExtentId = dispenseCustomExtentId;
    }

    public String getDispenseType() {
        return dispenseType;
    }

    public void setDispenseType(String dispenseType) {
        this.dispenseType = dispenseType;
    }

    public String getExtendMainTable() {
        return extendMainTable;
    }

    public void setExtendMainTable(String extendMainTable) {
        this.extendMainTable = extendMainTable;
    }

    public String getFormClassMethod() {
        return formClassMethod;
    }

    public void setFormClassMethod(String formClassMethod) {
        this.formClassMethod = formClassMethod;
    }

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public String getJsFileName() {
        return jsFileName;
    }

    public void setJsFileName(String jsFileName) {
        this.jsFileName = jsFileName;
    }

    public String getJsLoadMethod() {
        return jsLoadMethod;
    }

    public void setJsLoadMethod(String jsLoadMethod) {
        this.jsLoadMethod = jsLoadMethod;
    }

    public String getJsSaveMethod() {
        return jsSaveMethod;
    }

    public void setJsSaveMethod(String jsSaveMethod) {
        this.jsSaveMethod = jsSaveMethod;
    }

    public String getNeedPassRound() {
        return needPassRound;
    }

    public void setNeedPassRound(String needPassRound) {
        this.needPassRound = needPassRound;
    }

    public String getParticipantClassName() {
        return participantClassName;
    }

    public void setParticipantClassName(String participantClassName) {
        this.participantClassName = participantClassName;
    }

    public String getParticipantGivenOrg() {
        return participantGivenOrg;
    }

    public void setParticipantGivenOrg(String participantGivenOrg) {
        this.participantGivenOrg = participantGivenOrg;
    }

    public String getParticipantGivenOrgName() {
        return participantGivenOrgName;
    }

    public void setParticipantGivenOrgName(String participantGivenOrgName) {
        this.participantGivenOrgName = participantGivenOrgName;
    }

    public String getParticipantGroup() {
        return participantGroup;
    }

    public void setParticipantGroup(String participantGroup) {
        this.participantGroup = participantGroup;
    }

    public String getParticipantInPaNames() {
        return participantInPaNames;
    }

    public void setParticipantInPaNames(String participantInPaNames) {
        this.participantInPaNames = participantInPaNames;
    }

    /**
     * The lowercase v in this accessor name is what bean tools use for the property name.
     */
    public String getParticipantInPavalues() {
        return participantInPavalues;
    }

    public void setParticipantInPavalues(String participantInPavalues) {
        this.participantInPavalues = participantInPavalues;
    }

    public String getParticipantMethodName() {
        return participantMethodName;
    }

    public void setParticipantMethodName(String participantMethodName) {
        this.participantMethodName = participantMethodName;
    }

    public String getParticipantRole() {
        return participantRole;
    }

    public void setParticipantRole(String participantRole) {
        this.participantRole = participantRole;
    }

    public String getParticipantUser() {
        return participantUser;
    }

    public void setParticipantUser(String participantUser) {
        this.participantUser = participantUser;
    }

    public String getParticipantUserField() {
        return participantUserField;
    }

    public void setParticipantUserField(String participantUserField) {
        this.participantUserField = participantUserField;
    }

    public String getParticipantUserFieldType() {
        return participantUserFieldType;
    }

    public void setParticipantUserFieldType(String participantUserFieldType) {
        this.participantUserFieldType = participantUserFieldType;
    }

    public String getParticipantUserName() {
        return participantUserName;
    }

    public void setParticipantUserName(String participantUserName) {
        this.participantUserName = participantUserName;
    }

    public String getPassRoundCommField() {
        return passRoundCommField;
    }

    public void setPassRoundCommField(String passRoundCommField) {
        this.passRoundCommField = passRoundCommField;
    }

    public String getPassRoundGivenOrg() {
        return passRoundGivenOrg;
    }

    public void setPassRoundGivenOrg(String passRoundGivenOrg) {
        this.passRoundGivenOrg = passRoundGivenOrg;
    }

    public String getPassRoundGivenOrgName() {
        return passRoundGivenOrgName;
    }

    public void setPassRoundGivenOrgName(String passRoundGivenOrgName) {
        this.passRoundGivenOrgName = passRoundGivenOrgName;
    }

    public String getPassRoundInpaNames() {
        return passRoundInpaNames;
    }

    public void setPassRoundInpaNames(String passRoundInpaNames) {
        this.passRoundInpaNames = passRoundInpaNames;
    }

    public String getPassRoundInpaValues() {
        return passRoundInpaValues;
    }

    public void setPassRoundInpaValues(String passRoundInpaValues) {
        this.passRoundInpaValues = passRoundInpaValues;
    }

    public String getPassRoundRole() {
        return passRoundRole;
    }

    public void setPassRoundRole(String passRoundRole) {
        this.passRoundRole = passRoundRole;
    }

    public String getPassRoundUser() {
        return passRoundUser;
    }

    public void setPassRoundUser(String passRoundUser) {
        this.passRoundUser = passRoundUser;
    }

    public String getPassRoundUserClassName() {
        return passRoundUserClassName;
    }

    public void setPassRoundUserClassName(String passRoundUserClassName) {
        this.passRoundUserClassName = passRoundUserClassName;
    }

    public String getPassRoundUserField() {
        return passRoundUserField;
    }

    public void setPassRoundUserField(String passRoundUserField) {
        this.passRoundUserField = passRoundUserField;
    }

    public String getPassRoundUserGroup() {
        return passRoundUserGroup;
    }

    public void setPassRoundUserGroup(String passRoundUserGroup) {
        this.passRoundUserGroup = passRoundUserGroup;
    }

    public String getPassRoundUserMethodName() {
        return passRoundUserMethodName;
    }

    public void setPassRoundUserMethodName(String passRoundUserMethodName) {
        this.passRoundUserMethodName = passRoundUserMethodName;
    }

    public String getPassRoundUserName() {
        return passRoundUserName;
    }

    public void setPassRoundUserName(String passRoundUserName) {
        this.passRoundUserName = passRoundUserName;
    }

    public String getPressDealType() {
        return pressDealType;
    }

    public void setPressDealType(String pressDealType) {
        this.pressDealType = pressDealType;
    }

    public int getPressMotionTime() {
        return pressMotionTime;
    }

    public void setPressMotionTime(int pressMotionTime) {
        this.pressMotionTime = pressMotionTime;
    }

    public String getPressMotionTimeType() {
        return pressMotionTimeType;
    }

    public void setPressMotionTimeType(String pressMotionTimeType) {
        this.pressMotionTimeType = pressMotionTimeType;
    }

    public String getPressType() {
        return pressType;
    }

    public void setPressType(String pressType) {
        this.pressType = pressType;
    }

    public String getTranCustomExtent() {
        return tranCustomExtent;
    }

    public void setTranCustomExtent(String tranCustomExtent) {
        this.tranCustomExtent = tranCustomExtent;
    }

    public String getTranCustomExtentId() {
        return tranCustomExtentId;
    }

    public void setTranCustomExtentId(String tranCustomExtentId) {
        this.tranCustomExtentId = tranCustomExtentId;
    }

    public String getTranReadCustomExtent() {
        return tranReadCustomExtent;
    }

    public void setTranReadCustomExtent(String tranReadCustomExtent) {
        this.tranReadCustomExtent = tranReadCustomExtent;
    }

    public String getTranReadCustomExtentId() {
        return tranReadCustomExtentId;
    }

    public void setTranReadCustomExtentId(String tranReadCustomExtentId) {
        this.tranReadCustomExtentId = tranReadCustomExtentId;
    }

    public String getTranReadType() {
        return tranReadType;
    }

    public void setTranReadType(String tranReadType) {
        this.tranReadType = tranReadType;
    }

    /**
     * Returns the stored string as is; null means the setter has never been called or was given
     * null.
     */
    public String getTranType() {
        return tranType;
    }

    /**
     * Replaces the value without any check, so any string, including an empty one, is accepted.
     */
    public void setTranType(String tranType) {
        this.tranType = tranType;
    }
}
