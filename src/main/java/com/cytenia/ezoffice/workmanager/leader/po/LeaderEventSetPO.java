/*
 * Pairs a leader with an operator as a serializable bean of plain getters and setters, together
 * with the creator's id, name and organisation and the creation time. The leader id is a String
 * while the operator id is a Long. This class checks nothing and enforces no uniqueness, so
 * duplicate pairs are possible unless the storing code prevents them.
 */
package com.cytenia.ezoffice.workmanager.leader.po;

import java.io.Serializable;
import java.util.Date;

/**
 * 领导日程设置（领导与操作人）
 */
public class LeaderEventSetPO implements Serializable {
    private Long setId;
    /**
     * The leader's id and name are independent Strings. The accessor names repeat the field
     * spelling exactly, and code that reflects on property names depends on that.
     */
    private String learderId;
    private String learderName;
    /**
     * A Long, unlike the String leader id above, so the two sides of the pair use different id
     * types.
     */
    private Long operateId;
    private String operateName;
    private Long domainId;
    private Date createTime;
    private Long createEmpId;
    private String createEmpName;
    private String createEmpOrgId;

    public Long getSetId() {
        return setId;
    }

    public void setSetId(Long setId) {
        this.setId = setId;
    }

    public String getLearderId() {
        return learderId;
    }

    public void setLearderId(String learderId) {
        this.learderId = learderId;
    }

    public String getLearderName() {
        return learderName;
    }

    public void setLearderName(String learderName) {
        this.learderName = learderName;
    }

    public Long getOperateId() {
        return operateId;
    }

    public void setOperateId(Long operateId) {
        this.operateId = operateId;
    }

    public String getOperateName() {
        return operateName;
    }

    public void setOperateName(String operateName) {
        this.operateName = operateName;
    }

    public Long getDomainId() {
        return domainId;
    }

    public void setDomainId(Long domainId) {
        this.domainId = domainId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Long getCreateEmpId() {
        return createEmpId;
    }

    public void setCreateEmpId(Long createEmpId) {
        this.createEmpId = createEmpId;
    }

    public String getCreateEmpName() {
        return createEmpName;
    }

    public void setCreateEmpName(String createEmpName) {
        this.createEmpName = createEmpName;
    }

    public String getCreateEmpOrgId() {
        return createEmpOrgId;
    }

    public void setCreateEmpOrgId(String createEmpOrgId) {
        this.createEmpOrgId = createEmpOrgId;
    }
}
