/*
 * Holds one index line of an organisation's assessment plan. It ties a plan, a plan index and an
 * assessed object to the index's place in a tree (parent id, level, order) and to its planned and
 * actual results, standard score, weight, scores and several Long-coded flags. Instances come from
 * the 23-argument constructor, which fills every field except indexId, or from the empty
 * constructor plus setters. No method derives one field from another: factScore, percentScore and
 * all the flags are only stored and returned as given.
 */
package com.cytenia.ezoffice.performanceManager.orgPerformance.po;

import java.io.Serializable;
import java.util.Date;

public class PerfOrgAssessIndexPO implements Serializable{
	/**
	 * Own row id. The constructor never sets it, so a freshly built object carries a null id until
	 * setIndexId is called.
	 */
	private Long indexId;
	private Long planId;			//考核计划ID
	private Long planIndexId;		//绩效计划指标ID
	private Long assessId;			//考核对象id
	private String indexName;		//指标名称 
	private Long fatherId;			//父ID
	private Long indexLevel;		//指标级别（2-6）
	private Long orderCode;			//排序
	private String orderCodeString; //排序转换字符串
	private Long indexKind;			//指标种类： 1 定量,2 定性,3 民意指标
	/**
	 * targetValue and factComplete are Strings, so planned and actual figures are kept as text,
	 * and any numeric use needs parsing by the caller.
	 */
	private String targetValue;		//计划值
	private String factComplete;	//实际完成情况
	private Double standardScore;	//标准分
	private Long countType;			//考核类别： 1 季度,2 年度
	/**
	 * A plain Double. Nothing here limits its range or makes the weights of sibling indexes add up
	 * to any total.
	 */
	private Double rightWeight;		//权重
	/**
	 * Coded as a Long rather than a boolean, so a null value matches neither documented case.
	 */
	private Long isAssessFlag;		//是否考核（0表示 考核1表示不考核）
	private Long isAddIndex;			//是否是新增指标
	private Date createDate;		//创建时间
	/**
	 * isHasChild and isHasNewChild are independent Long flags, and nothing in this class updates
	 * them when children change.
	 */
	private Long isHasChild;		//是否有子指标 
	private Long indexType;			//绩效指标的状态，1:自定义指标 2:从上级绩效里带出来的挂接指标
	private Double factScore;		//实际得分
	private Long isNewIndex;			//是否挂接上级的指标
	private Long isHasNewChild;
	/**
	 * Set directly by callers; the class does not compute it from factScore or standardScore.
	 */
	private Double percentScore; //百分比

	//考核
	public PerfOrgAssessIndexPO(
			Long planId,
			Long planIndexId,
			Long assessId,
			String indexName,
			Long fatherId,
			Long indexLevel,
			Long orderCode,
			String orderCodeString,
			Long indexKind,
			String targetValue,
			String factComplete,
			Double standardScore,
			Long countType,
			Double rightWeight,
			Long isAssessFlag,
			Long isAddIndex,
			Date createDate,
			Long isHasChild,
			Long indexType,
			Double factScore,
			Long	isNewIndex,
			Long	isHasNewChild,
			Double percentScore){
		// Assignments follow the parameter list one to one. Many neighbouring parameters share a
		// type (Long or Double), so a call with two of them swapped compiles and stores the values
		// in the wrong fields.
		this.planId=planId;			//考核计划ID
		this.planIndexId=planIndexId;		//绩效计划指标ID
		this.assessId=assessId;			//考核对象id
		this.indexName=indexName;		//指标名称 
		this.fatherId=fatherId;			//父ID
		this.indexLevel=indexLevel;		//指标级别（2-6）
		this.orderCode=orderCode;		//排序
		this.orderCodeString=orderCodeString; //排序转换字符串
		this.indexKind=indexKind;		//指标种类： 1 定量,2 定性,3 民意指标
		this.targetValue=targetValue;		//计划值
		this.factComplete=factComplete;	//实际完成情况
		this.standardScore=standardScore;	//标准分
		this.countType=countType;		//考核类别： 1 季度,2 年度
		this.rightWeight=rightWeight; 	//权重
		this.isAssessFlag=isAssessFlag;	//是否考核（0表示 考核1表示不考核）
		this.isAddIndex=isAddIndex;	//是否是新增指标
		this.createDate=createDate;		//创建时间
		this.isHasChild=isHasChild;		//是否有子指标
		this.indexType=indexType;		//1:自定义指标 2:从上级绩效里带出来的挂接指标	
		this.factScore=factScore;		//实际得分
		this.isNewIndex=isNewIndex;			//是否挂接上级的指标
		this.isHasNewChild=isHasNewChild;
		this.percentScore=percentScore;	
		
	
		
	}

	/**
	 * Leaves every field null, flags and scores included, so a partly filled object can return
	 * null from any getter.
	 */
	public PerfOrgAssessIndexPO(){
	}
	public Long getAssessId() {
		return assessId;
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
	public Double getFactScore() {
		return factScore;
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
	public Long getIsHasNewChild() {
		return isHasNewChild;
	}
	public Long getIsNewIndex() {
		return isNewIndex;
	}
	public Long getOrderCode() {
		return orderCode;
	}
	public String getOrderCodeString() {
		return orderCodeString;
	}
	public Double getPercentScore() {
		return percentScore;
	}
	public Long getPlanId() {
		return planId;
	}
	public Long getPlanIndexId() {
		return planIndexId;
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
	public void setAssessId(Long assessId) {
		this.assessId = assessId;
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
	public void setFactScore(Double factScore) {
		this.factScore = factScore;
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
	public void setIsHasNewChild(Long isHasNewChild) {
		this.isHasNewChild = isHasNewChild;
	}
	public void setIsNewIndex(Long isNewIndex) {
		this.isNewIndex = isNewIndex;
	}
	public void setOrderCode(Long orderCode) {
		this.orderCode = orderCode;
	}
	public void setOrderCodeString(String orderCodeString) {
		this.orderCodeString = orderCodeString;
	}
	public void setPercentScore(Double percentScore) {
		this.percentScore = percentScore;
	}
	public void setPlanId(Long planId) {
		this.planId = planId;
	}
	public void setPlanIndexId(Long planIndexId) {
		this.planIndexId = planIndexId;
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
	

}
