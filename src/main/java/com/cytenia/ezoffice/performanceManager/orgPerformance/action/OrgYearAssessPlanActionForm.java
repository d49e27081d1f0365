/*
 * Carries the department yearly assessment plan fields from a Struts form as plain strings, which
 * OrgYearAssessPlanAction copies into PerfOrgYearAssessPlanPO on add and update.
 */
package com.cytenia.ezoffice.performanceManager.orgPerformance.action;

import org.apache.struts.action.ActionForm;

/**部门绩效方案ActionForm*/
public class OrgYearAssessPlanActionForm extends ActionForm {
    /**
     * Only update reads this, parsing it with new Long, so an edit form must post a numeric id.
     */
    private String planId;   //考评方案ID--主键ID
    private String assessYear;   //考评年度
    private String planName;   //考评方案名称
    /**
     * Both add and update parse this with new Long, so it must hold a whole number or the request
     * fails with NumberFormatException.
     */
    private String assessType;   //考评方式
    /**
     * Passed to the PO unchanged; neither this form nor the action splits it or checks that it
     * lines up with orgNameString.
     */
    private String orgIdString;   //考评部门ID串，逗号分隔
    private String orgNameString;   //考评部门名称串，逗号分隔
    /**
     * Read only on update; add ignores it and stores 0.
     */
    private String statusFlag;   //状态标志  1-已发布  0-未发布
    private String userId;
    private String userName;
    private String orgId;
    private String orgName;
    /**
     * Kept as text; on add the action stamps the PO with the current time instead of reading this
     * value.
     */
    private String createDate;   //创建日期
    
    public String getOrgName() {
        return orgName;
    }

    public String getAssessType() {
        return assessType;
    }

    public String getStatusFlag() {
        return statusFlag;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getAssessYear() {
        return assessYear;
    }

    public String getOrgIdString() {
        return orgIdString;
    }

    public String getUserId() {
        return userId;
    }

    public String getPlanId() {
        return planId;
    }

    public String getPlanName() {
        return planName;
    }

    public String getOrgNameString() {
        return orgNameString;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setAssessType(String assessType) {
        this.assessType = assessType;
    }

    public void setStatusFlag(String statusFlag) {
        this.statusFlag = statusFlag;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setAssessYear(String assessYear) {
        this.assessYear = assessYear;
    }

    public void setOrgIdString(String orgIdString) {
        this.orgIdString = orgIdString;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public void setOrgNameString(String orgNameString) {
        this.orgNameString = orgNameString;
    }
    
    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getUserName() {
        return userName;
    }
}
