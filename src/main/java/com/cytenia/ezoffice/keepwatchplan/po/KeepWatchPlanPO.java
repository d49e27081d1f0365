/*
 * Serializable entity for one month's duty plan: month, creator org, times, contact data, reminder
 * settings and memo, plus a set of KeepWatchPlanDetailPO entries. Identity is planid alone, used
 * by equals, hashCode and toString. The detail set starts as an empty HashSet in both
 * constructors. Its membership depends on each detail's plandetailid, so detail ids should be set
 * before details are added. Other fields are plain properties without checks.
 */
package com.cytenia.ezoffice.keepwatchplan.po;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 守望排班
 */

public class KeepWatchPlanPO implements Serializable {
    
    /**
     * 计划ID
     */
    private Long planid;
    /**
     * 计划月份
     */
    private String planmonth;
    /**
     * 计划创建者所在机构
     */
    private Long planorg;
    /**
     * 计划创建时间
     */
    private Long plantime;
    /**
     * 计划联系电话
     */
    private String plantelephone;
    /**
     * 计划地址
     */
    private String planaddress;
    /**
     * 计划提醒时间
     */
    private Integer planremindtime;
    /**
     * 计划以何种方式提醒
     */
    private String planremindmode;
    /**
     * 计划备注
     */
    private String planmemo;

    /**
     * 计划开始时间
     */
    private Integer planbegintime;
    
    /**
     * 计划结束时间
     */
    private Integer planendtime;
    
    /**
     * Raw Set of detail entries, non-null from construction until setKeepWatchPlanDetail stores
     * something else. Membership follows KeepWatchPlanDetailPO.equals, so details with the same
     * plandetailid, including two nulls, collapse into one element. Adding a detail here does not
     * set that detail's keepWatchPlan or planid.
     */
    private Set keepWatchPlanDetail = new HashSet();

    public void setPlanid(final Long planid) {
        this.planid = planid;
    }

    public Long getPlanid() {
        return this.planid;
    }

    /**
     * Compares only planid; two plans with null planid are equal. hashCode below hashes the same
     * single value, so the pair stays consistent.
     */
    public boolean equals(final Object other) {
        if (!(other instanceof KeepWatchPlanPO)) {
            return false;
        }
        final KeepWatchPlanPO castOther = (KeepWatchPlanPO) other;
        return new EqualsBuilder().append(this.getPlanid(), castOther
                .getPlanid()).isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder().append(this.getPlanid())
                .toHashCode();
    }

    public String toString() {
        return new ToStringBuilder(this).append("planID",
                this.getPlanid()).toString();
    }


    public KeepWatchPlanPO(){
        
    }

    /**
     * Sets seven fields. planorg, plantime, planbegintime and planendtime stay null, and the
     * detail set is the empty HashSet from the field initializer.
     */
    public KeepWatchPlanPO(Long planID, String planMonth,
            String planAddress, String plantelephone, Integer planRemindTime, 
            String planRemindMode, String planMemo) {
        this.planid = planID;
        this.planmonth = planMonth;
        this.planaddress = planAddress;
        this.plantelephone = plantelephone;
        this.planremindtime = planRemindTime;
        this.planremindmode = planRemindMode;
        this.planmemo = planMemo;
    }
    public Integer getPlanbegintime() {
        return planbegintime;
    }

    public Integer getPlanendtime() {
        return planendtime;
    }

    public void setPlanbegintime(Integer planbegintime) {
        this.planbegintime = planbegintime;
    }

    public void setPlanendtime(Integer planendtime) {
        this.planendtime = planendtime;
    }

    public String getPlanaddress() {
        return planaddress;
    }



    public String getPlanmemo() {
        return planmemo;
    }


    public String getPlanmonth() {
        return planmonth;
    }


    public Long getPlanorg() {
        return planorg;
    }




    public String getPlanremindmode() {
        return planremindmode;
    }


    public Integer getPlanremindtime() {
        return planremindtime;
    }




    public String getPlantelephone() {
        return plantelephone;
    }


    public Long getPlantime() {
        return plantime;
    }


    public void setPlanaddress(String planaddress) {
        this.planaddress = planaddress;
    }


    public void setPlanmemo(String planmemo) {
        this.planmemo = planmemo;
    }


    public void setPlanmonth(String planmonth) {
        this.planmonth = planmonth;
    }


    public void setPlanorg(Long planorg) {
        this.planorg = planorg;
    }




    public void setPlanremindmode(String planremindmode) {
        this.planremindmode = planremindmode;
    }


    public void setPlanremindtime(Integer planremindtime) {
        this.planremindtime = planremindtime;
    }


    public void setPlantelephone(String plantelephone) {
        this.plantelephone = plantelephone;
    }


    public void setPlantime(Long plantime) {
        this.plantime = plantime;
    }


    /**
     * Returns the live set, not a copy. Adding or removing through the result changes this plan's
     * details directly.
     */
    public Set getKeepWatchPlanDetail() {
        return keepWatchPlanDetail;
    }


    /**
     * Replaces the set reference as given. Passing null makes getKeepWatchPlanDetail return null,
     * and later use of its result then throws NullPointerException.
     */
    public void setKeepWatchPlanDetail(Set keepWatchPlanDetail) {
        this.keepWatchPlanDetail = keepWatchPlanDetail;
    }
}
