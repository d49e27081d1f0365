/*
 * Carries one menu set, with its name, column count, display mode, visibility scope, sort order,
 * creator data and domain, as a serializable bean of getters and setters with no logic.
 * PortalLayoutPO and PortalMenuPO hold references to instances of it, so when several of them
 * share one instance, a change made through any holder is seen by all the others. equals and
 * hashCode are not overridden, so sets compare by identity.
 */
package com.cytenia.ezoffice.portal.po;

import java.io.Serializable;
import java.util.Date;

public class PortalMenuSetPO implements Serializable {
    private Long id;//ID
    private String solutionName; //名称
    /**
     * Integer, so it can be null, and nothing here rejects zero or negative values; code using it
     * as a column count must guard against null and values below 1.
     */
    private Integer menuColumns; //显示列数
    private String menuShowType; //显示方式
    /**
     * The scope name and the three id strings are set separately and never parsed or cross-checked
     * here, so they stay consistent only if the writer sets them together.
     */
    private String scopeName; //栏目套应用范围
    private String scopeUserIds; //人员ID
    private String scopeOrgIds; //单位ID
    private String scopeGroupIds; //组ID
    private Integer sortNo;//排序
    private Long createUserId;//创建人
    private Date createDate;//创建时间
    private Long createOrgId;//创建部门Id
    private Long domainId;//栏目域ID
    
    public Date getCreateDate() {
        return createDate;
    }
    public Long getCreateOrgId() {
        return createOrgId;
    }
    public Long getCreateUserId() {
        return createUserId;
    }
    public Long getDomainId() {
        return domainId;
    }
    public Long getId() {
        return id;
    }
    public Integer getMenuColumns() {
        return menuColumns;
    }
    public String getMenuShowType() {
        return menuShowType;
    }
    public String getScopeGroupIds() {
        return scopeGroupIds;
    }
    public String getScopeName() {
        return scopeName;
    }
    public String getScopeOrgIds() {
        return scopeOrgIds;
    }
    public String getScopeUserIds() {
        return scopeUserIds;
    }
    public String getSolutionName() {
        return solutionName;
    }
    public Integer getSortNo() {
        return sortNo;
    }
    /**
     * Keeps the caller's Date object rather than a copy, so later changes to that Date alter this
     * set's creation date.
     */
    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }
    public void setCreateOrgId(Long createOrgId) {
        this.createOrgId = createOrgId;
    }
    public void setCreateUserId(Long createUserId) {
        this.createUserId = createUserId;
    }
    public void setDomainId(Long domainId) {
        this.domainId = domainId;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public void setMenuColumns(Integer menuColumns) {
        this.menuColumns = menuColumns;
    }
    public void setMenuShowType(String menuShowType) {
        this.menuShowType = menuShowType;
    }
    public void setScopeGroupIds(String scopeGroupIds) {
        this.scopeGroupIds = scopeGroupIds;
    }
    public void setScopeName(String scopeName) {
        this.scopeName = scopeName;
    }
    public void setScopeOrgIds(String scopeOrgIds) {
        this.scopeOrgIds = scopeOrgIds;
    }
    public void setScopeUserIds(String scopeUserIds) {
        this.scopeUserIds = scopeUserIds;
    }
    public void setSolutionName(String solutionName) {
        this.solutionName = solutionName;
    }
    public void setSortNo(Integer sortNo) {
        this.sortNo = sortNo;
    }
    
    
}
