/*
 * Holds one row of item-level standard and actual scores as a mutable bean. The full constructor
 * sets eight fields, infoId is written only through setInfoId, and values pass through every
 * accessor unchanged with no checks.
 */
package com.cytenia.ezoffice.performanceManager.empPerformance.po;

import java.io.Serializable;

public class PerfEmpYearAssessListInfoPO implements Serializable {
	/**
	 * Stays null after either constructor until setInfoId is called.
	 */
	private Long 	            infoId;
	private Long     		 	baseId;
	private Long                modelId;
	private Long                planId;
	private Long		   		itemId;
	private Long             	userId;
	private Double   	 	    standardScore;
	private Double   		 	factScore;
	private Long   		 	    orderCode;
	
	
	
	/**
	 * Argument order differs from field order: planId and userId are the last two parameters
	 * though declared earlier, and six of the eight parameters are Long, so a swapped id still
	 * compiles.
	 */
	public PerfEmpYearAssessListInfoPO(Long baseId, Long modelId,
			Long itemId, Double standardScore, Double factScore,
			Long orderCode, Long planId,Long userId) {
		super();
		this.baseId = baseId;
		this.modelId = modelId;
		this.itemId = itemId;
		this.standardScore = standardScore;
		this.factScore = factScore;
		this.orderCode = orderCode;
		this.planId = planId;
		this.userId = userId;
	}

	
	
	
	/**
	 * All nine fields start null.
	 */
	public PerfEmpYearAssessListInfoPO() {
		super();
	}




	public Long getUserId() {
		return userId;
	}




	public void setUserId(Long userId) {
		this.userId = userId;
	}




	public Long getPlanId() {
		return planId;
	}




	public void setPlanId(Long planId) {
		this.planId = planId;
	}




	public Long getBaseId() {
		return baseId;
	}
	public Double getFactScore() {
		return factScore;
	}
	public Long getInfoId() {
		return infoId;
	}
	public Long getItemId() {
		return itemId;
	}
	public Long getModelId() {
		return modelId;
	}
	public Long getOrderCode() {
		return orderCode;
	}
	
	public Double getStandardScore() {
		return standardScore;
	}
	public void setBaseId(Long baseId) {
		this.baseId = baseId;
	}
	public void setFactScore(Double factScore) {
		this.factScore = factScore;
	}
	/**
	 * The only writer of infoId.
	 */
	public void setInfoId(Long infoId) {
		this.infoId = infoId;
	}
	public void setItemId(Long itemId) {
		this.itemId = itemId;
	}
	public void setModelId(Long modelId) {
		this.modelId = modelId;
	}
	public void setOrderCode(Long orderCode) {
		this.orderCode = orderCode;
	}
	
	public void setStandardScore(Double standardScore) {
		this.standardScore = standardScore;
	}
}
