/*
 * Holds one comment on a report: the commenter's id, name and sign, the text, grading strings,
 * time, status and domain. It is written through WorkreportDAO.saveWorkReportPostil.
 * batchDeleteWorkReport removes it by its report's id before deleting the report.
 */
package com.cytenia.ezoffice.workmanager.workreport.po;

import java.io.Serializable;
import java.util.Date;

/**
 * 领导对工作汇报的批示
 */
public class WorkReportPostilPO implements Serializable {
    private Long id;
    /**
     * The delete query follows this link as "po.report.id". Rows for a report are removed before
     * the report row.
     */
    private WorkReportPO report;
    /**
     * The accessors are spelled getPostilEmpID and setPostilEmpID, with a capital ID, and property
     * names must match exactly.
     */
    private Long postilEmpID;
    private String postilEmpName;
    private String postilEmpSign;
    private String postilContent;
    private String nextWorkClew;
    private String grade;
    private String postilResult;
    private String postilGrade;
    private Date postilTime;
    /**
     * An Integer, so an unset status stays null rather than 0. The accessor names use a lower-case
     * s, which any mapping or page must match.
     */
    private Integer postilstatus;
    private Long postilDomainId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public WorkReportPO getReport() {
        return report;
    }

    public void setReport(WorkReportPO report) {
        this.report = report;
    }

    public Long getPostilEmpID() {
        return postilEmpID;
    }

    public void setPostilEmpID(Long postilEmpID) {
        this.postilEmpID = postilEmpID;
    }

    public String getPostilEmpName() {
        return postilEmpName;
    }

    public void setPostilEmpName(String postilEmpName) {
        this.postilEmpName = postilEmpName;
    }

    public String getPostilEmpSign() {
        return postilEmpSign;
    }

    public void setPostilEmpSign(String postilEmpSign) {
        this.postilEmpSign = postilEmpSign;
    }

    public String getPostilContent() {
        return postilContent;
    }

    public void setPostilContent(String postilContent) {
        this.postilContent = postilContent;
    }

    public String getNextWorkClew() {
        return nextWorkClew;
    }

    public void setNextWorkClew(String nextWorkClew) {
        this.nextWorkClew = nextWorkClew;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getPostilResult() {
        return postilResult;
    }

    public void setPostilResult(String postilResult) {
        this.postilResult = postilResult;
    }

    public String getPostilGrade() {
        return postilGrade;
    }

    public void setPostilGrade(String postilGrade) {
        this.postilGrade = postilGrade;
    }

    public Date getPostilTime() {
        return postilTime;
    }

    public void setPostilTime(Date postilTime) {
        this.postilTime = postilTime;
    }

    public Integer getPostilstatus() {
        return postilstatus;
    }

    public void setPostilstatus(Integer postilstatus) {
        this.postilstatus = postilstatus;
    }

    public Long getPostilDomainId() {
        return postilDomainId;
    }

    public void setPostilDomainId(Long postilDomainId) {
        this.postilDomainId = postilDomainId;
    }
}
