/*
 * Holds one scoring record linking an assessment entry, a plan, an assessed person and a user id,
 * with a status flag, a percentage weight, the time of assessment and the creation time. It is
 * built by the eight-argument constructor, which leaves receiveId null, or by the empty
 * constructor plus setters.
 */
package com.cytenia.ezoffice.performanceManager.orgPerformance.po;

import java.io.Serializable;
import java.util.Date;

public class PerfOrgAssessPersonReceivePO implements Serializable{
	private Long receiveId;			//绩效考核人员打分ID
	private Long assessId;			//绩效考核指标ID
	private Long planId; 			//绩效考核人员打分-计划ID
	private Long personId; 			//被考人ID
	private Long userId;
	/**
	 * A Long code whose values are not defined in this class; it is null when the object is built
	 * through the empty constructor.
	 */
	private Long statusFlag;		//状态
	/**
	 * A Double share. Nothing here caps it at 100 or checks that the shares for one person add up.
	 */
	private Double rightWeight;		//考核人所占百分比
	/**
	 * assessDate and createDate are kept separately. The constructor takes assessDate before
	 * createDate, and since both are Date, swapping them still compiles.
	 */
	private Date assessDate;		// 考核时间
	private Date createDate;		//创建日期
	
	public PerfOrgAssessPersonReceivePO(
			Long assessId,
			Long planId,
			Long personId,
			Long userId,
			Long statusFlag,
			Double rightWeight,
			Date assessDate,
			Date createDate
			){
		this.assessId=assessId;		//绩效考核指标ID
		this.planId=planId ; 			//绩效考核人员打分-计划ID
		this.personId=personId; 			//被考人ID
		this.userId=userId;
		this.statusFlag=statusFlag;		//状态
		this.rightWeight=rightWeight;		//考核人所占百分比
		this.assessDate=assessDate;		// 考核时间
		this.createDate=createDate;		//创建日期
	}
	public PerfOrgAssessPersonReceivePO(){
	}
	public Date getAssessDate() {
		return assessDate;
	}
	public Long getAssessId() {
		return assessId;
	}
	public Date getCreateDate() {
		return createDate;
	}
	public Long getPersonId() {
		return personId;
	}
	public Long getPlanId() {
		return planId;
	}
	public Long getReceiveId() {
		return receiveId;
	}
	public Double getRightWeight() {
		return rightWeight;
	}
	public Long getStatusFlag() {
		return statusFlag;
	}
	public Long getUserId() {
		return userId;
	}
	public void setAssessDate(Date assessDate) {
		this.assessDate = assessDate;
	}
	public void setAssessId(Long assessId) {
		this.assessId = assessId;
	}
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
	public void setPersonId(Long personId) {
		this.personId = personId;
	}
	public void setPlanId(Long planId) {
		this.planId = planId;
	}
	public void setReceiveId(Long receiveId) {
		this.receiveId = receiveId;
	}
	public void setRightWeight(Double rightWeight) {
		this.rightWeight = rightWeight;
	}
	public void setStatusFlag(Long statusFlag) {
		this.statusFlag = statusFlag;
	}
	public void setUserId(Long userId) {
		this.userId = userId;
	}
	
	

}
