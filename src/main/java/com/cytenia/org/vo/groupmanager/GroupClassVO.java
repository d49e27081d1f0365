/*
 * A plain bean for one category of groups, with no logic; GroupVO holds it through classVO.
 */
package com.cytenia.org.vo.groupmanager;

import java.io.Serializable;

/**
 * A class (category) of groups, row of ORG_GROUP_CLASS.
 */
public class GroupClassVO implements Serializable {

    /**
     * Database key of the class row.
     */
    private Long id;
    private String className;
    private String classDescription;
    /**
     * An Integer, so null means no order has been set, which is not the same as zero.
     */
    private Integer sortNo;
    /**
     * The creator is recorded as organisation and user ids only.
     */
    private Long createOrgId;
    private Long createUserId;
    /**
     * A Long here, while GroupVO keeps domainId as a String, so compare the two by value, not by
     * type.
     */
    private Long domainId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassDescription() {
        return classDescription;
    }

    public void setClassDescription(String classDescription) {
        this.classDescription = classDescription;
    }

    public Integer getSortNo() {
        return sortNo;
    }

    public void setSortNo(Integer sortNo) {
        this.sortNo = sortNo;
    }

    public Long getCreateOrgId() {
        return createOrgId;
    }

    public void setCreateOrgId(Long createOrgId) {
        this.createOrgId = createOrgId;
    }

    public Long getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(Long createUserId) {
        this.createUserId = createUserId;
    }

    public Long getDomainId() {
        return domainId;
    }

    public void setDomainId(Long domainId) {
        this.domainId = domainId;
    }
}
