/*
 * Serializable entity for one duty-schedule entry: a person on a date under a plan, with optional
 * message and event ids. Identity is plandetailid alone. It drives equals and hashCode, which in
 * turn decide membership in KeepWatchPlanPO's detail set. The entry can point back to its
 * KeepWatchPlanPO through keepWatchPlan, while planid stores the plan id separately. Nothing keeps
 * those two in step, so callers must set both.
 */
package com.cytenia.ezoffice.keepwatchplan.po;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 守望排班明细
 */

public class KeepWatchPlanDetailPO implements Serializable {


    /**
     * 计划明细ID
     */
    private Long plandetailid;
    /**
     * 计划ID
     */
    private Long planid;
    /**
     * 计划备注
     */
    private String planmemo;
    /**
     * 计划人员ID
     */
    private String planuserid;
    /**
     * 计划人员名称
     */
    private String planusername;
    /**
     * 计划日期
     */
    private Date plandate;
    /**
     * 消息ID
     */
    private Long messageid;
    /**
     * 日程ID
     */
    private Long eventid;
    /**
     * 守望主题对象
     */
    private KeepWatchPlanPO keepWatchPlan;

    public void setPlandetailid(final Long plandetailid) {
        this.plandetailid = plandetailid;
    }

    public Long getPlandetailid() {
        return this.plandetailid;
    }

    /**
     * Compares only plandetailid. Two entries whose ids are both null count as equal, so a HashSet
     * holding them keeps just the first one added.
     */
    public boolean equals(final Object other) {
        if (!(other instanceof KeepWatchPlanDetailPO)) {
            return false;
        }
        final KeepWatchPlanDetailPO castOther = (KeepWatchPlanDetailPO) other;
        return new EqualsBuilder().append(this.getPlandetailid(), castOther
                .getPlandetailid()).isEquals();
    }

    /**
     * Hashes only plandetailid and never touches keepWatchPlan. Hashing a detail therefore never
     * recurses into the plan and its detail set. Changing plandetailid after the entry is in a
     * hash set leaves it filed under its old hash.
     */
    public int hashCode() {
        return new HashCodeBuilder().append(this.getPlandetailid())
                .toHashCode();
    }

    public String toString() {
        return new ToStringBuilder(this).append("planID",
                this.getPlandetailid()).toString();
    }


    /**
     * Fills six of the nine fields. messageid, eventid and keepWatchPlan stay null until their
     * setters run. Note the argument order: date comes before user id and name.
     */
    public KeepWatchPlanDetailPO(Long planDetailID, Long planID, Date planDate,
            String planUserID, String planUserName, String planMemo) {
        this.plandetailid = planDetailID;
        this.planid = planID;
        this.plandate = planDate;
        this.planuserid = planUserID;
        this.planusername = planUserName;
        this.planmemo = planMemo;
    }

    /**
     * Leaves every field null, so equals and hashCode treat the instance as id-less until
     * setPlandetailid is called.
     */
    public KeepWatchPlanDetailPO() {
    }

    public Long getEventid() {
        return eventid;
    }


    public KeepWatchPlanPO getKeepWatchPlan() {
        return keepWatchPlan;
    }


    public Long getMessageid() {
        return messageid;
    }


    public Date getPlandate() {
        return plandate;
    }


    public Long getPlanid() {
        return planid;
    }


    public String getPlanmemo() {
        return planmemo;
    }



    public String getPlanuserid() {
        return planuserid;
    }


    public String getPlanusername() {
        return planusername;
    }


    public void setEventid(Long eventid) {
        this.eventid = eventid;
    }


    public void setKeepWatchPlan(KeepWatchPlanPO keepWatchPlan) {
        this.keepWatchPlan = keepWatchPlan;
    }


    public void setMessageid(Long messageid) {
        this.messageid = messageid;
    }


    public void setPlandate(Date plandate) {
        this.plandate = plandate;
    }


    public void setPlanid(Long planid) {
        this.planid = planid;
    }


    public void setPlanmemo(String planmemo) {
        this.planmemo = planmemo;
    }


    public void setPlanuserid(String planuserid) {
        this.planuserid = planuserid;
    }


    public void setPlanusername(String planusername) {
        this.planusername = planusername;
    }


}
