/*
 * Holds one report with its author, routing and attachment fields, plus its per-reader leader
 * rows. saveWorkReport reads sendType and reportReaderId to create those rows. Deleting a report
 * removes the leader, postil and transmit rows that point at it before removing this row.
 */
package com.cytenia.ezoffice.workmanager.workreport.po;

import com.cytenia.ezoffice.projectmanager.po.ProjectPO;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

/**
 * 工作汇报（周报、月报与其他汇报）
 */
public class WorkReportPO implements Serializable {
    /**
     * Generated when saveWorkReport saves the row, then returned to the caller inside "true_<id>".
     * Child rows reference it as report.id.
     */
    private Long id;
    private String reportTitle;
    private Byte reportType;
    private String reportCourse;
    private Date reportTime;
    private Date reortUpdateTime;
    private Long templateId;
    /**
     * Separate from reportReaderId. The save logic reads only the id string.
     */
    private String reportReader;
    /**
     * Reader ids joined as $id$ pairs, such as "$12$$34$". When sendType is "1", saveWorkReport
     * creates one leader row per id. Any other shape makes Long.valueOf throw during the save.
     */
    private String reportReaderId;
    /**
     * Compared as a string. Only exactly "1" produces leader rows; any other value, null included,
     * saves the report alone.
     */
    private String sendType;
    private String previousReport;
    private String nextReport;
    private String reportRemark;
    private String accessoryName;
    private String accessorySaveName;
    private Long empId;
    private String reportEmpName;
    private String reportJob;
    private String reportDepart;
    private String reportOrgID;
    /**
     * updateReportHadRead sets this Byte flag to 1. The code here writes no other value to it.
     */
    private Byte hadRead;
    /**
     * Copied into each new leader row's rlDomainId at save.
     */
    private Long reportDomainId;
    private ProjectPO project;
    /**
     * Set of WorkReportLeaderPO rows. loadWorkReport loads it before closing the session, so code
     * can still iterate it on a returned report.
     */
    private Set reportLeader;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getReportTitle() {
        return reportTitle;
    }

    public void setReportTitle(String reportTitle) {
        this.reportTitle = reportTitle;
    }

    public Byte getReportType() {
        return reportType;
    }

    public void setReportType(Byte reportType) {
        this.reportType = reportType;
    }

    public String getReportCourse() {
        return reportCourse;
    }

    public void setReportCourse(String reportCourse) {
        this.reportCourse = reportCourse;
    }

    public Date getReportTime() {
        return reportTime;
    }

    public void setReportTime(Date reportTime) {
        this.reportTime = reportTime;
    }

    public Date getReortUpdateTime() {
        return reortUpdateTime;
    }

    public void setReortUpdateTime(Date reortUpdateTime) {
        this.reortUpdateTime = reortUpdateTime;
    }

    public Long getTemplateId() {
        return templateId;
    }

    public void setTemplateId(Long templateId) {
        this.templateId = templateId;
    }

    public String getReportReader() {
        return reportReader;
    }

    public void setReportReader(String reportReader) {
        this.reportReader = reportReader;
    }

    public String getReportReaderId() {
        return reportReaderId;
    }

    public void setReportReaderId(String reportReaderId) {
        this.reportReaderId = reportReaderId;
    }

    public String getSendType() {
        return sendType;
    }

    public void setSendType(String sendType) {
        this.sendType = sendType;
    }

    public String getPreviousReport() {
        return previousReport;
    }

    public void setPreviousReport(String previousReport) {
        this.previousReport = previousReport;
    }

    public String getNextReport() {
        return nextReport;
    }

    public void setNextReport(String nextReport) {
        this.nextReport = nextReport;
    }

    public String getReportRemark() {
        return reportRemark;
    }

    public void setReportRemark(String reportRemark) {
        this.reportRemark = reportRemark;
    }

    public String getAccessoryName() {
        return accessoryName;
    }

    public void setAccessoryName(String accessoryName) {
        this.accessoryName = accessoryName;
    }

    public String getAccessorySaveName() {
        return accessorySaveName;
    }

    public void setAccessorySaveName(String accessorySaveName) {
        this.accessorySaveName = accessorySaveName;
    }

    public Long getEmpId() {
        return empId;
    }

    public void setEmpId(Long empId) {
        this.empId = empId;
    }

    public String getReportEmpName() {
        return reportEmpName;
    }

    public void setReportEmpName(String reportEmpName) {
        this.reportEmpName = reportEmpName;
    }

    public String getReportJob() {
        return reportJob;
    }

    public void setReportJob(String reportJob) {
        this.reportJob = reportJob;
    }

    public String getReportDepart() {
        return reportDepart;
    }

    public void setReportDepart(String reportDepart) {
        this.reportDepart = reportDepart;
    }

    public String getReportOrgID() {
        return reportOrgID;
    }

    public void setReportOrgID(String reportOrgID) {
        this.reportOrgID = reportOrgID;
    }

    public Byte getHadRead() {
        return hadRead;
    }

    public void setHadRead(Byte hadRead) {
        this.hadRead = hadRead;
    }

    public Long getReportDomainId() {
        return reportDomainId;
    }

    public void setReportDomainId(Long reportDomainId) {
        this.reportDomainId = reportDomainId;
    }

    public ProjectPO getProject() {
        return project;
    }

    public void setProject(ProjectPO project) {
        this.project = project;
    }

    /**
     * Returns the held set itself, so changes made through it affect the report's own collection.
     */
    public Set getReportLeader() {
        return reportLeader;
    }

    public void setReportLeader(Set reportLeader) {
        this.reportLeader = reportLeader;
    }
}
