/*
 * Holds a free-text remark attached to a scoring record, with its plan, department, assessment
 * entry and creation date. The six-argument constructor fills every field except remarkId;
 * otherwise the empty constructor and setters are used.
 */
package com.cytenia.ezoffice.performanceManager.orgPerformance.po;

import java.io.Serializable;
import java.util.Date;

public class PerfOrgAssessPersonRemarkPO implements Serializable{
	private Long remarkId;			//绩效考核备注信息ID
	private Long receiveId;			//绩效考核指标ID
	private Long orgId; 			//部门ID
	private Long planId; 			//计划ID
	/**
	 * Stored as given with no length check; an empty string and null are both kept.
	 */
	private String remarkContent; 	//备注信息
	private Date createDate;		//创建日期
	private Long assessId; 			// 绩效考核计划 本条数据的id
	
	public PerfOrgAssessPersonRemarkPO(
			Long assessId,
			Long receiveId,
			Long planId,
			Long orgId,
			String remarkContent,
			Date createDate
			){
		// The constructor takes assessId first but assigns it last, so only its position in the
		// argument list matters. The first four arguments are all Long, so their order has to
		// match exactly.
		this.receiveId=receiveId;		//考核指标ID
		this.planId=planId;				//考核计划ID
		this.orgId=orgId;				//部门ID
		this.remarkContent=remarkContent;	//备注信息
		this.createDate=createDate;	//创建日期
		this.assessId=assessId; 			// 绩效考核计划 本条数据的id
		
	}
	public PerfOrgAssessPersonRemarkPO(){
	}
	public Long getAssessId() {
		return assessId;
	}
	public Date getCreateDate() {
		return createDate;
	}
	public Long getOrgId() {
		return orgId;
	}
	public Long getPlanId() {
		return planId;
	}
	public Long getReceiveId() {
		return receiveId;
	}
	public String getRemarkContent() {
		return remarkContent;
	}
	public Long getRemarkId() {
		return remarkId;
	}
	public void setAssessId(Long assessId) {
		this.assessId = assessId;
	}
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
	public void setOrgId(Long orgId) {
		this.orgId = orgId;
	}
	public void setPlanId(Long planId) {
		this.planId = planId;
	}
	public void setReceiveId(Long receiveId) {
		this.receiveId = receiveId;
	}
	public void setRemarkContent(String remarkContent) {
		this.remarkContent = remarkContent;
	}
	public void setRemarkId(Long remarkId) {
		this.remarkId = remarkId;
	}

}
