/*
 * Work-proxy record moved between WorkProxyEJBBean and the database: the bean copies the editable
 * fields on update, fills createEmpId on add when it is empty, and turns proxyState from 1 to 0
 * once endTime is reached.
 */
package com.cytenia.ezoffice.personalwork.setup.po;

import java.io.Serializable;
import java.util.Date;

/**
 * 工作代理（oa_workproxy）：beginTime 到 endTime 之间，proxyState 为 1 时由 proxyEmpId 代 empId 办理流程。
 */
public class WorkProxyPO implements Serializable {
    private Long id;
    private Long empId;
    private String empName;
    private Long proxyEmpId;
    private String proxyEmpName;
    private Date beginTime;
    /**
     * setUnavailableProxy compares this with the current time using <=, so an end time equal to
     * now already ends the proxy.
     */
    private Date endTime;
    /**
     * A row left at 1 after its end time stays active until setUnavailableProxy runs.
     */
    private Byte proxyState;
    private String proxyAllProcess;
    /**
     * A String, unlike the Long empId and proxyEmpId; add copies the caller's userId string into
     * it when it is null.
     */
    private String createEmpId;
    private String createEmpName;
    /**
     * WorkProxyEJBBean never sets this, and update leaves it and the creator fields untouched.
     */
    private Date createTime;
    private String domainId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getEmpId() {
        return empId;
    }

    public void setEmpId(Long empId) {
        this.empId = empId;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public Long getProxyEmpId() {
        return proxyEmpId;
    }

    public void setProxyEmpId(Long proxyEmpId) {
        this.proxyEmpId = proxyEmpId;
    }

    public String getProxyEmpName() {
        return proxyEmpName;
    }

    public void setProxyEmpName(String proxyEmpName) {
        this.proxyEmpName = proxyEmpName;
    }

    public Date getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(Date beginTime) {
        this.beginTime = beginTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public Byte getProxyState() {
        return proxyState;
    }

    public void setProxyState(Byte proxyState) {
        this.proxyState = proxyState;
    }

    public String getProxyAllProcess() {
        return proxyAllProcess;
    }

    public void setProxyAllProcess(String proxyAllProcess) {
        this.proxyAllProcess = proxyAllProcess;
    }

    public String getCreateEmpId() {
        return createEmpId;
    }

    public void setCreateEmpId(String createEmpId) {
        this.createEmpId = createEmpId;
    }

    public String getCreateEmpName() {
        return createEmpName;
    }

    public void setCreateEmpName(String createEmpName) {
        this.createEmpName = createEmpName;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getDomainId() {
        return domainId;
    }

    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }
}
