/*
 * Holds one serializable record that pairs an "inner" person with a "look" person, along with its
 * creating organisation, its creating employee and a view-range code. Each person is kept under
 * four separate strings: id, user id, user name and display name. Access is through plain getters
 * and setters that neither validate nor copy, so any string field reads null until it is set.
 */
package com.cytenia.ezoffice.personalwork.person.po;

import java.io.Serializable;

public class PersonSetUp implements Serializable {
    /**
     * This is a primitive long, so a record whose id was never set reads 0 rather than null.
     */
    private long id;
    private String createOrg;

    /**
     * Nothing in this class links the inner-person fields to one another, so callers must set all
     * four together to keep them consistent.
     */
    private String innerPersonUserName;
    private String innerPersonName;
    private String innerPersonId;

    /**
     * The look-person fields stand apart from one another in the same way, including the user id
     * declared further down.
     */
    private String lookPersonUserName;
    private String lookPersonName;
    private String lookPersonId;
    private String createEmp;
    private String lookPersonUserId;
    private String innerPersonUserId;
    /** 查看范围：0 全部，1 本组织，2 指定的人员（innerPersonId） */
    private String orgRange;


    public String getCreateEmp() {
        return createEmp;
    }

    public String getCreateOrg() {
        return createOrg;
    }

    public long getId() {
        return id;
    }

    public String getInnerPersonId() {
        return innerPersonId;
    }

    public String getInnerPersonName() {
        return innerPersonName;
    }

    public String getInnerPersonUserId() {
        return innerPersonUserId;
    }

    public String getInnerPersonUserName() {
        return innerPersonUserName;
    }

    public String getLookPersonId() {
        return lookPersonId;
    }

    public String getLookPersonName() {
        return lookPersonName;
    }

    public String getLookPersonUserId() {
        return lookPersonUserId;
    }

    public String getLookPersonUserName() {
        return lookPersonUserName;
    }

    public void setCreateEmp(String createEmp) {
        this.createEmp = createEmp;
    }

    public void setCreateOrg(String createOrg) {
        this.createOrg = createOrg;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setInnerPersonId(String innerPersonId) {
        this.innerPersonId = innerPersonId;
    }

    public void setInnerPersonName(String innerPersonName) {
        this.innerPersonName = innerPersonName;
    }

    public void setInnerPersonUserId(String innerPersonUserId) {
        this.innerPersonUserId = innerPersonUserId;
    }

    public void setInnerPersonUserName(String innerPersonUserName) {
        this.innerPersonUserName = innerPersonUserName;
    }

    public void setLookPersonId(String lookPersonId) {
        this.lookPersonId = lookPersonId;
    }

    public void setLookPersonName(String lookPersonName) {
        this.lookPersonName = lookPersonName;
    }

    public void setLookPersonUserId(String lookPersonUserId) {
        this.lookPersonUserId = lookPersonUserId;
    }

    public void setLookPersonUserName(String lookPersonUserName) {
        this.lookPersonUserName = lookPersonUserName;
    }

    public String getOrgRange() {
        return orgRange;
    }

    /**
     * Any string is stored unchecked, including null or values outside the documented codes.
     */
    public void setOrgRange(String orgRange) {
        this.orgRange = orgRange;
    }
}
