/*
 * Holds one score line. It links an assessment record, a scoring record, a plan and the assessed
 * person's organisation, index and user id with that index's planned value, actual completion,
 * standard score, period type, weight and the score awarded. A parent id and a child flag place
 * the index in a tree. Instances come from the fourteen-argument constructor, which fills every
 * field except scoreId, or from the empty constructor plus setters. No method computes score from
 * the other values.
 */
package com.cytenia.ezoffice.performanceManager.orgPerformance.po;

import java.io.Serializable;

public class PerfOrgAssessPersonScorePO implements Serializable{
	private Long scoreId;			//考核人员考核指标中间表id
	private Long assessId;			//考核人员PO ID
	private Long receiveId; 	    //考核指标ID
	private Long planId; 			//考核计划ID
	private Long orgId; 			//被考核人的orgId
	private Long indexId; 			//被考核人指标ID
	private Long userId; 			//被考核人ID
	private String targetValue; 	//指标计划值
	private String factComplete; 	//实际完成情况
	private Double standardScore; 	//标准分
	/**
	 * A Long code. Only 1 and 2 are named in the note, but any Long, or null, is accepted.
	 */
	private Long countType; 		//考核类别 1季度 2年度
	private Double rightWeight; 	//权重系数
	/**
	 * Kept as given; the class does not derive it from standardScore and rightWeight, so the
	 * caller supplies the final value.
	 */
	private Double score; 			//考核成绩
	private Long fatherId; 			//被考核人指标父ID
	/**
	 * A Long flag whose values are not defined here. Together with fatherId it places the index
	 * within its parent's children.
	 */
	private Long isHasChild; 		//是否有子指标
	
	public PerfOrgAssessPersonScorePO(Long assessId,
										   Long receiveId,
										   Long planId,
										   Long orgId,
										   Long indexId,
										   Long userId,
										   String targetValue,
										   String factComplete,
										   Double standardScore,
										   Long countType,
										   Double rightWeight,
										   Double score,
										   Long fatherId,
										   Long isHasChild
										  ){
		// The first six arguments are all Long ids, so their order must match the parameter list
		// exactly. A swapped pair compiles and stores the ids in the wrong fields.
		this.assessId=assessId; 			//考核人员PO ID
		this.receiveId=receiveId; 		    //考核指标ID
		this.planId=planId; 			//考核计划ID
		this.orgId=orgId; 			//被考核人的orgId
		this.indexId=indexId; 			//被考核人指标ID
		this.userId=userId; 			//被考核人ID
		this.targetValue=targetValue; 	//指标计划值
		this.factComplete=factComplete; 	//实际完成情况
		this.standardScore=standardScore; 	//标准分
		this.countType=countType; 		//考核类别 1季度 2年度
		this.rightWeight=rightWeight; 	//权重系数
		this.score=score; 			//考核成绩
		this.fatherId=fatherId; 			//被考核人指标父ID
		this.isHasChild=isHasChild; 		//是否有子指标
	}
	/**
	 * Every field, scoreId included, starts null.
	 */
	public PerfOrgAssessPersonScorePO(){
	}
	public Long getAssessId() {
		return assessId;
	}
	public Long getCountType() {
		return countType;
	}
	public String getFactComplete() {
		return factComplete;
	}
	public Long getFatherId() {
		return fatherId;
	}
	public Long getIndexId() {
		return indexId;
	}
	public Long getIsHasChild() {
		return isHasChild;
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
	public Double getRightWeight() {
		return rightWeight;
	}
	public Double getScore() {
		return score;
	}
	public Long getScoreId() {
		return scoreId;
	}
	public Double getStandardScore() {
		return standardScore;
	}
	public String getTargetValue() {
		return targetValue;
	}
	public Long getUserId() {
		return userId;
	}
	public void setAssessId(Long assessId) {
		this.assessId = assessId;
	}
	public void setCountType(Long countType) {
		this.countType = countType;
	}
	public void setFactComplete(String factComplete) {
		this.factComplete = factComplete;
	}
	public void setFatherId(Long fatherId) {
		this.fatherId = fatherId;
	}
	public void setIndexId(Long indexId) {
		this.indexId = indexId;
	}
	public void setIsHasChild(Long isHasChild) {
		this.isHasChild = isHasChild;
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
	public void setRightWeight(Double rightWeight) {
		this.rightWeight = rightWeight;
	}
	public void setScore(Double score) {
		this.score = score;
	}
	public void setScoreId(Long scoreId) {
		this.scoreId = scoreId;
	}
	public void setStandardScore(Double standardScore) {
		this.standardScore = standardScore;
	}
	public void setTargetValue(String targetValue) {
		this.targetValue = targetValue;
	}
	public void setUserId(Long userId) {
		this.userId = userId;
	}
	
	

}
