/*
 * Holds one named employee status, who created it, from which organisation, a standby string and
 * the creation date, all through plain getters and setters. The full constructor sets every field
 * except statusId, which stays null until setStatusId is called. No equals or hashCode is defined,
 * so instances compare by reference.
 */
package com.cytenia.ezoffice.personalwork.setup.po;

import java.io.Serializable;
import java.util.Date;

public class OaEmployeeStatusPO
    implements Serializable {
    /**
     * Takes the creator and organisation identifiers as Strings rather than numbers and assigns
     * each argument to its field unchecked, so nulls are stored as given.
     */
    public OaEmployeeStatusPO(String statusName, String createemp, String createempid,
                              String createorg, String createorgid, String standbyStr,
                              Date createdate) {
        this.statusName = statusName;
        this.createemp = createemp;
        this.createempid = createempid;
        this.createorg = createorg;
        this.createorgid = createorgid;
        this.standbyStr = standbyStr;
        this.createdate = createdate;
    }

    public OaEmployeeStatusPO() {
    }

    /**
     * A boxed Long, so null marks a status that has no id yet, and code that unboxes it must check
     * for null first.
     */
    private Long statusId; //状态ID
    private String statusName; ///状态名称
    private String createemp; //创建人员
    private String createempid; //创建人员ID
    private String createorg; //创建部门
    private String createorgid; //创建部门ID
    private String standbyStr; //创建域ID
    private Date createdate; //创建日期

    public Date getCreatedate() {
        return createdate;
    }


    public String getCreateemp() {
        return createemp;
    }

    public String getCreateempid() {
        return createempid;
    }

    public String getCreateorg() {
        return createorg;
    }

    public String getCreateorgid() {
        return createorgid;
    }

    public String getStandbyStr() {
        return standbyStr;
    }

    public Long getStatusId() {
        return statusId;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setCreatedate(Date createdate) {
        this.createdate = createdate;
    }
    public void setCreateemp(String createemp) {
        this.createemp = createemp;
    }

    public void setCreateempid(String createempid) {
        this.createempid = createempid;
    }

    public void setCreateorg(String createorg) {
        this.createorg = createorg;
    }

    public void setCreateorgid(String createorgid) {
        this.createorgid = createorgid;
    }

    public void setStandbyStr(String standbyStr) {
        this.standbyStr = standbyStr;
    }

    public void setStatusId(Long statusId) {
        this.statusId = statusId;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }
}
