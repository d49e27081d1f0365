/*
 * Describes one workflow activity as a mutable Serializable bean. It holds display data,
 * permission and timing values, and two parallel families of participant and passRound settings,
 * each with its own role, org, class, method, parameter, field and user list. Every field is
 * reached only through its own getter and setter, and no method reads a second field, so this
 * class never derives, validates or defaults anything. Primitive int and long fields start at 0,
 * needPassRound starts null, and the two user lists start null rather than empty.
 */
package com.cytenia.ezoffice.workflow.vo;

import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so the serialized form's version follows the class shape. Any
 * field change makes older serialized ActivityVO bytes unreadable.
 */
public class ActivityVO implements java.io.Serializable {
    private String actiCommField;
    private String actiCommFieldType;
    /**
     * activityBeginEnd and beginEnd are two separate ints; setting one leaves the other at its old
     * value, so code reading one must not assume the other matches.
     */
    private int activityBeginEnd;
    private int activityClass;
    private String activityDescription;
    private String allowSmsRemind;
    private int allowStandFor;
    private int allowTransition;
    /**
     * allowcancel is all lowercase after allow, unlike allowStandFor and allowTransition, and bean
     * introspection names the property allowcancel accordingly.
     */
    private int allowcancel;
    private int beginEnd;
    /**
     * deadlineTime and the three press-prefixed ints are primitives, so an unset value reads as 0
     * and cannot be told apart from an explicit 0.
     */
    private int deadlineTime;
    private String defaultActivity;
    private String formId;
    /**
     * id is a primitive long, so an ActivityVO that has not been given an id reports 0.
     */
    private long id;
    private String name;
    /**
     * needPassRound is a Boolean wrapper with three states. Testing getNeedPassRound() directly in
     * an if, or passing it where a boolean is expected, throws NullPointerException while it is
     * still null.
     */
    private Boolean needPassRound;
    private String operButton;
    /**
     * partRole and partRoleName are stored independently, as are passRole and passRoleName below;
     * setting a role does not fill in its name.
     */
    private String partRole;
    private String partRoleName;
    private String participantClassName;
    /**
     * participantInPaNames and participantInPavalues, with a lowercase v, are two separate
     * Strings, and this class never checks that they line up. The same holds for
     * passRoundInpaNames and passRoundInpaValues.
     */
    private String participantGivenOrg;
    private String participantInPaNames;
    private String participantInPavalues;
    private String participantMethodName;
    /**
     * participantType is an int that defaults to 0. The class does not check which of
     * participantClassName, participantMethodName, participantUserField or participantUser is
     * filled for a given type.
     */
    private int participantType;
    /**
     * The setter stores the caller's list itself and the getter hands out that same list. Adding
     * to or clearing the returned list therefore changes this activity's participants, and callers
     * who want an independent copy have to make one.
     */
    private ArrayList participantUser;
    private String participantUserField;
    private String participantUserFieldType;
    private String passRole;
    private String passRoleName;
    private String passRoundCommField;
    private String passRoundCommFieldType;
    private String passRoundGivenOrg;
    private String passRoundInpaNames;
    private String passRoundInpaValues;
    /**
     * passRoundUser follows the same reference rules as participantUser: the list is not copied in
     * either direction.
     */
    private ArrayList passRoundUser;
    private String passRoundUserClassName;
    private String passRoundUserField;
    private String passRoundUserMethodName;
    /**
     * passRoundUserType plays the part of participantType for the passRound family and likewise
     * starts at 0.
     */
    private int passRoundUserType;
    /**
     * pressDealType and transactType are Strings, the same type as the fields of those names in
     * WFWorkPO, so values can be moved between the two beans without conversion.
     */
    private String pressDealType;
    private int pressMotionTime;
    private int pressMotionTimeType;
    private int pressType;
    private String transactType;

    public String getActiCommField() {
        return actiCommField;
    }

    public void setActiCommField(String actiCommField) {
        this.actiCommField = actiCommField;
    }

    public String getActiCommFieldType() {
        return actiCommFieldType;
    }

    public void setActiCommFieldType(String actiCommFieldType) {
        this.actiCommFieldType = actiCommFieldType;
    }

    public int getActivityBeginEnd() {
        return activityBeginEnd;
    }

    public void setActivityBeginEnd(int activityBeginEnd) {
        this.activityBeginEnd = activityBeginEnd;
    }

