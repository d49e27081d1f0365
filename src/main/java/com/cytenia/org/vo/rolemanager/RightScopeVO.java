/*
 * Holds one scope grant as a mutable bean that links an EmployeeVO and a RightVO, together with a
 * type code and the id-list strings that a listed scope uses. No method here parses those strings
 * or checks them against the type, so the class is passive state that other code reads and writes.
 */
package com.cytenia.org.vo.rolemanager;

import com.cytenia.org.vo.rightmanager.RightVO;
import com.cytenia.org.vo.usermanager.EmployeeVO;
import java.io.Serializable;

/**
 * The scope a user holds a right in, row of ORG_RIGHTSCOPE. Type 0 all, 1 own records, 2 own organisation and its juniors, 3 own organisation, 4 the organisations ("*id*"), users ("$id$") and groups ("@id@") listed.
 */
public class RightScopeVO implements Serializable {

    private Long rightScopeId;
    /**
     * Primitive short, so a fresh object reads type 0 and never null; 0 is also a listed type, so
     * an unset scope and a type-0 scope look the same.
     */
    private short rightScopeType;
    /**
     * The scope, user and group strings are stored exactly as given; nothing here adds or checks
     * their delimiters.
     */
    private String rightScopeScope;
    private String rightScopeUser;
    private String rightScopeGroup;
    private String rightScope;
    private String domainId;
    /**
     * These references are independent of RightVO.rightScopes and EmployeeVO.rightScopes, so
     * setting one side does not update the other.
     */
    private EmployeeVO employee;
    private RightVO right;

    public Long getRightScopeId() {
        return rightScopeId;
    }

    public void setRightScopeId(Long rightScopeId) {
        this.rightScopeId = rightScopeId;
    }

    public short getRightScopeType() {
        return rightScopeType;
    }

    public void setRightScopeType(short rightScopeType) {
        this.rightScopeType = rightScopeType;
    }

    public String getRightScopeScope() {
        return rightScopeScope;
    }

    public void setRightScopeScope(String rightScopeScope) {
        this.rightScopeScope = rightScopeScope;
    }

    public String getRightScopeUser() {
        return rightScopeUser;
    }

    public void setRightScopeUser(String rightScopeUser) {
        this.rightScopeUser = rightScopeUser;
    }

    public String getRightScopeGroup() {
        return rightScopeGroup;
    }

    public void setRightScopeGroup(String rightScopeGroup) {
        this.rightScopeGroup = rightScopeGroup;
    }

    public String getRightScope() {
        return rightScope;
    }

    public void setRightScope(String rightScope) {
        this.rightScope = rightScope;
    }

    public String getDomainId() {
        return domainId;
    }

    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }

    public EmployeeVO getEmployee() {
        return employee;
    }

    public void setEmployee(EmployeeVO employee) {
        this.employee = employee;
    }

    public RightVO getRight() {
        return right;
    }

    public void setRight(RightVO right) {
        this.right = right;
    }
}
