/*
 * Holds a record's identity, owner, creator and description as Serializable bean properties with
 * plain accessors; nothing is validated or derived.
 */
package com.cytenia.ezoffice.workflow.vo;

import java.util.Date;

public class PackageVO implements java.io.Serializable {
    /**
     * createdDate is a mutable java.util.Date stored by reference. The setter keeps the caller's
     * object and the getter returns it, so changing that Date later also changes this bean.
     */
    private Date createdDate;
    private long createdEmp;
    private long createdOrg;
    private String description;
    private String domainId;
    /**
     * id is a Long that stays null until set. createdEmp, createdOrg and moduleId are primitives
     * that read 0 when never set, so for them 0 and unset cannot be told apart.
     */
    private Long id;
    private int moduleId;
    private String name;
    private String packageCode;

    public Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    public long getCreatedEmp() {
        return createdEmp;
    }

    public void setCreatedEmp(long createdEmp) {
        this.createdEmp = createdEmp;
    }

    public long getCreatedOrg() {
        return createdOrg;
    }

    public void setCreatedOrg(long createdOrg) {
        this.createdOrg = createdOrg;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDomainId() {
        return domainId;
    }

    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageCode() {
        return packageCode;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }
}
