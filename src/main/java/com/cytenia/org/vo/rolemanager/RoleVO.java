/*
 * Holds one role as a mutable bean. It has text fields for its name and for how far it may be used
 * and scoped, flat id strings for the users, organisations, posts and groups it covers, the
 * creator's ids, and raw Sets for its employees and rights. No method derives one field from
 * another. An id string and its matching name string therefore stay consistent only if callers set
 * both.
 */
package com.cytenia.org.vo.rolemanager;

import java.io.Serializable;
import java.util.Set;

/**
 * A role: a named set of rights given to users, row of ORG_ROLE.
 */
public class RoleVO implements Serializable {

    private Long roleId;
    private String roleName;
    private String roleDescription;
    /**
     * roleUseRange and roleUseName are separate fields that nothing here links, so a caller who
     * changes one must set the other too.
     */
    private String roleUseRange;
    private String roleUseName;
    /**
     * The scope strings are plain text that no method here splits or validates; their format is
     * whatever the code filling them writes.
     */
    private String roleScopeType;
    private String roleScopeName;
    private String roleScopeUser;
    private String roleScopeOrg;
    private String roleScopeGroup;
    /**
     * roleUserId and roleUserName are likewise separate, and nothing here checks that the names
     * match the ids.
     */
    private String roleUserId;
    private String roleUserName;
    /**
     * The org, post and group id lists are single Strings rather than collections, so adding or
     * removing one id means rewriting the whole string.
     */
    private String roleOrgIds;
    private String rolePostIds;
    private String roleGroupIds;
    /**
     * Boxed Longs are null until set, and unboxing a null one into a long throws
     * NullPointerException.
     */
    private Long createdEmp;
    private Long createdOrg;
    private String domainId;
    private RoleClassVO classVO;
    /**
     * The raw Sets are stored and returned by reference. The getter hands out the live collection,
     * so changes through it alter this role, and the setter keeps the caller's Set rather than a
     * copy.
     */
    private Set employees;
    /**
     * This set and RightVO.role describe the same link from opposite sides, and nothing here
     * updates one when the other changes.
     */
    private Set rights;

    public Long getRoleId() {
        return roleId;
    }

    public void setRoleId(Long roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleDescription() {
        return roleDescription;
    }

    public void setRoleDescription(String roleDescription) {
        this.roleDescription = roleDescription;
    }

    public String getRoleUseRange() {
        return roleUseRange;
    }

    public void setRoleUseRange(String roleUseRange) {
        this.roleUseRange = roleUseRange;
    }

    public String getRoleUseName() {
        return roleUseName;
    }

    public void setRoleUseName(String roleUseName) {
        this.roleUseName = roleUseName;
    }

    public String getRoleScopeType() {
        return roleScopeType;
    }

    public void setRoleScopeType(String roleScopeType) {
        this.roleScopeType = roleScopeType;
    }

    public String getRoleScopeName() {
        return roleScopeName;
    }

    public void setRoleScopeName(String roleScopeName) {
        this.roleScopeName = roleScopeName;
    }

    public String getRoleScopeUser() {
        return roleScopeUser;
    }

    public void setRoleScopeUser(String roleScopeUser) {
        this.roleScopeUser = roleScopeUser;
    }

    public String getRoleScopeOrg() {
        return roleScopeOrg;
    }

    public void setRoleScopeOrg(String roleScopeOrg) {
        this.roleScopeOrg = roleScopeOrg;
    }

    public String getRoleScopeGroup() {
        return roleScopeGroup;
    }

    public void setRoleScopeGroup(String roleScopeGroup) {
        this.roleScopeGroup = roleScopeGroup;
    }

    public String getRoleUserId() {
        return roleUserId;
    }

    public void setRoleUserId(String roleUserId) {
        this.roleUserId = roleUserId;
    }

    public String getRoleUserName() {
        return roleUserName;
    }

    public void setRoleUserName(String roleUserName) {
        this.roleUserName = roleUserName;
    }

    public String getRoleOrgIds() {
        return roleOrgIds;
    }

    public void setRoleOrgIds(String roleOrgIds) {
        this.roleOrgIds = roleOrgIds;
    }

    public String getRolePostIds() {
        return rolePostIds;
    }

    public void setRolePostIds(String rolePostIds) {
        this.rolePostIds = rolePostIds;
    }

    public String getRoleGroupIds() {
        return roleGroupIds;
    }

    public void setRoleGroupIds(String roleGroupIds) {
        this.roleGroupIds = roleGroupIds;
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

    public String getDomainId() {
        return domainId;
    }

    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }

    public RoleClassVO getClassVO() {
        return classVO;
    }

    public void setClassVO(RoleClassVO classVO) {
        this.classVO = classVO;
    }

    public Set getEmployees() {
        return employees;
    }

    public void setEmployees(Set employees) {
        this.employees = employees;
    }

    public Set getRights() {
        return rights;
    }

    public void setRights(Set rights) {
        this.rights = rights;
    }
}
