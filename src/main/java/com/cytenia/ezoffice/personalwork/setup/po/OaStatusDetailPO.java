/*
 * Holds one dated entry with a status id kept as a String, a start and end time, and the same
 * creator, organisation, standby and creation-date fields as OaEmployeeStatusPO. Values come in
 * through the full constructor or the setters, and the constructor leaves detailId null. No equals
 * or hashCode is defined, so two objects with the same detailId are still unequal under equals.
 */
package com.cytenia.ezoffice.personalwork.setup.po;

import java.io.Serializable;
import java.util.Date;

public class OaStatusDetailPO  implements Serializable {
    /**
     * Assigns each argument as given, with no check that startdatetime comes before enddatetime or
     * that either is non-null.
     */
    public OaStatusDetailPO(String statusId, Date startdatetime,
Date enddatetime, String createemp, String createempid,String createorg, String createorgid, String standbyStr, Date createdate) {
        this.statusId = statusId;
        this.startdatetime = startdatetime;
        this.enddatetime = enddatetime;
        this.createemp = createemp;
        this.createempid = createempid;
        this.createorg = createorg;
        this.createorgid = createorgid;
        this.standbyStr = standbyStr;
        this.createdate = createdate;
    }
    public OaStatusDetailPO() {
    }

    /**
     * A boxed Long, so null means no id has been assigned yet; only setDetailId fills it.
     */
    private Long detailId; //状态明细ID
    /**
     * Held as a String here, while OaEmployeeStatusPO keeps its statusId as a Long, so comparing
     * the two needs a conversion such as Long.valueOf.
     */
    private String  statusId; //员工状态ID
    private Date startdatetime; //员工状态开始时间
    private Date enddatetime; //员工状态结束时间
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

    public Long getDetailId() {
        return detailId;
    }

    public Date getEnddatetime() {
        return enddatetime;
    }

    public String getStandbyStr() {
        return standbyStr;
    }

    public Date getStartdatetime() {
        return startdatetime;
    }

    public String getStatusId() {
        return statusId;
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

    public void setDetailId(Long detailId) {
        this.detailId = detailId;
    }

    public void setEnddatetime(Date enddatetime) {
        this.enddatetime = enddatetime;
    }

    public void setStandbyStr(String standbyStr) {
        this.standbyStr = standbyStr;
    }

    public void setStartdatetime(Date startdatetime) {
        this.startdatetime = startdatetime;
    }

    public void setStatusId(String statusId) {
        this.statusId = statusId;
    }
}
