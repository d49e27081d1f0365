/*
 * Holds one view's settings: its name and type, the scope the view covers and the scope allowed to
 * use it, each kept as a raw id string, a display name and separate user, organization and group
 * id strings. Identity rests on id alone: equals and hashCode read only getId, so two instances
 * with the same id match whatever their other fields hold.
 */
package com.cytenia.ezoffice.information.infomanager.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Every field is a plain string or Long with no parsing or checks, so whatever format the scope
 * strings carry is set and read by callers.
 */
public class InforViewScopePO implements Serializable {
    /**
     * Any subclass instance passes the instanceof test, and two unsaved objects whose ids are both
     * null compare equal, because EqualsBuilder treats a null pair as equal.
     */
    public boolean equals(Object other) {
        if (!(other instanceof InforViewScopePO)) {
            return false;
        }
        InforViewScopePO castOther = (InforViewScopePO) other;
        return new EqualsBuilder()
                .append(this.getId(), castOther.getId())
                .isEquals();
    }

    /**
     * Hashes the same single field that equals compares, which keeps equal objects on equal hash
     * codes; a null id hashes to 17 * 37 = 629 under the builder's default seeds.
     */
    public int hashCode() {
        return new HashCodeBuilder().append(getId()).toHashCode();
    }
    /**
     * ID
     */
    private Long id;

    /**
     * 域id
     */
    private Long domainId;

    /**
     * 视图名称
     */
    private String viewName;
    /**
     * 视图类型
     */
    private String viewType;
    /**
     * 视图范围
     */
    private String scopeIds;
    /**
     * 视图使用范围
     */
    private String rightScopeIds;

    /**
     * 用来显示的视图范围
     */
    private String scopeName;
    /**
     * 用来显示的视图使用的范围
     */
    private String rightScopeName;

    /**
     * These split user, organization and group fields are set on their own; no method here derives
     * them from scopeIds or rightScopeIds or keeps them in step.
     */
    private String scopeUserId;
    private String scopeOrgId;
    private String scopeGroupId;
    private String rightScopeUserId;
    private String rightScopeOrgId;
    private String rightScopeGroupId;

    public String getScopeUserId() {
        return scopeUserId;
    }

    public String getScopeOrgId() {
        return scopeOrgId;
    }

    public String getRightScopeUserId() {
        return rightScopeUserId;
    }

    public String getRightScopeOrgId() {
        return rightScopeOrgId;
    }

    public String getRightScopeName() {
        return rightScopeName;
    }

    /**
     * The only value used by equals and hashCode, so changing it while the object sits in a
     * hash-based set or map leaves it under the wrong bucket.
     */
    public Long getId() {
        return this.id;
    }

    public void setDomainId(final Long domainId) {
        this.domainId = domainId;
    }

    public void setScopeUserId(String scopeUserId) {
        this.scopeUserId = scopeUserId;
    }

    public void setScopeOrgId(String scopeOrgId) {
        this.scopeOrgId = scopeOrgId;
    }

    public void setRightScopeUserId(String rightScopeUserId) {
        this.rightScopeUserId = rightScopeUserId;
    }

    public void setRightScopeOrgId(String rightScopeOrgId) {
        this.rightScopeOrgId = rightScopeOrgId;
    }

    public void setRightScopeName(String rightScopeName) {
        this.rightScopeName = rightScopeName;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setScopeGroupId(String scopeGroupId) {
        this.scopeGroupId = scopeGroupId;
    }

    public void setRightScopeGroupId(String rightScopeGroupId) {
        this.rightScopeGroupId = rightScopeGroupId;
    }

    public void setViewName(final String viewName) {
        this.viewName = viewName;
    }

    public void setViewType(final String viewType) {
        this.viewType = viewType;
    }

    public void setScopeIds(final String scopeIds) {
        this.scopeIds = scopeIds;
    }

    public void setRightScopeIds(final String rightScopeIds) {
        this.rightScopeIds = rightScopeIds;
    }

    public void setScopeName(final String scopeName) {
        this.scopeName = scopeName;
    }

    public Long getDomainId() {
        return this.domainId;
    }

    public String getScopeGroupId() {
        return scopeGroupId;
    }

    public String getRightScopeGroupId() {
        return rightScopeGroupId;
    }

    public String getViewName() {
        return this.viewName;
    }

    public String getViewType() {
        return this.viewType;
    }

    public String getScopeIds() {
        return this.scopeIds;
    }

    public String getRightScopeIds() {
        return this.rightScopeIds;
    }

    public String getScopeName() {
        return this.scopeName;
    }

}
