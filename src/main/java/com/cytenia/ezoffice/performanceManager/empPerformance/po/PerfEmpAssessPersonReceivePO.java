/*
 * Holds one per-person assessment row: links to a detail record, an assessment plan, a model and a
 * plan stage; the assessed user as a numeric id and as id and name strings; a string of users who
 * have already assessed; a status; a weight; and a creation time. Every field is a nullable
 * wrapper or reference, so an unset value reads back as null. The class does no validation and
 * does not parse the strings.
 */
package com.cytenia.ezoffice.performanceManager.empPerformance.po;

import java.io.Serializable;
import java.util.Date;

/**
 * Java serialization works for this class because every field type (Long, String, Date, Double) is
 * itself serializable.
 */
public class PerfEmpAssessPersonReceivePO implements Serializable{
	/**
	 * The full constructor leaves out receiveId, so it stays null until setReceiveId is called.
	 */
	private Long receiveId;//员工ID
	private Long detailId;//员工考核详细ID
	private Long assessId;//绩效考核计划ID
	private Long modelId;//绩效考核模型ID
	private Long planId;//绩效考核整改计划阶段ID
	private Long userId;//需要考核人用户ID号
	private String userIdString;//需要考核人用户ID
	private String userNameString;//需要考核人用户名称
	private String  hasUserIdString;//已经考核的人用户ID
	private Long statusFlag;//考核状态
	private Date createDate;//创建时间
	private Double rightWeight;//权重
	/**
	 * Arguments are positional and mostly Long, with modelId before planId here but planId first
	 * in PerfEmpAssessScorePO, so a swapped pair still compiles and silently stores the wrong ids.
	 */
	public PerfEmpAssessPersonReceivePO(Long detailId, Long assessId,
			Long modelId, Long planId, Long userId, String userIdString,
			String userNameString, String hasUserIdString, Long statusFlag,
			Date createDate, Double rightWeight) {
		super();
		this.detailId = detailId;
		this.assessId = assessId;
		this.modelId = modelId;
		this.planId = planId;
		this.userId = userId;
		this.userIdString = userIdString;
		this.userNameString = userNameString;
		this.hasUserIdString = hasUserIdString;
		this.statusFlag = statusFlag;
		this.createDate = createDate;
		this.rightWeight = rightWeight;
	}
	/**
	 * Leaves every field null so an instance can be filled field by field through the setters.
	 */
	public PerfEmpAssessPersonReceivePO() {
		super();
	}
	public Long getAssessId() {
		return assessId;
	}
	/**
	 * Returns the stored Date itself, not a copy, so changing it through this reference changes
	 * the object's creation time; setCreateDate likewise keeps the caller's instance.
	 */
	public Date getCreateDate() {
		return createDate;
	}
	public Long getDetailId() {
		return detailId;
	}
	public String getHasUserIdString() {
		return hasUserIdString;
	}
	public Long getModelId() {
		return modelId;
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
	public void setDetailId(Long detailId) {
		this.detailId = detailId;
	}
	public void setHasUserIdString(String hasUserIdString) {
		this.hasUserIdString = hasUserIdString;
	}
	public void setModelId(Long modelId) {
		this.modelId = modelId;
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
	public void setUserIdString(String userIdString) {
		this.userIdString = userIdString;
	}
	public void setUserNameString(String userNameString) {
		this.userNameString = userNameString;
	}
	
	
	
}
