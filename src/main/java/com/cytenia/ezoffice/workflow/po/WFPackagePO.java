/*
 * Stores one package row's values in a mutable, serializable bean whose accessors only pass
 * references in and out. Wrapper types let the id, sort, creator fields and date stay null until
 * set, while moduleId is a primitive that reads 0 until set.
 */
package com.cytenia.ezoffice.workflow.po;

import java.util.Date;

/**
 * A process category of a workflow module (table wf_package).
 */
public class WFPackagePO implements java.io.Serializable {
    /**
     * Null until assigned. Compare package ids with equals, since == on separately boxed Long
     * values such as 1000 can be false.
     */
    private Long wfPackageId;
    private String packageName;
    private String packageDescription;
    private String packageCode;
    /**
     * Because this is an int, an unset module reads 0. The Integer sort beside it can instead be
     * null, and unboxing a null sort throws NullPointerException.
     */
    private int moduleId;
    private Integer sort;
    private String domainId;
    private Long createdEmp;
    private Long createdOrg;
    private Date packageCreatedDate;

    public Long getWfPackageId() {
        return wfPackageId;
    }

    public void setWfPackageId(Long wfPackageId) {
        this.wfPackageId = wfPackageId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageDescription() {
        return packageDescription;
    }

    public void setPackageDescription(String packageDescription) {
        this.packageDescription = packageDescription;
    }

    public String getPackageCode() {
        return packageCode;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }

    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public String getDomainId() {
        return domainId;
    }

    public void setDomainId(String domainId) {
        this.domainId = domainId;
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

    /**
     * Returns the stored Date itself, so calling setTime on the result also changes this package's
     * creation date.
     */
    public Date getPackageCreatedDate() {
        return packageCreatedDate;
    }

    public void setPackageCreatedDate(Date packageCreatedDate) {
        this.packageCreatedDate = packageCreatedDate;
    }
}
