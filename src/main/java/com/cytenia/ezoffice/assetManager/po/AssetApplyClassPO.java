/*
 * Holds one apply class as a serializable bean with its name, creator user and department IDs
 * (Long) and scope ID (String) and name, all set and read through plain accessors, with
 * applyClassId as the sole value behind equals and hashCode.
 */
package com.cytenia.ezoffice.assetManager.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class AssetApplyClassPO implements Serializable {

    
    /**
     * Stays null until setApplyClassId is called; while null, equals treats this object as equal
     * to every other instance whose id is also null.
     */
    private Long applyClassId;
    //类型名称
    private String applyClassName;

    private Long createUserId;
    //部门ID
    private Long createOrgId;
    //域ID
    private String scopeId;
    //域名称
    private String scopeName;


    public Long getApplyClassId() {
        return applyClassId;
    }

    public void setApplyClassName(String applyClassName) {
        this.applyClassName = applyClassName;
    }


    public void setApplyClassId(Long applyClassId) {
        this.applyClassId = applyClassId;
    }

    public void setCreateOrgId(Long createOrgId) {
        this.createOrgId = createOrgId;
    }

    public void setCreateUserId(Long createUserId) {
        this.createUserId = createUserId;
    }

    public void setScopeId(String scopeId) {
        this.scopeId = scopeId;
    }

    public void setScopeName(String scopeName) {
        this.scopeName = scopeName;
    }

    public String getApplyClassName() {
        return applyClassName;
    }

    public Long getCreateOrgId() {
        return createOrgId;
    }

    public Long getCreateUserId() {
        return createUserId;
    }

    public String getScopeId() {
        return scopeId;
    }

    public String getScopeName() {
        return scopeName;
    }

    public boolean equals(Object other) {
        if ( !(other instanceof AssetApplyClassPO) ) return false;
        AssetApplyClassPO castOther = (AssetApplyClassPO) other;
        return new EqualsBuilder().append(this.getApplyClassId(), castOther.getApplyClassId()).isEquals();
    }

    /**
     * Mirrors equals by hashing applyClassId only; an id of 1 gives 17 * 37 + 1 = 630.
     */
    public int hashCode() {
        return new HashCodeBuilder().append(this.getApplyClassId()).toHashCode();
    }
}
