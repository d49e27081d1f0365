/*
 * Holds seven nullable values for one print apply record, with plain accessors and no checks.
 */
package com.cytenia.ezoffice.workflow.po;

import java.util.Date;

public class WFPrintApplyPO implements java.io.Serializable {
    private Date applyTime;
    private String applyUserName;
    private Long empID;
    private String processName;
    /**
     * Null until set. Unboxing it to int at that point throws NullPointerException, so test for
     * null first.
     */
    private Integer status;
    private String title;
    private Long workID;

    /**
     * Returns the stored Date instance rather than a copy, so mutating it changes this record's
     * apply time.
     */
    public Date getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(Date applyTime) {
        this.applyTime = applyTime;
    }

    public String getApplyUserName() {
        return applyUserName;
    }

    public void setApplyUserName(String applyUserName) {
        this.applyUserName = applyUserName;
    }

    public Long getEmpID() {
        return empID;
    }

    public void setEmpID(Long empID) {
        this.empID = empID;
    }

    public String getProcessName() {
        return processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getWorkID() {
        return workID;
    }

    public void setWorkID(Long workID) {
        this.workID = workID;
    }
}
