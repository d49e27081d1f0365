/*
 * Records one forwarding of a report: from one employee (Long id and name) to a target held as
 * text, with a reason and time. saveWorkReportTransmit stores the object as given.
 * batchDeleteWorkReport removes these rows by report id before removing the report.
 */
package com.cytenia.ezoffice.workmanager.workreport.po;

import java.io.Serializable;
import java.util.Date;

/**
 * 工作汇报的转发记录
 */
public class WorkReportTransmitPO implements Serializable {
    private Long id;
    /**
     * Deleting a report finds these rows through this link.
     */
    private WorkReportPO report;
    private Long transFromEMP;
    private String transFromEMPName;
    /**
     * A String, unlike the Long transFromEMP. The code here does not parse it.
     */
    private String transToEMP;
    private String transToEMPName;
    private String transReason;
    private Date transTime;
    /**
     * Named domain here, unlike the ...DomainId fields on the other report records.
     */
    private Long domain;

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

    public Long getTransFromEMP() {
        return transFromEMP;
    }

    public void setTransFromEMP(Long transFromEMP) {
        this.transFromEMP = transFromEMP;
    }

    public String getTransFromEMPName() {
        return transFromEMPName;
    }

    public void setTransFromEMPName(String transFromEMPName) {
        this.transFromEMPName = transFromEMPName;
    }

    public String getTransToEMP() {
        return transToEMP;
    }

    public void setTransToEMP(String transToEMP) {
        this.transToEMP = transToEMP;
    }

    public String getTransToEMPName() {
        return transToEMPName;
    }

    public void setTransToEMPName(String transToEMPName) {
        this.transToEMPName = transToEMPName;
    }

    public String getTransReason() {
        return transReason;
    }

    public void setTransReason(String transReason) {
        this.transReason = transReason;
    }

    public Date getTransTime() {
        return transTime;
    }

    public void setTransTime(Date transTime) {
        this.transTime = transTime;
    }

    public Long getDomain() {
        return domain;
    }

    public void setDomain(Long domain) {
        this.domain = domain;
    }
}
