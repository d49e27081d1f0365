/*
 * Serializable bean for one meeting-room booking: the room as a BoardRoomPO, the meeting type as a
 * BoardRoomApplyTypePO or as the Long newBoardroomApplyType, the applicant and organisation, the
 * people involved, meeting details, and three raw Sets for times, persons and attachments. Getters
 * and setters pass every value straight through with no copy, check or default, so every field
 * starts as null. People are mostly held as pairs of strings, such as attendee with attendeeEmpId
 * or emcee with emceeName, and nothing in the class keeps a pair consistent.
 */
package com.cytenia.ezoffice.boardroom.po;

/**
 * 会议室申请 (meeting room booking), persisted in OA_BOARDROOMAPPLY.
 */
public class BoardRoomApplyPO implements java.io.Serializable {
    /**
     * Null until assigned; equals and hashCode are not overridden, so two instances with the same
     * boardroomApplyId are still unequal in a Set or a contains() test.
     */
    private Long boardroomApplyId;
    /**
     * The room is held as an object, unlike applyEmp and applyOrg, which are bare Longs next to
     * separate name strings.
     */
    private BoardRoomPO boardroom;
    private BoardRoomApplyTypePO bdroomAppType;
    /**
     * This Long sits beside the bdroomAppType object. Both can be set at once and the class does
     * not choose between them.
     */
    private Long newBoardroomApplyType;
    private String motif;
    /**
     * applyEmp is a Long and applyEmpName is a separate String copy, so a name changed elsewhere
     * leaves applyEmpName unchanged here.
     */
    private Long applyEmp;
    private String applyEmpName;
    private Long applyOrg;
    private String applyOrgName;
    /**
     * A mutable java.util.Date returned as the same object, so changing the value a getter
     * returned also changes the booking.
     */
    private java.util.Date applyDate;
    private String attendee;
    /**
     * attendeeEmpId is a single String, unlike the Long applyEmp, and the class imposes no format
     * on its content.
     */
    private String attendeeEmpId;
    private String attendeeLeader;
    private String attendeeLeaderId;
    private String nonvoting;
    private String nonvotingEmpId;
    /**
     * otherAttendeePerson has no id partner, unlike attendee and nonvoting.
     */
    private String otherAttendeePerson;
    private String notePerson;
    private String notePersonName;
    private String emcee;
    private String emceeName;
    private String swPerson;
    private String swPersonId;
    /**
     * personNum and points are Long wrappers: null means unset, and unboxing null, as in long n =
     * getPersonNum(), throws NullPointerException.
     */
    private Long personNum;
    private Long points;
    /**
     * boardEquipment is a String, separate from the equipment Set on BoardRoomPO, and nothing
     * keeps the two in step.
     */
    private String boardEquipment;
    private String linkTelephone;
    private String depict;
    private String remark;
    private String addr;
    private String boardroomCode;
    private String seatcard;
    private String eventId;
    private String isNotRemind;
    /**
     * status is the only Integer field. The class defines no allowed values for it, and a null
     * status throws NullPointerException when unboxed to int.
     */
    private Integer status;
    /**
     * directlyPublish, isNewOrOld and isNotRemind are Strings, not booleans, so compare them with
     * equals: == compares references and can fail for equal text built at runtime.
     */
    private String directlyPublish;
    private String isNewOrOld;
    private String formCode;
    /**
     * signUser and unsignUser are separate Strings, and the class does not stop the same person
     * from appearing in both.
     */
    private String signUser;
    private String unsignUser;
    /**
     * meetingAttendance and attendancetype are independent Strings with no cross-check.
     */
    private String meetingAttendance;
    private String attendancetype;
    /**
     * The class does not check that the booking's domainId matches that of its room.
     */
    private String domainId;
    /**
     * The three Sets are raw, so any object type can be added and readers must cast. The getters
     * hand out the stored Set itself, so adding to the returned Set changes this booking.
     */
    private java.util.Set meetingTime;
    private java.util.Set persons;
    private java.util.Set bdRoomAppAccessory;

    public Long getBoardroomApplyId() {
        return boardroomApplyId;
    }

    public void setBoardroomApplyId(Long boardroomApplyId) {
        this.boardroomApplyId = boardroomApplyId;
    }

    public BoardRoomPO getBoardroom() {
        return boardroom;
    }

    public void setBoardroom(BoardRoomPO boardroom) {
        this.boardroom = boardroom;
    }

    public BoardRoomApplyTypePO getBdroomAppType() {
        return bdroomAppType;
    }

    public void setBdroomAppType(BoardRoomApplyTypePO bdroomAppType) {
        this.bdroomAppType = bdroomAppType;
    }

    public Long getNewBoardroomApplyType() {
        return newBoardroomApplyType;
    }

    public void setNewBoardroomApplyType(Long newBoardroomApplyType) {
        this.newBoardroomApplyType = newBoardroomApplyType;
    }

    public String getMotif() {
        return motif;
    }

    public void setMotif(String motif) {
        this.motif = motif;
    }

    public Long getApplyEmp() {
        return applyEmp;
    }

    public void setApplyEmp(Long applyEmp) {
        this.applyEmp = applyEmp;
    }

    public String getApplyEmpName() {
        return applyEmpName;
    }

    public void setApplyEmpName(String applyEmpName) {
        this.applyEmpName = applyEmpName;
    }

    public Long getApplyOrg() {
        return applyOrg;
    }

    public void setApplyOrg(Long applyOrg) {
        this.applyOrg = applyOrg;
    }

    public String getApplyOrgName() {
        return applyOrgName;
    }

