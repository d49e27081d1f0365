/*
 * Holds one schedule entry for a leader as a serializable bean. Each private field has a plain
 * getter and setter with no validation, defaults or conversion, and every field starts as null.
 * The same moment is kept in several independent forms (a Long date, an Integer time and a Date),
 * and most yes/no settings are Strings. Keeping related fields consistent therefore rests entirely
 * on the code that fills the bean.
 */
package com.cytenia.ezoffice.workmanager.leader.po;

import java.io.Serializable;
import java.util.Date;

/**
 * 领导日程
 */
public class LeaderEventPO implements Serializable {
    /**
     * The accessors keep the lower-case c after get and set, and bean introspection derives the
     * property name cId from them.
     */
    private Long cId;
    private String leaderId;
    private String leaderName;
    /**
     * Begin and end are each stored three ways: a Long date here, an Integer time and a Date
     * below. None of the setters updates the others, so a caller changing the period must write
     * all the forms it relies on.
     */
    private Long leaderBeginDate;
    private Long leaderEndDate;
    private Integer leaderBeginTime;
    private Integer leaderEndTime;
    /**
     * A Long kept apart from the begin and end fields. Nothing here computes it from them or
     * checks it against them.
     */
    private Long leaderLastTime;
    /**
     * These Date values are independent of the Long date and Integer time pairs above.
     */
    private Date leaderBegin;
    private Date leaderEnd;
    private Long leaderRemindTime;
    /**
     * A free-form String. The class attaches no structure to it and does not check it against
     * TagPO.
     */
    private String leaderTag;
    private String leaderAttribute;
    private String leadEventzt;
    private String workCotent;
    /**
     * The flag-like fields from here on are Strings, not booleans. They hold whatever text the
     * caller stores and must be compared as strings, with null possible.
     */
    private String fullDayEvent;
    private String dayType;
    private String isAllLeader;
    private String isFromMeet;
    private String isLeaderRemind;
    private String isPublish;
    private String isRemind;
    /**
     * The meeting id and mode are plain wrappers. Whether they are filled is independent of
     * isFromMeet, since the bean does not tie them together.
     */
    private Long meetId;
    private Integer meetMode;
    private Integer onTimeMode;
    private String onTimeContent;
    private Integer echoMode;
    /**
     * Echo begin, end and counter are stored as given. The counter is never incremented here.
     */
    private Date echoBeginTime;
    private Date echoEndTime;
    private Integer echoCounter;
    /**
     * The creator is recorded both as a Long id with a name, and as an organisation Long with a
     * separate String id. None of these are cross-checked.
     */
    private Long createEmp;
    private String createEmpName;
    private Long createOrg;
    private String createOrgId;
    private Date createTime;
    private Long domainId;
    private String remindType;
    /**
     * Two file names kept side by side. Setting one never fills the other.
     */
    private String saveFileName;
    private String realFileName;
    /**
     * Double wrappers that stay null until set. Any comparison or sort on them must handle null
     * before unboxing.
     */
    private Double empDutyLevel;
    private Double userOrderCode;

    public Long getcId() {
        return cId;
    }

    public void setcId(Long cId) {
        this.cId = cId;
    }

    public String getLeaderId() {
        return leaderId;
    }

    public void setLeaderId(String leaderId) {
        this.leaderId = leaderId;
    }

    public String getLeaderName() {
        return leaderName;
    }

    public void setLeaderName(String leaderName) {
        this.leaderName = leaderName;
    }

    public Long getLeaderBeginDate() {
        return leaderBeginDate;
    }

    public void setLeaderBeginDate(Long leaderBeginDate) {
        this.leaderBeginDate = leaderBeginDate;
    }

    public Long getLeaderEndDate() {
        return leaderEndDate;
    }

    public void setLeaderEndDate(Long leaderEndDate) {
        this.leaderEndDate = leaderEndDate;
    }

    public Integer getLeaderBeginTime() {
        return leaderBeginTime;
    }

    public void setLeaderBeginTime(Integer leaderBeginTime) {
        this.leaderBeginTime = leaderBeginTime;
    }

    public Integer getLeaderEndTime() {
        return leaderEndTime;
    }

    public void setLeaderEndTime(Integer leaderEndTime) {
        this.leaderEndTime = leaderEndTime;
    }

    public Long getLeaderLastTime() {
        return leaderLastTime;
    }

    public void setLeaderLastTime(Long leaderLastTime) {
        this.leaderLastTime = leaderLastTime;
    }

    public Date getLeaderBegin() {
        return leaderBegin;
    }

    public void setLeaderBegin(Date leaderBegin) {
        this.leaderBegin = leaderBegin;
    }

    public Date getLeaderEnd() {
        return leaderEnd;
    }

    public void setLeaderEnd(Date leaderEnd) {
        this.leaderEnd = leaderEnd;
    }

    public Long getLeaderRemindTime() {
        return leaderRemindTime;
    }

