/*
 * Carries one leader's schedule entry as a serializable bean. It holds the leader, the date and
 * content, a day type, the creator and the creator's organisation, the creation date and a leader
 * type. Objects are built either empty or through the full constructor, then filled or changed
 * through plain setters. The event id is the only numeric id; the leader, creator and organisation
 * ids are held as strings.
 */
package com.cytenia.ezoffice.workmanager.event.po;

import java.io.Serializable;
import java.util.Date;

/* *
 * <p>Description: 领导日程信息类</p>
 */
public class OaLeaderEventPO implements Serializable {
	//Fields
    /**
     * 日程Id
     */
    private Long eventId;

    /**
     * 日程领导名称
     */
    private String leaderName;

    /**
     * 日程领导Id
     */
    private String leaderId;

    /**
     * 领导日程日期
     */
    private Date eventDate;

    /**
     * 日程内容
     */
    private String eventContent;

    /**
     * 日程日期类型
     */
    private String dayType;

    /**
     * 日程创建人名称
     */
    private String createEmp;

    /**
     * 日程创建人Id
     */
    private String createEmpId;

    /**
     * 日程创建所在组织
     */
    private String createOrg;

    /**
     * 日程创建所在组织Id
     */
    private String createOrgId;

    /**
     * 日程创建日期
     */
    private Date createdate;

    /**
     * 领导类型
     */
    private String leaderType;

    /**
     * Fills every field except eventId, which stays null until setEventId is called, so an entry
     * made here has no id yet. Arguments are stored as given, with no null or range checks, and
     * the two Date arguments are kept as the caller's own objects.
     */
    public OaLeaderEventPO(String leaderName, String leaderId, Date eventDate, String eventContent, String dayType,
            String createEmp, String createEmpId, String createOrg, String createOrgId, Date createdate,
            String leaderType) {
        this.leaderName = leaderName;
        this.leaderId = leaderId;
        this.eventDate = eventDate;
        this.eventContent = eventContent;
        this.dayType = dayType;
        this.createEmp = createEmp;
        this.createEmpId = createEmpId;
        this.createOrg = createOrg;
        this.createOrgId = createOrgId;
        this.createdate = createdate;
        this.leaderType = leaderType;
    }

    /**
     * Leaves every field null, to be filled through the setters.
     */
    public OaLeaderEventPO() {
    }

    public String getCreateEmp() {
        return createEmp;
    }

    public String getCreateEmpId() {
        return createEmpId;
    }

    public String getCreateOrg() {
        return createOrg;
    }

    public String getCreateOrgId() {
        return createOrgId;
    }

    public Date getCreatedate() {
        return createdate;
    }

    public String getDayType() {
        return dayType;
    }

    public String getEventContent() {
        return eventContent;
    }

    /**
     * Returns the stored Date itself rather than a copy, so changing it changes this entry's event
     * date.
     */
    public Date getEventDate() {
        return eventDate;
    }

    public Long getEventId() {
        return eventId;
    }

    public String getLeaderId() {
        return leaderId;
    }

    public String getLeaderName() {
        return leaderName;
    }

    public String getLeaderType() {
        return leaderType;
    }

    public void setCreateEmp(String createEmp) {
        this.createEmp = createEmp;
    }

    public void setCreateEmpId(String createEmpId) {
        this.createEmpId = createEmpId;
    }

    public void setCreateOrg(String createOrg) {
        this.createOrg = createOrg;
    }

    public void setCreateOrgId(String createOrgId) {
        this.createOrgId = createOrgId;
    }

    public void setCreatedate(Date createdate) {
        this.createdate = createdate;
    }

    public void setDayType(String dayType) {
        this.dayType = dayType;
    }

    public void setEventContent(String eventContent) {
        this.eventContent = eventContent;
    }

    public void setEventDate(Date eventDate) {
        this.eventDate = eventDate;
    }

    /**
     * This setter is the only way to give an id to an entry built with either constructor.
     */
    public void setEventId(Long eventId) {
        this.eventId = eventId;
    }

    public void setLeaderId(String leaderId) {
        this.leaderId = leaderId;
    }

    public void setLeaderName(String leaderName) {
        this.leaderName = leaderName;
    }

    public void setLeaderType(String leaderType) {
        this.leaderType = leaderType;
    }
}
