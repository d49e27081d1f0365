/*
 * Holds one index record of a plan as plain boxed fields with matching getters and setters; no
 * method computes, checks or links any value. There are two ways to build one. The
 * sixteen-argument constructor fills every field except indexId and isHasChild. The empty
 * constructor leaves all eighteen fields null, so callers fill them through setters. Because every
 * field is a wrapper type, any of them can be null, and unboxing one that was never set, such as
 * getStandardScore() into a double, throws a NullPointerException.
 */
package com.cytenia.ezoffice.performanceManager.orgPerformance.po;

import java.io.Serializable;
import java.util.Date;

public class PerfOrgAssessPlanIndexPO implements Serializable{
	/**
	 * The field-filling constructor does not take this value, so it stays null until setIndexId is
	 * called.
	 */
	private Long indexId; 
	private Long planId;	     	
	private Long indexType;	      
	private String indexName;
    /**
     * Stored as given, with no check against indexId or planId, so a value equal to this object's
     * own indexId is accepted.
     */
    private Long fatherId;
    private Long indexLevel;
    private Long orderCode;
    /**
     * Kept apart from orderCode: the constructor and the setters set the two independently, so
     * nothing keeps them in step.
     */
    private String orderCodeString;
    private Long indexKind;
    private String targetValue;
    private String factComplete;
    private Double standardScore;
    private Long countType;
    /**
     * No range is enforced on this field or on standardScore; any Double, including a negative
     * value or NaN, is stored.
     */
    private Double rightWeight;
    private Long isAssessFlag;
    private Long isAddIndex;
    /**
     * Like indexId, this field is left out of the constructor, so it reads null until
     * setIsHasChild runs.
     */
    private Long isHasChild;
    /**
     * The constructor and setCreateDate keep the caller's Date reference, so later changes to that
     * Date object change what getCreateDate returns.
     */
    private Date createDate; 

	public PerfOrgAssessPlanIndexPO(Long planId,
			Long indexType, String indexName, Long fatherId,
			Long indexLevel, Long orderCode, String orderCodeString,
			Long indexKind, String targetValue, String factComplete,
			Double standardScore, Long countType, Double rightWeight,
			Long isAssessFlag, Long isAddIndex, Date createDate) {
		super();
		this.planId = planId;
		this.indexType = indexType;
		this.indexName = indexName;
		this.fatherId = fatherId;
		this.indexLevel = indexLevel;
		this.orderCode = orderCode;
		this.orderCodeString = orderCodeString;
		this.indexKind = indexKind;
		this.targetValue = targetValue;
		this.factComplete = factComplete;
		this.standardScore = standardScore;
		this.countType = countType;
		this.rightWeight = rightWeight;
		this.isAssessFlag = isAssessFlag;
		this.isAddIndex = isAddIndex;
		this.createDate = createDate;
	}

	public Long getCountType() {
		return countType;
	}

	public Date getCreateDate() {
		return createDate;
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

	public Long getIndexKind() {
		return indexKind;
	}

	public Long getIndexLevel() {
		return indexLevel;
	}

	public String getIndexName() {
		return indexName;
	}

	public Long getIndexType() {
		return indexType;
	}

	public Long getIsAddIndex() {
		return isAddIndex;
	}

	public Long getIsAssessFlag() {
		return isAssessFlag;
	}

	public Long getIsHasChild() {
		return isHasChild;
	}

	public Long getOrderCode() {
		return orderCode;
	}

	public String getOrderCodeString() {
		return orderCodeString;
	}

	public Long getPlanId() {
		return planId;
	}

	public Double getRightWeight() {
		return rightWeight;
	}

	public Double getStandardScore() {
		return standardScore;
	}

	public String getTargetValue() {
		return targetValue;
	}

	public void setCountType(Long countType) {
		this.countType = countType;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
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

	public void setIndexKind(Long indexKind) {
		this.indexKind = indexKind;
	}

	public void setIndexLevel(Long indexLevel) {
		this.indexLevel = indexLevel;
	}

	public void setIndexName(String indexName) {
		this.indexName = indexName;
	}

	public void setIndexType(Long indexType) {
		this.indexType = indexType;
	}

	public void setIsAddIndex(Long isAddIndex) {
		this.isAddIndex = isAddIndex;
	}

	public void setIsAssessFlag(Long isAssessFlag) {
		this.isAssessFlag = isAssessFlag;
	}

	public void setIsHasChild(Long isHasChild) {
		this.isHasChild = isHasChild;
	}

	public void setOrderCode(Long orderCode) {
		this.orderCode = orderCode;
	}

	public void setOrderCodeString(String orderCodeString) {
		this.orderCodeString = orderCodeString;
	}

	public void setPlanId(Long planId) {
		this.planId = planId;
	}

	public void setRightWeight(Double rightWeight) {
		this.rightWeight = rightWeight;
	}

	public void setStandardScore(Double standardScore) {
		this.standardScore = standardScore;
	}

	public void setTargetValue(String targetValue) {
		this.targetValue = targetValue;
	}

	/**
	 * Leaves every field null; getters supply no defaults, so callers must set each value they
	 * later read.
	 */
	public PerfOrgAssessPlanIndexPO(){
		
	}
}
