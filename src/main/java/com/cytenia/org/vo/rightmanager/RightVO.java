/*
 * Holds one right as a mutable bean made of text fields, a scope flag, a domain id, and two raw
 * Sets that link it to RightScopeVO objects and to roles. addRightScopes is the only logic: it
 * grows the scope set in place. setRightScopes stores the caller's own Set reference, so later
 * additions land in that caller's collection too.
 */
package com.cytenia.org.vo.rightmanager;

import java.io.Serializable;
import java.util.Set;

/**
 * A right (operation on a module), row of ORG_RIGHT; rightCode reads "type*class*operation", e.g. "00*01*01".
 */
public class RightVO implements Serializable {

    private Long rightId;
    private String rightName;
    private String rightType;
    private String rightClass;
    private Integer rightHasScope;
    /**
     * Boxed Integer, so the value may be null, and unboxing it to int then throws
     * NullPointerException.
     */
    private String rightSelectRange;
    private String rightDescription;
    private String rightCode;
    private String domainId;
    /**
     * Raw Set, so the compiler checks no element type and readers must cast; addRightScopes itself
     * only ever adds RightScopeVO objects.
     */
    private Set rightScopes;
    /** The roles that hold this right (ORG_ROLE_RIGHT, RoleVO.rights seen from here). */
    private Set role;

    public Long getRightId() {
        return rightId;
    }

    public void setRightId(Long rightId) {
        this.rightId = rightId;
    }

    public String getRightName() {
        return rightName;
    }

    public void setRightName(String rightName) {
        this.rightName = rightName;
    }

    public String getRightType() {
        return rightType;
    }

    public void setRightType(String rightType) {
        this.rightType = rightType;
    }

    public String getRightClass() {
        return rightClass;
    }

    public void setRightClass(String rightClass) {
        this.rightClass = rightClass;
    }

    public Integer getRightHasScope() {
        return rightHasScope;
    }

    public void setRightHasScope(Integer rightHasScope) {
        this.rightHasScope = rightHasScope;
    }

    public String getRightSelectRange() {
        return rightSelectRange;
    }

    public void setRightSelectRange(String rightSelectRange) {
        this.rightSelectRange = rightSelectRange;
    }

    public String getRightDescription() {
        return rightDescription;
    }

    public void setRightDescription(String rightDescription) {
        this.rightDescription = rightDescription;
    }

    public String getRightCode() {
        return rightCode;
    }

    public void setRightCode(String rightCode) {
        this.rightCode = rightCode;
    }

    public String getDomainId() {
        return domainId;
    }

    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }

    public Set getRightScopes() {
        return rightScopes;
    }

    public void setRightScopes(Set rightScopes) {
        this.rightScopes = rightScopes;
    }

    /** Adds a scope to this right's scopes (the set is created on first use). */
    public void addRightScopes(com.cytenia.org.vo.rolemanager.RightScopeVO rightScope) {
        // Creating the set lazily lets a right that has no scopes yet accept its first add instead
        // of throwing NullPointerException.
        if (rightScopes == null) {
            rightScopes = new java.util.HashSet();
        }
        // HashSet relies on RightScopeVO's equals and hashCode, which that class leaves as Object
        // identity. Adding the same object twice keeps one entry, but two distinct objects with
        // the same rightScopeId are both kept. The scope's own right field is not set here, so
        // callers must keep both sides in step.
        rightScopes.add(rightScope);
    }

    public Set getRole() {
        return role;
    }

    public void setRole(Set role) {
        this.role = role;
    }
}
