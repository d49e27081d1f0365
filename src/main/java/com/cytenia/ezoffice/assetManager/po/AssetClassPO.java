/*
 * Holds one asset class as a serializable bean with its code, name, remark, creator user and
 * department IDs and scope ID and name, all reached through plain accessors, with classId as the
 * sole value behind equals and hashCode.
 */
package com.cytenia.ezoffice.assetManager.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class AssetClassPO implements Serializable {
    /**
     * Null until setClassId is called, and two classes with null ids compare equal.
     */
    private Long classId;
    private String className;
    private String classCode;
    private String classRemark;
    private Long createUserId;
    private Long createOrgId;
    /**
     * The scope ID is a String while the creator IDs are Long; scopeId and scopeName are set
     * independently.
     */
    private String scopeName;
    private String scopeId;

    public String getClassCode(){
        return classCode;
    }

    public String getClassName(){
        return className;
    }



    public void setClassRemark(String classRemark) {
        this.classRemark = classRemark;
    }

    public void setClassCode(String classCode){
        this.classCode = classCode;
    }
    public void setClassName(String className){
        this.className = className;
    }

    public void setClassId(Long classId) {
        this.classId = classId;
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

    public String getClassRemark() {
        return classRemark;
    }

    public Long getClassId() {
        return classId;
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
        if ( !(other instanceof AssetClassPO) ) return false;
        AssetClassPO castOther = (AssetClassPO) other;
        return new EqualsBuilder().append(this.getClassId(), castOther.getClassId()).isEquals();
    }

    /**
     * Hashes classId alone so equal classes share a hash; an id of 2 gives 17 * 37 + 2 = 631.
     */
    public int hashCode() {
        return new HashCodeBuilder().append(this.getClassId()).toHashCode();
    }

}
