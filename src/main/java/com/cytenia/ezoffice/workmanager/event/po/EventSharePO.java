/*
 * Records one share of an owner's schedule events: the record id, the id and name of the person
 * shared with, the granted right as a string, and the owner's id, each behind a plain getter and
 * setter.
 */
package com.cytenia.ezoffice.workmanager.event.po;

import java.io.Serializable;

/**
 *
 * <p>Description: 日程事件共享类</p>
 */
public class EventSharePO implements Serializable {
    /**
     * 相应记录Id
     */
    private Long id;

    /**
     * 共享人员Id
     */
    private String shareEmpId;

    /**
     * 共享人员姓名
     */
    private String shareEmpName;

    /**
     * 共享权限
     */
    private String shareRight;

    /**
     * 拥有事件的人员Id
     */
    private Long empId;

    public Long getEmpId() {
        return empId;
    }

    public Long getId() {
        return id;
    }

    public String getShareEmpId() {
        return shareEmpId;
    }

    public String getShareEmpName() {
        return shareEmpName;
    }

    public String getShareRight() {
        return shareRight;
    }

    public void setEmpId(Long empId) {
        this.empId = empId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * The shared person's id is a String while the owner's id in empId is a Long, so convert one
     * of them before comparing the two.
     */
    public void setShareEmpId(String shareEmpId) {
        this.shareEmpId = shareEmpId;
    }

    public void setShareEmpName(String shareEmpName) {
        this.shareEmpName = shareEmpName;
    }

    public void setShareRight(String shareRight) {
        this.shareRight = shareRight;
    }
}