    public void setLeaderRemindTime(Long leaderRemindTime) {
        this.leaderRemindTime = leaderRemindTime;
    }

    public String getLeaderTag() {
        return leaderTag;
    }

    public void setLeaderTag(String leaderTag) {
        this.leaderTag = leaderTag;
    }

    public String getLeaderAttribute() {
        return leaderAttribute;
    }

    public void setLeaderAttribute(String leaderAttribute) {
        this.leaderAttribute = leaderAttribute;
    }

    public String getLeadEventzt() {
        return leadEventzt;
    }

    public void setLeadEventzt(String leadEventzt) {
        this.leadEventzt = leadEventzt;
    }

    public String getWorkCotent() {
        return workCotent;
    }

    public void setWorkCotent(String workCotent) {
        this.workCotent = workCotent;
    }

    public String getFullDayEvent() {
        return fullDayEvent;
    }

    public void setFullDayEvent(String fullDayEvent) {
        this.fullDayEvent = fullDayEvent;
    }

    public String getDayType() {
        return dayType;
    }

    public void setDayType(String dayType) {
        this.dayType = dayType;
    }

    public String getIsAllLeader() {
        return isAllLeader;
    }

    public void setIsAllLeader(String isAllLeader) {
        this.isAllLeader = isAllLeader;
    }

    public String getIsFromMeet() {
        return isFromMeet;
    }

    public void setIsFromMeet(String isFromMeet) {
        this.isFromMeet = isFromMeet;
    }

    public String getIsLeaderRemind() {
        return isLeaderRemind;
    }

    public void setIsLeaderRemind(String isLeaderRemind) {
        this.isLeaderRemind = isLeaderRemind;
    }

    public String getIsPublish() {
        return isPublish;
    }

    public void setIsPublish(String isPublish) {
        this.isPublish = isPublish;
    }

    public String getIsRemind() {
        return isRemind;
    }

    public void setIsRemind(String isRemind) {
        this.isRemind = isRemind;
    }

    public Long getMeetId() {
        return meetId;
    }

    public void setMeetId(Long meetId) {
        this.meetId = meetId;
    }

    public Integer getMeetMode() {
        return meetMode;
    }

    public void setMeetMode(Integer meetMode) {
        this.meetMode = meetMode;
    }

    public Integer getOnTimeMode() {
        return onTimeMode;
    }

    public void setOnTimeMode(Integer onTimeMode) {
        this.onTimeMode = onTimeMode;
    }

    public String getOnTimeContent() {
        return onTimeContent;
    }

    public void setOnTimeContent(String onTimeContent) {
        this.onTimeContent = onTimeContent;
    }

    public Integer getEchoMode() {
        return echoMode;
    }

    public void setEchoMode(Integer echoMode) {
        this.echoMode = echoMode;
    }

    public Date getEchoBeginTime() {
        return echoBeginTime;
    }

    public void setEchoBeginTime(Date echoBeginTime) {
        this.echoBeginTime = echoBeginTime;
    }

    public Date getEchoEndTime() {
        return echoEndTime;
    }

    public void setEchoEndTime(Date echoEndTime) {
        this.echoEndTime = echoEndTime;
    }

    public Integer getEchoCounter() {
        return echoCounter;
    }

    public void setEchoCounter(Integer echoCounter) {
        this.echoCounter = echoCounter;
    }

    public Long getCreateEmp() {
        return createEmp;
    }

    public void setCreateEmp(Long createEmp) {
        this.createEmp = createEmp;
    }

    public String getCreateEmpName() {
        return createEmpName;
    }

    public void setCreateEmpName(String createEmpName) {
        this.createEmpName = createEmpName;
    }

    public Long getCreateOrg() {
        return createOrg;
    }

    public void setCreateOrg(Long createOrg) {
        this.createOrg = createOrg;
    }

    public String getCreateOrgId() {
        return createOrgId;
    }

    public void setCreateOrgId(String createOrgId) {
        this.createOrgId = createOrgId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Long getDomainId() {
        return domainId;
    }

    public void setDomainId(Long domainId) {
        this.domainId = domainId;
    }

    public String getRemindType() {
        return remindType;
    }

    public void setRemindType(String remindType) {
        this.remindType = remindType;
    }

    public String getSaveFileName() {
        return saveFileName;
    }

    public void setSaveFileName(String saveFileName) {
        this.saveFileName = saveFileName;
    }

    public String getRealFileName() {
        return realFileName;
    }

    public void setRealFileName(String realFileName) {
        this.realFileName = realFileName;
    }

    public Double getEmpDutyLevel() {
        return empDutyLevel;
    }

    public void setEmpDutyLevel(Double empDutyLevel) {
        this.empDutyLevel = empDutyLevel;
    }

    public Double getUserOrderCode() {
        return userOrderCode;
    }

    public void setUserOrderCode(Double userOrderCode) {
        this.userOrderCode = userOrderCode;
    }
}
