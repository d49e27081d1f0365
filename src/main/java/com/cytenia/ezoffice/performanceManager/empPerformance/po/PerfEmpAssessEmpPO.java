/*
 * Carries one assessor's evaluation of a person within a plan: links to receive, send, plan and
 * model records, the assessed user and the assessor, a status flag, an order number, a weight, the
 * submitted score and a revised score. It is a plain serializable holder. The full constructor
 * fills twelve fields at once and the setters change single fields, with no computation or
 * validation anywhere.
 */
package com.cytenia.ezoffice.performanceManager.empPerformance.po;

import java.io.Serializable;

public class PerfEmpAssessEmpPO implements Serializable {
	
	/* 评估表Id*/
	private Long receiveId;
	/* 分发表Id*/
	private Long sendId;
	/* 方案表Id*/
	private Long planId;
	/* 模板表Id*/
	private Long modelId;
	/* 被评估人Id*/
	private Long userId;
	/* 评估人Id*/
	private Long assessUserId;
	/*  评估人姓名*/
	private String assessUserName;
	/* 绩效状态标志*/
	private Long statusFlag;
	/* 排序号*/
	private Long orderCode;	
	/*  权重*/
	private Double rightWeight;	
	/*  评估人提交分数*/
	private Double factScore;	
	/*  经办人修订评估人提交分数*/
	private Double modifyScore;	
	
	/* 员工Id*/
	private Long empId;
	
	
	
	/**
	 * Parameters are positional and do not follow the field declaration order: modelId comes
	 * before userId, and planId comes after it. Six Long ids run side by side, so a swapped pair
	 * still compiles. empId is not a parameter and stays null until setEmpId is called.
	 */
	public PerfEmpAssessEmpPO(Long receiveId, Long sendId, Long modelId,
			Long userId, Long planId, Long assessUserId,
			String assessUserName, Long statusFlag, Long orderCode,
			Double rightWeight, Double factScore, Double modifyScore) {
		super();
		this.receiveId = receiveId;
		this.sendId = sendId;
		this.modelId = modelId;
		this.userId = userId;
		this.planId = planId;
		this.assessUserId = assessUserId;
		this.assessUserName = assessUserName;
		this.statusFlag = statusFlag;
		this.orderCode = orderCode;
		this.rightWeight = rightWeight;
		this.factScore = factScore;
		this.modifyScore = modifyScore;
	}


	/**
	 * Leaves every field null, since all fields are wrapper types; callers fill them through the
	 * setters.
	 */
	public PerfEmpAssessEmpPO() {
		super();
	}


	public Long getAssessUserId() {
		return assessUserId;
	}


	public String getAssessUserName() {
		return assessUserName;
	}


	public Long getEmpId() {
		return empId;
	}


	public Double getFactScore() {
		return factScore;
	}


	public Long getModelId() {
		return modelId;
	}


	/**
	 * The revised score is kept in its own field beside factScore, so the assessor's submitted
	 * value remains readable after a revision is stored.
	 */
	public Double getModifyScore() {
		return modifyScore;
	}


	public Long getOrderCode() {
		return orderCode;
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


	public Long getSendId() {
		return sendId;
	}


	public Long getStatusFlag() {
		return statusFlag;
	}


	public Long getUserId() {
		return userId;
	}


	public void setAssessUserId(Long assessUserId) {
		this.assessUserId = assessUserId;
	}


	public void setAssessUserName(String assessUserName) {
		this.assessUserName = assessUserName;
	}


	public void setEmpId(Long empId) {
		this.empId = empId;
	}


	public void setFactScore(Double factScore) {
		this.factScore = factScore;
	}


	public void setModelId(Long modelId) {
		this.modelId = modelId;
	}


	public void setModifyScore(Double modifyScore) {
		this.modifyScore = modifyScore;
	}


	public void setOrderCode(Long orderCode) {
		this.orderCode = orderCode;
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


	public void setSendId(Long sendId) {
		this.sendId = sendId;
	}


	public void setStatusFlag(Long statusFlag) {
		this.statusFlag = statusFlag;
	}


	public void setUserId(Long userId) {
		this.userId = userId;
	}
	
}
