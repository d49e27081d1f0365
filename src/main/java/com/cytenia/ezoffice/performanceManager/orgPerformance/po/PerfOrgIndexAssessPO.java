/*
 * Holds one assessment record tied to an index and a plan, as boxed fields with getters and
 * setters and no logic. The eleven-argument constructor fills every field except assessId and
 * remark, which stay null until their setters run. The empty constructor leaves all thirteen
 * fields null.
 */
package com.cytenia.ezoffice.performanceManager.orgPerformance.po;

import java.io.Serializable;
import java.util.Date;

public class PerfOrgIndexAssessPO implements Serializable{
	/**
	 * Neither constructor gives this a value; only setAssessId does.
	 */
	private Long assessId; 
	private Long indexId;	     	
	private Long planId;	      
	/**
	 * startDate and endDate are stored as given. Nothing checks that one comes before the other or
	 * that either is non-null, and the Date references are kept rather than copied.
	 */
	private Date startDate; 
	private Date endDate;
	private String assessName;
    /**
     * Not a constructor parameter, so a remark has to be added with setRemark after the object is
     * built.
     */
    private String remark;
    private Long orgId;
    private Long statusFlag;
    private String orgName;   
    private Long userId;    
    private String userName;
    private Date createDate; 

	/**
	 * assessName comes last here although it is the sixth declared field, so calls must follow
	 * this parameter order rather than the field order.
	 */
	public PerfOrgIndexAssessPO(Long indexId, Long planId,
			Date startDate, Date endDate, Long statusFlag, Long userId,
			String userName, Long orgId, String orgName, Date createDate,String assessName) {
		super();
		this.indexId = indexId;
		this.planId = planId;
		this.startDate = startDate;
		this.endDate = endDate;
		this.statusFlag = statusFlag;
		this.userId = userId;
		this.userName = userName;
		this.orgId = orgId;
		this.orgName = orgName;
		this.createDate = createDate;
		this.assessName = assessName;
	}

	public Long getAssessId() {
		return assessId;
	}

	public String getAssessName() {
		return assessName;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public Long getIndexId() {
		return indexId;
	}

	public Long getOrgId() {
		return orgId;
	}

	public String getOrgName() {
		return orgName;
	}

	public Long getPlanId() {
		return planId;
	}

	public String getRemark() {
		return remark;
	}

	public Date getStartDate() {
		return startDate;
	}

	public Long getStatusFlag() {
		return statusFlag;
	}

	public Long getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setAssessId(Long assessId) {
		this.assessId = assessId;
	}

	public void setAssessName(String assessName) {
		this.assessName = assessName;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public void setIndexId(Long indexId) {
		this.indexId = indexId;
	}

	public void setOrgId(Long orgId) {
		this.orgId = orgId;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public void setPlanId(Long planId) {
		this.planId = planId;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public void setStatusFlag(Long statusFlag) {
		this.statusFlag = statusFlag;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public PerfOrgIndexAssessPO(){
		
	}
}
