/*
 * Carries one score entry: the assessed person and user it belongs to, the user who gave it, its
 * plan, stage and model, and the standard score, actual score and weight as Double values. It only
 * stores and returns these values, so no score is computed or checked, and any combination,
 * including nulls, is kept as given.
 */
package com.cytenia.ezoffice.performanceManager.empPerformance.po;

import java.io.Serializable;

public class PerfEmpAssessScorePO implements Serializable{
	/**
	 * scoreId is not a constructor parameter, so a constructed instance has a null scoreId until
	 * setScoreId assigns it.
	 */
	private Long scoreId;//分数记录ID
	private Long receiveId;//被考核人ID
	private Long assessId;//绩效考核计划ID
	private Long planId;//绩效考核整改计划阶段ID
	private Long modelId;//绩效考核模型ID
	private Long userId;//被考核人用户ID号
	private Long assessUserId;//考核人用户ID号
	/**
	 * standardScore, factScore and rightWeight are boxed Doubles, so unboxing one into a double
	 * before it is set throws NullPointerException.
	 */
	private Double standardScore;//标准分数
	private Double factScore;//实际分数
	private Double rightWeight;//权重
	/**
	 * The order is receiveId, assessId, planId, modelId, userId, assessUserId. Because these six
	 * Long ids sit side by side, a swapped pair compiles and shows up only as wrong data.
	 */
	public PerfEmpAssessScorePO(Long receiveId,Long assessId,Long planId,Long modelId,Long userId,Long assessUserId,
			 Double standardScore, Double factScore, Double rightWeight) {
		super();
		this.receiveId = receiveId;
		this.assessId = assessId;
		this.planId = planId;
		this.modelId = modelId;
		this.userId = userId;
		this.assessUserId = assessUserId;
		this.standardScore = standardScore;
		this.factScore = factScore;
		this.rightWeight = rightWeight;
	}
	public PerfEmpAssessScorePO() {
		super();
	}
	public Long getAssessId() {
		return assessId;
	}
	public Long getAssessUserId() {
		return assessUserId;
	}
	public Double getFactScore() {
		return factScore;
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
	public Long getScoreId() {
		return scoreId;
	}
	public Double getStandardScore() {
		return standardScore;
	}
	public Long getUserId() {
		return userId;
	}
	public void setAssessId(Long assessId) {
		this.assessId = assessId;
	}
	public void setAssessUserId(Long assessUserId) {
		this.assessUserId = assessUserId;
	}
	public void setFactScore(Double factScore) {
		this.factScore = factScore;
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
	public void setScoreId(Long scoreId) {
		this.scoreId = scoreId;
	}
	public void setStandardScore(Double standardScore) {
		this.standardScore = standardScore;
	}
	public void setUserId(Long userId) {
		this.userId = userId;
	}
	
	
}
