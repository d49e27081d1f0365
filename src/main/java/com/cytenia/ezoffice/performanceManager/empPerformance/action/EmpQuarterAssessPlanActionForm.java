/*
 * A Struts form bean that holds the raw string values posted for a quarterly assessment plan.
 * EmpQuarterAssessPlanAction reads these values and parses planId, processId, assessQuarter and
 * statusFlag to Long itself.
 */
package com.cytenia.ezoffice.performanceManager.empPerformance.action;

import org.apache.struts.action.ActionForm;

public class EmpQuarterAssessPlanActionForm extends ActionForm {
    private String planId;
    private String assessYear;
    /**
     * Kept as a string here, but the action parses it with new Long when saving. assessYear is
     * copied as is.
     */
    private String assessQuarter;
    private String planName;
    private String processId;
	private String userIdString;
	private String userNameString;
    /**
     * Read only by the update action; the add action always sets status 0 instead.
     */
    private String statusFlag;
    /**
     * The add and update actions never read userId, userName, orgId, orgName or createDate. They
     * take the creator from the session and the date from the clock.
     */
    private String userId;
    private String userName;
    private String orgId;
    private String orgName;
    private String createDate;
	public String getOrgName() {
		return orgName;
	}
	public String getCreateDate() {
		return createDate;
	}
	public String getStatusFlag() {
		return statusFlag;
	}
	public String getAssessYear() {
		return assessYear;
	}
	public String getOrgId() {
		return orgId;
	}
	public String getPlanName() {
		return planName;
	}
	public String getUserIdString() {
		return userIdString;
	}
	public String getAssessQuarter() {
		return assessQuarter;
	}
	public String getUserId() {
		return userId;
	}
	public String getPlanId() {
		return planId;
	}
	public String getUserNameString() {
		return userNameString;
	}
	public String getUserName() {
		return userName;
	}
	public void setProcessId(String processId) {
		this.processId = processId;
	}
	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public void setStatusFlag(String statusFlag) {
		this.statusFlag = statusFlag;
	}
	public void setAssessYear(String assessYear) {
		this.assessYear = assessYear;
	}
	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}
	public void setPlanName(String planName) {
		this.planName = planName;
	}
	public void setUserIdString(String userIdString) {
		this.userIdString = userIdString;
	}
	public void setAssessQuarter(String assessQuarter) {
		this.assessQuarter = assessQuarter;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setPlanId(String planId) {
		this.planId = planId;
	}
	public void setUserNameString(String userNameString) {
		this.userNameString = userNameString;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getProcessId() {
		return processId;
	}

}
