/*
 * Serializable Hibernate value holder for one contact category row, with plain getters and setters
 * and no logic of its own. It reaches its contacts through the linkmen set and its parent only
 * through the numeric classParentId. Nothing here keeps classLevel, classOrderCode or
 * classIdString consistent with the parent; callers must set them.
 */
package com.cytenia.ezoffice.personalwork.person.po;

import java.io.Serializable;
import java.util.Set;

/**
 * 联系人类别（OA_LINKMANCLASS）：classType 0 为个人类别（新建时默认），1 为公共类别；classIdString 记录从根到本类别的 _排序码$id$ 路径。
 */
public class PersonClassPO implements Serializable {
    private Long id;
    private String className;
    private String classDescribe;
    /**
     * New instances start with classType 0, so a category saved without setting the type is stored
     * as type 0.
     */
    private Byte classType = Byte.valueOf((byte) 0);
    /**
     * The parent is held as a bare id, not an object reference, so walking up the tree takes one
     * lookup per level.
     */
    private Long classParentId;
    private Integer classOrderCode;
    private Integer classLevel;
    private String classIdString;
    private Long empId;
    private Long createdOrg;
    private String domainId;
    /**
     * Raw, untyped Set, so elements must be cast when they are read.
     */
    private Set linkmen;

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

    public String getClassDescribe() {
        return classDescribe;
    }

    public void setClassDescribe(String classDescribe) {
        this.classDescribe = classDescribe;
    }

    public Byte getClassType() {
        return classType;
    }

    /**
     * Passing null here replaces the 0 default, so the field can be null after this call.
     */
    public void setClassType(Byte classType) {
        this.classType = classType;
    }

    public Long getClassParentId() {
        return classParentId;
    }

    public void setClassParentId(Long classParentId) {
        this.classParentId = classParentId;
    }

    public Integer getClassOrderCode() {
        return classOrderCode;
    }

    public void setClassOrderCode(Integer classOrderCode) {
        this.classOrderCode = classOrderCode;
    }

    public Integer getClassLevel() {
        return classLevel;
    }

    public void setClassLevel(Integer classLevel) {
        this.classLevel = classLevel;
    }

    public String getClassIdString() {
        return classIdString;
    }

    public void setClassIdString(String classIdString) {
        this.classIdString = classIdString;
    }

    public Long getEmpId() {
        return empId;
    }

    public void setEmpId(Long empId) {
        this.empId = empId;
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

    /** The contacts filed under this class (PersonPO.linkManClass). */
    public Set getLinkmen() {
        return linkmen;
    }

    public void setLinkmen(Set linkmen) {
        this.linkmen = linkmen;
    }
}
