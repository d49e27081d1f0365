/*
 * Holds one assessed-person entry of an assessment plan. It records the assessment and plan it
 * belongs to, the ids and names of the people it covers packed into two strings, their weight, an
 * order key and a creation date. It is filled by the seven-argument constructor or by the empty
 * constructor plus setters.
 */
package com.cytenia.ezoffice.performanceManager.orgPerformance.po;

import java.io.Serializable;
import java.util.Date;

public class PerfOrgAssessPersonPO implements Serializable{
	/**
	 * The constructor does not take this id, so it stays null until setPersonId is called.
	 */
	private Long personId;			//绩效考核计划被考人
	private Long assessId;			//绩效考核指标ID
	private Long planId; 			//绩效考核计划ID
	/**
	 * userIdString and userNameString are plain text. No method here splits them or checks that
	 * they list the same number of people.
	 */
	private String userIdString; 	//被考人ID集
	private String userNameString;  //员工姓名集
	private Double rightWeight;		//被考人所占权重
	/**
	 * A String, unlike the Long order codes in the sibling classes, so under String ordering "10"
	 * sorts before "9".
	 */
	private String orderCode;		//排序
	private Date createDate;		//创建日期
	
	public PerfOrgAssessPersonPO(
			Long assessId,
			Long planId,
			String userIdString,
			String userNameString,
			Double rightWeight,
			String orderCode,
			Date createDate){
		this.assessId=assessId;		//绩效考核指标ID
		this.planId=planId ; 			//绩效考核计划ID
		this.userIdString=userIdString ; 	//被考人ID集
		this.userNameString=userNameString ; 	//员工姓名集
		this.rightWeight=rightWeight;
		this.orderCode=orderCode;
		this.createDate=createDate;
	}
	public PerfOrgAssessPersonPO(){
	}
	public Long getAssessId() {
		return assessId;
	}
	public Date getCreateDate() {
		return createDate;
	}
	public String getOrderCode() {
		return orderCode;
	}
	public Long getPersonId() {
		return personId;
	}
	public Long getPlanId() {
		return planId;
	}
	public Double getRightWeight() {
		return rightWeight;
	}
	public String getUserIdString() {
		return userIdString;
	}
	public String getUserNameString() {
		return userNameString;
	}
	public void setAssessId(Long assessId) {
		this.assessId = assessId;
	}
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}
	public void setPersonId(Long personId) {
		this.personId = personId;
	}
	public void setPlanId(Long planId) {
		this.planId = planId;
	}
	public void setRightWeight(Double rightWeight) {
		this.rightWeight = rightWeight;
	}
	public void setUserIdString(String userIdString) {
		this.userIdString = userIdString;
	}
	public void setUserNameString(String userNameString) {
		this.userNameString = userNameString;
	}
	

}
