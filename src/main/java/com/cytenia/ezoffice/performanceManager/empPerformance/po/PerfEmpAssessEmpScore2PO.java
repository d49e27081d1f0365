/*
 * Holds one per-item score row: links to a score record, send, model and plan records and an
 * assessment item, the assessor, a standard score, the filled-in score, an order number, a weight
 * and a revised score. It is a plain serializable holder with a full constructor, a no-argument
 * constructor, and a getter and setter for each field. None of these checks or derives any value.
 */
package com.cytenia.ezoffice.performanceManager.empPerformance.po;

import java.io.Serializable;

public class PerfEmpAssessEmpScore2PO implements Serializable {

	/** 主键. */
	private Long score2Id;

	/** 得分表ID */
	private Long scoreId;
	/** 分发表ID */
	private Long sendId;
	/** 模板表ID */
	private Long modelId;
	/** 方案表ID. */
	private Long planId;
	/** 考核项目ID */
	private Long itemId;

	/** 评估人ID. */
	private Long assessUserId;	
	/** 标准分 */
	private Double standardScore;
	/** 评估人填写分 */
	private Double factScore;
	/** 顺序号. */
	private Long orderCode;
	/** 权重. */
	private Double rightWeight;
	/** 经办人修订分*/
	private Double modifyScore;
	
	
	
	
	
	/**
	 * score2Id is not a parameter, so an object built here has a null key until setScore2Id runs.
	 * Arguments are positional: standardScore and factScore are adjacent Doubles, as are
	 * rightWeight and modifyScore, so swapping either pair compiles without error.
	 */
	public PerfEmpAssessEmpScore2PO(Long scoreId, Long sendId, Long modelId,
			Long planId, Long itemId, Long assessUserId, Double standardScore,
			Double factScore, Long orderCode, Double rightWeight,
			Double modifyScore) {
		super();
		this.scoreId = scoreId;
		this.sendId = sendId;
		this.modelId = modelId;
		this.planId = planId;
		this.itemId = itemId;
		this.assessUserId = assessUserId;
		this.standardScore = standardScore;
		this.factScore = factScore;
		this.orderCode = orderCode;
		this.rightWeight = rightWeight;
		this.modifyScore = modifyScore;
	}


	/**
	 * Leaves all fields null, for callers that fill them through the setters.
	 */
	public PerfEmpAssessEmpScore2PO() {
		super();
	}


	public Long getAssessUserId() {
		return assessUserId;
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


	public Long getScore2Id() {
		return score2Id;
	}


	public Long getScoreId() {
		return scoreId;
	}


	public Long getSendId() {
		return sendId;
	}


	/**
	 * Returned as stored; this class does not compare it with factScore or modifyScore.
	 */
	public Double getStandardScore() {
		return standardScore;
	}


	public void setAssessUserId(Long assessUserId) {
		this.assessUserId = assessUserId;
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


	public void setScore2Id(Long score2Id) {
		this.score2Id = score2Id;
	}


	public void setScoreId(Long scoreId) {
		this.scoreId = scoreId;
	}


	public void setSendId(Long sendId) {
		this.sendId = sendId;
	}


	public void setStandardScore(Double standardScore) {
		this.standardScore = standardScore;
	}


	

	
	
	
}