    public void setApplyOrgName(String applyOrgName) {
        this.applyOrgName = applyOrgName;
    }

    public java.util.Date getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(java.util.Date applyDate) {
        this.applyDate = applyDate;
    }

    public String getAttendee() {
        return attendee;
    }

    public void setAttendee(String attendee) {
        this.attendee = attendee;
    }

    public String getAttendeeEmpId() {
        return attendeeEmpId;
    }

    public void setAttendeeEmpId(String attendeeEmpId) {
        this.attendeeEmpId = attendeeEmpId;
    }

    public String getAttendeeLeader() {
        return attendeeLeader;
    }

    public void setAttendeeLeader(String attendeeLeader) {
        this.attendeeLeader = attendeeLeader;
    }

    public String getAttendeeLeaderId() {
        return attendeeLeaderId;
    }

    public void setAttendeeLeaderId(String attendeeLeaderId) {
        this.attendeeLeaderId = attendeeLeaderId;
    }

    public String getNonvoting() {
        return nonvoting;
    }

    public void setNonvoting(String nonvoting) {
        this.nonvoting = nonvoting;
    }

    public String getNonvotingEmpId() {
        return nonvotingEmpId;
    }

    public void setNonvotingEmpId(String nonvotingEmpId) {
        this.nonvotingEmpId = nonvotingEmpId;
    }

    public String getOtherAttendeePerson() {
        return otherAttendeePerson;
    }

    public void setOtherAttendeePerson(String otherAttendeePerson) {
        this.otherAttendeePerson = otherAttendeePerson;
    }

    public String getNotePerson() {
        return notePerson;
    }

    public void setNotePerson(String notePerson) {
        this.notePerson = notePerson;
    }

    public String getNotePersonName() {
        return notePersonName;
    }

    public void setNotePersonName(String notePersonName) {
        this.notePersonName = notePersonName;
    }

    public String getEmcee() {
        return emcee;
    }

    public void setEmcee(String emcee) {
        this.emcee = emcee;
    }

    public String getEmceeName() {
        return emceeName;
    }

    public void setEmceeName(String emceeName) {
        this.emceeName = emceeName;
    }

    public String getSwPerson() {
        return swPerson;
    }

    public void setSwPerson(String swPerson) {
        this.swPerson = swPerson;
    }

    public String getSwPersonId() {
        return swPersonId;
    }

    public void setSwPersonId(String swPersonId) {
        this.swPersonId = swPersonId;
    }

    public Long getPersonNum() {
        return personNum;
    }

    public void setPersonNum(Long personNum) {
        this.personNum = personNum;
    }

    public Long getPoints() {
        return points;
    }

    public void setPoints(Long points) {
        this.points = points;
    }

    public String getBoardEquipment() {
        return boardEquipment;
    }

    public void setBoardEquipment(String boardEquipment) {
        this.boardEquipment = boardEquipment;
    }

    public String getLinkTelephone() {
        return linkTelephone;
    }

    public void setLinkTelephone(String linkTelephone) {
        this.linkTelephone = linkTelephone;
    }

    public String getDepict() {
        return depict;
    }

    public void setDepict(String depict) {
        this.depict = depict;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getBoardroomCode() {
        return boardroomCode;
    }

    public void setBoardroomCode(String boardroomCode) {
        this.boardroomCode = boardroomCode;
    }

    public String getSeatcard() {
        return seatcard;
    }

    public void setSeatcard(String seatcard) {
        this.seatcard = seatcard;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getIsNotRemind() {
        return isNotRemind;
    }

    public void setIsNotRemind(String isNotRemind) {
        this.isNotRemind = isNotRemind;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getDirectlyPublish() {
        return directlyPublish;
    }

    public void setDirectlyPublish(String directlyPublish) {
        this.directlyPublish = directlyPublish;
    }

    public String getIsNewOrOld() {
        return isNewOrOld;
    }

    public void setIsNewOrOld(String isNewOrOld) {
        this.isNewOrOld = isNewOrOld;
    }

    public String getFormCode() {
        return formCode;
    }

    public void setFormCode(String formCode) {
        this.formCode = formCode;
    }

    public String getSignUser() {
        return signUser;
    }

    public void setSignUser(String signUser) {
        this.signUser = signUser;
    }

    public String getUnsignUser() {
        return unsignUser;
    }

    public void setUnsignUser(String unsignUser) {
        this.unsignUser = unsignUser;
    }

    public String getMeetingAttendance() {
        return meetingAttendance;
    }

    public void setMeetingAttendance(String meetingAttendance) {
        this.meetingAttendance = meetingAttendance;
    }

    public String getAttendancetype() {
        return attendancetype;
    }

    public void setAttendancetype(String attendancetype) {
        this.attendancetype = attendancetype;
    }

    public String getDomainId() {
        return domainId;
    }

    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }

    public java.util.Set getMeetingTime() {
        return meetingTime;
    }

    /**
     * setMeetingTime stores the caller's Set, not a copy, so later changes through either
     * reference show up in both.
     */
    public void setMeetingTime(java.util.Set meetingTime) {
        this.meetingTime = meetingTime;
    }

    public java.util.Set getPersons() {
        return persons;
    }

    public void setPersons(java.util.Set persons) {
        this.persons = persons;
    }

    public java.util.Set getBdRoomAppAccessory() {
        return bdRoomAppAccessory;
    }

    public void setBdRoomAppAccessory(java.util.Set bdRoomAppAccessory) {
        this.bdRoomAppAccessory = bdRoomAppAccessory;
    }
}
