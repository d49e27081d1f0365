/*
 * Holds one reader's copy of a report. saveWorkReport creates it with hadRead 0, the report's
 * domain and the reader's employee id. updateReportIHadRead sets hadRead to 1 by this row's own
 * id.
 */
package com.cytenia.ezoffice.workmanager.workreport.po;

import java.io.Serializable;

/**
 * 工作汇报的阅读领导（每位领导一行，记录是否已阅）
 */
public class WorkReportLeaderPO implements Serializable {
    private Long id;
    /**
     * saveWorkReport fills this association, not reportId. Deleting a report removes this row
     * through report.id.
     */
    private WorkReportPO report;
    private Long reportId;
    private Long empId;
    private Byte hadRead;
    private Long rlDomainId;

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

    public Long getReportId() {
        return reportId;
    }

    public void setReportId(Long reportId) {
        this.reportId = reportId;
    }

    public Long getEmpId() {
        return empId;
    }

    public void setEmpId(Long empId) {
        this.empId = empId;
    }

    public Byte getHadRead() {
        return hadRead;
    }

    public void setHadRead(Byte hadRead) {
        this.hadRead = hadRead;
    }

    public Long getRlDomainId() {
        return rlDomainId;
    }

    public void setRlDomainId(Long rlDomainId) {
        this.rlDomainId = rlDomainId;
    }
}
