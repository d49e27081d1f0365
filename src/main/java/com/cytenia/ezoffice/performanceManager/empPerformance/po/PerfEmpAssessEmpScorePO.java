/*
 * Holds one score record for an assessed user. It links to send, model and plan records and an
 * assessment item, and stores the assessor, an order number, the assessor's score, a total score,
 * a weight, a revised score and an employee id. It is a plain serializable holder; sumScore is
 * stored as given, and nothing in the class computes it from the other scores.
 */
package com.cytenia.ezoffice.performanceManager.empPerformance.po;

import java.io.Serializable;

public class PerfEmpAssessEmpScorePO implements Serializable {
	
	/* 得分表Id*/
	private Long scoreId;
	/* 分发表Id*/
	private Long sendId;
	/* 模板表Id*/
	private Long modelId;
	/* 被评估人Id*/
	private Long userId;
	/* 评估人Id*/
	private Long assessUserId;	
	/* 排序号*/
	private Long orderCode;	
	/*  考核项目Id*/
	private Long itemId;	
	/*  评估人分数*/
	private Double factScore;	
	/*  总分数*/
	private Double sumScore;	
	/*  权重*/
	private Double rightWeight;	
	/* 方案Id*/
	private Long planId;	
	/*  经办人修订分数*/
	private Double modifyScore;	
	
	/* 员工Id*/
	private Long empId;
	
	
	
	/**
	 * The first parameter is empId, not scoreId, so scoreId stays null until setScoreId is called.
	 * The first seven parameters are all Long ids in a row, and planId sits between the Double
	 * scores, so a misordered call still compiles.
	 */
	public PerfEmpAssessEmpScorePO(Long empId, Long sendId, Long modelId,
			Long userId, Long assessUserId, Long orderCode, Long itemId,
			Double factScore, Double sumScore, Double rightWeight, Long planId,
			Double modifyScore) {
		super();
		this.empId = empId;
		this.sendId = sendId;
		this.modelId = modelId;
		this.userId = userId;
		this.assessUserId = assessUserId;
		this.orderCode = orderCode;
		this.itemId = itemId;
		this.factScore = factScore;
		this.sumScore = sumScore;
		this.rightWeight = rightWeight;
		this.planId = planId;
		this.modifyScore = modifyScore;
	}

	/**
	 * Leaves every field null, for filling through the setters.
	 */
	public PerfEmpAssessEmpScorePO() {
		super();
	}



	public Long getAssessUserId() {
		return assessUserId;
	}



	public Long getEmpId() {
		return empId;
	}



	public Double getFactScore() {
		return factScore;
	}



	public Long getItemId() {
		return itemId;
	}



	public Long getModelId() {
		return modelId;
	}



	/**
	 * Kept in its own field, so factScore keeps the assessor's value after a revision is stored.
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



	public Double getRightWeight() {
		return rightWeight;
	}



	public Long getScoreId() {
		return scoreId;
	}



	public Long getSendId() {
		return sendId;
	}



	/**
	 * Returns whatever total was last set; it is not recalculated when factScore, modifyScore or
	 * rightWeight change.
	 */
	public Double getSumScore() {
		return sumScore;
	}



	public Long getUserId() {
		return userId;
	}



	public void setAssessUserId(Long assessUserId) {
		this.assessUserId = assessUserId;
	}



	public void setEmpId(Long empId) {
		this.empId = empId;
	}



	public void setFactScore(Double factScore) {
		this.factScore = factScore;
	}



	public void setItemId(Long itemId) {
		this.itemId = itemId;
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



	public void setRightWeight(Double rightWeight) {
		this.rightWeight = rightWeight;
	}



	public void setScoreId(Long scoreId) {
		this.scoreId = scoreId;
	}



	public void setSendId(Long sendId) {
		this.sendId = sendId;
	}



	public void setSumScore(Double sumScore) {
		this.sumScore = sumScore;
	}



	public void setUserId(Long userId) {
		this.userId = userId;
	}

	
	
}
