/*
 * Holds one work log record as a serializable bean. WorkLogEJBBean saves it whole, loads it by
 * logId, and on update copies only the form's content fields onto the stored copy. Fields the
 * update never touches keep whatever was set when the log was first saved: logWriteDate, empName,
 * createdEmp, createdOrg, the two domain ids, hadread, leader_bj and dailyId. The project is held
 * both as a ProjectPO link and as separate name, code and task fields, and the update sets these
 * independently.
 */
package com.cytenia.ezoffice.workmanager.worklog.po;

import java.io.Serializable;
import java.util.Date;

import com.cytenia.ezoffice.projectmanager.po.ProjectPO;

/**
 * 工作日志
 */
public class WorkLogPO implements Serializable {
    /**
     * Key for every load in WorkLogEJBBean and for the po.logId delete query; updateMyWorkLog
     * reads it from the submitted object to find the stored one.
     */
    private Long logId;
    /**
     * A null here on an update keeps the stored date.
     */
    private Date logDate;
    private Date logWriteDate;
    private String logType;
    private String startPeriod;
    private String endPeriod;
    private String logContent;
    private String logRemark;
    private String logResult;
    /**
     * As with logDate, a null value on update leaves the stored hours unchanged.
     */
    private Float manHour;
    private String weather;
    /**
     * Copied as submitted on update, null included, with no check against project.
     */
    private String projectName;
    private String projectCode;
    private Long projectTaskId;
    /**
     * Replaced on each update from the projectId string and cleared when that string is empty;
     * loadWorkLog initializes it so it can be read after the session closes.
     */
    private ProjectPO project;
    private String empName;
    private Long createdEmp;
    private Long createdOrg;
    private Long logDomainId;
    private Long domainId;
    /**
     * updateWorkLogIsViewed sets this to "1"; no shown code sets any other value.
     */
    private String hadread;
    private Integer leader_bj;
    private String dailyId;

    public Long getLogId() {
        return logId;
    }

    public void setLogId(Long logId) {
        this.logId = logId;
    }

    public Date getLogDate() {
        return logDate;
    }

    public void setLogDate(Date logDate) {
        this.logDate = logDate;
    }

    public Date getLogWriteDate() {
        return logWriteDate;
    }

    public void setLogWriteDate(Date logWriteDate) {
        this.logWriteDate = logWriteDate;
    }

    public String getLogType() {
        return logType;
    }

    public void setLogType(String logType) {
        this.logType = logType;
    }

    public String getStartPeriod() {
        return startPeriod;
    }

    public void setStartPeriod(String startPeriod) {
        this.startPeriod = startPeriod;
    }

    public String getEndPeriod() {
        return endPeriod;
    }

    public void setEndPeriod(String endPeriod) {
        this.endPeriod = endPeriod;
    }

    public String getLogContent() {
        return logContent;
    }

    public void setLogContent(String logContent) {
        this.logContent = logContent;
    }

    public String getLogRemark() {
        return logRemark;
    }

    public void setLogRemark(String logRemark) {
        this.logRemark = logRemark;
    }

    public String getLogResult() {
        return logResult;
    }

    public void setLogResult(String logResult) {
        this.logResult = logResult;
    }

    public Float getManHour() {
        return manHour;
    }

    public void setManHour(Float manHour) {
        this.manHour = manHour;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectCode() {
        return projectCode;
    }

    public void setProjectCode(String projectCode) {
        this.projectCode = projectCode;
    }

    public Long getProjectTaskId() {
        return projectTaskId;
    }

    public void setProjectTaskId(Long projectTaskId) {
        this.projectTaskId = projectTaskId;
    }

    public ProjectPO getProject() {
        return project;
    }

    public void setProject(ProjectPO project) {
        this.project = project;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public Long getCreatedEmp() {
        return createdEmp;
    }

    public void setCreatedEmp(Long createdEmp) {
        this.createdEmp = createdEmp;
    }

    public Long getCreatedOrg() {
        return createdOrg;
    }

    public void setCreatedOrg(Long createdOrg) {
        this.createdOrg = createdOrg;
    }

    public Long getLogDomainId() {
        return logDomainId;
    }

    public void setLogDomainId(Long logDomainId) {
        this.logDomainId = logDomainId;
    }

    public Long getDomainId() {
        return domainId;
    }

    public void setDomainId(Long domainId) {
        this.domainId = domainId;
    }

    public String getHadread() {
        return hadread;
    }

    public void setHadread(String hadread) {
        this.hadread = hadread;
    }

    public Integer getLeader_bj() {
        return leader_bj;
    }

    public void setLeader_bj(Integer leader_bj) {
        this.leader_bj = leader_bj;
    }

    public String getDailyId() {
        return dailyId;
    }

    public void setDailyId(String dailyId) {
        this.dailyId = dailyId;
    }
}