    public int getActivityClass() {
        return activityClass;
    }

    public void setActivityClass(int activityClass) {
        this.activityClass = activityClass;
    }

    public String getActivityDescription() {
        return activityDescription;
    }

    public void setActivityDescription(String activityDescription) {
        this.activityDescription = activityDescription;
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

    public int getAllowcancel() {
        return allowcancel;
    }

    public void setAllowcancel(int allowcancel) {
        this.allowcancel = allowcancel;
    }

    public int getBeginEnd() {
        return beginEnd;
    }

    public void setBeginEnd(int beginEnd) {
        this.beginEnd = beginEnd;
    }

    public int getDeadlineTime() {
        return deadlineTime;
    }

    public void setDeadlineTime(int deadlineTime) {
        this.deadlineTime = deadlineTime;
    }

    public String getDefaultActivity() {
        return defaultActivity;
    }

    public void setDefaultActivity(String defaultActivity) {
        this.defaultActivity = defaultActivity;
    }

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the wrapper itself, possibly null; Boolean.TRUE.equals(getNeedPassRound()) treats
     * null as false without a NullPointerException.
     */
    public Boolean getNeedPassRound() {
        return needPassRound;
    }

    public void setNeedPassRound(Boolean needPassRound) {
        this.needPassRound = needPassRound;
    }

    public String getOperButton() {
        return operButton;
    }

    public void setOperButton(String operButton) {
        this.operButton = operButton;
    }

    public String getPartRole() {
        return partRole;
    }

    public void setPartRole(String partRole) {
        this.partRole = partRole;
    }

    public String getPartRoleName() {
        return partRoleName;
    }

    public void setPartRoleName(String partRoleName) {
        this.partRoleName = partRoleName;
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

    public String getParticipantInPaNames() {
        return participantInPaNames;
    }

    public void setParticipantInPaNames(String participantInPaNames) {
        this.participantInPaNames = participantInPaNames;
    }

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

    public int getParticipantType() {
        return participantType;
    }

    public void setParticipantType(int participantType) {
        this.participantType = participantType;
    }

    /**
     * Returns the stored list, or null if it was never set, so a caller iterating it must handle
     * null.
     */
    public ArrayList getParticipantUser() {
        return participantUser;
    }

    public void setParticipantUser(ArrayList participantUser) {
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

    public String getPassRole() {
        return passRole;
    }

    public void setPassRole(String passRole) {
        this.passRole = passRole;
    }

    public String getPassRoleName() {
        return passRoleName;
    }

    public void setPassRoleName(String passRoleName) {
        this.passRoleName = passRoleName;
    }

    public String getPassRoundCommField() {
        return passRoundCommField;
    }

    public void setPassRoundCommField(String passRoundCommField) {
        this.passRoundCommField = passRoundCommField;
    }

    public String getPassRoundCommFieldType() {
        return passRoundCommFieldType;
    }

    public void setPassRoundCommFieldType(String passRoundCommFieldType) {
        this.passRoundCommFieldType = passRoundCommFieldType;
    }

    public String getPassRoundGivenOrg() {
        return passRoundGivenOrg;
    }

    public void setPassRoundGivenOrg(String passRoundGivenOrg) {
        this.passRoundGivenOrg = passRoundGivenOrg;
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

    public ArrayList getPassRoundUser() {
        return passRoundUser;
    }

    public void setPassRoundUser(ArrayList passRoundUser) {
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

    public String getPassRoundUserMethodName() {
        return passRoundUserMethodName;
    }

    public void setPassRoundUserMethodName(String passRoundUserMethodName) {
        this.passRoundUserMethodName = passRoundUserMethodName;
    }

    public int getPassRoundUserType() {
        return passRoundUserType;
    }

    public void setPassRoundUserType(int passRoundUserType) {
        this.passRoundUserType = passRoundUserType;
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

    public int getPressMotionTimeType() {
        return pressMotionTimeType;
    }

    public void setPressMotionTimeType(int pressMotionTimeType) {
        this.pressMotionTimeType = pressMotionTimeType;
    }

    public int getPressType() {
        return pressType;
    }

    /**
     * Any int, including a negative one, is stored without a range check.
     */
    public void setPressType(int pressType) {
        this.pressType = pressType;
    }

    public String getTransactType() {
        return transactType;
    }

    public void setTransactType(String transactType) {
        this.transactType = transactType;
    }
}
