/*
 * Holds one row of per-item score values as a mutable bean: the full constructor sets eight
 * fields, and baseId is written only by setBaseId. Both Double score fields are boxed, so an unset
 * score reads as null instead of 0.0, and no accessor checks or converts what it stores.
 */
package com.cytenia.ezoffice.performanceManager.empPerformance.po;

import java.io.Serializable;

public class PerfEmpYearAssessListBasePO implements Serializable {
	/**
	 * Not a constructor parameter, so it stays null until setBaseId runs.
	 */
	private Long baseId;
	private Long listId;
	private Long modelId;
	private Long itemId;
	private Long userId;
	private Long orderCode;
	private Double factScore;
	private Double sumScore;
	private Long planId;

	/**
	 * Five of the eight parameters are Long, so passing two ids in swapped order still compiles;
	 * callers must keep the order listId, modelId, itemId, userId, orderCode.
	 */
	public PerfEmpYearAssessListBasePO(Long listId, Long modelId, Long itemId, Long userId,
			Long orderCode, Double factScore, Double sumScore, Long planId) {
		super();
		this.listId = listId;
		this.modelId = modelId;
		this.itemId = itemId;
		this.userId = userId;
		this.orderCode = orderCode;
		this.factScore = factScore;
		this.sumScore = sumScore;
		this.planId = planId;
	}

	/**
	 * All nine fields start null.
	 */
	public PerfEmpYearAssessListBasePO() {
		super();
	}

	public Long getBaseId() {
		return baseId;
	}

	public Double getFactScore() {
		return factScore;
	}

	public Long getItemId() {
		return itemId;
	}

	public Long getListId() {
		return listId;
	}

	public Long getModelId() {
		return modelId;
	}

	public Long getOrderCode() {
		return orderCode;
	}

	public Long getPlanId() {
		return planId;
	}

	public Double getSumScore() {
		return sumScore;
	}

	public Long getUserId() {
		return userId;
	}

	/**
	 * The only writer of baseId.
	 */
	public void setBaseId(Long baseId) {
		this.baseId = baseId;
	}

	public void setFactScore(Double factScore) {
		this.factScore = factScore;
	}

	public void setItemId(Long itemId) {
		this.itemId = itemId;
	}

	public void setListId(Long listId) {
		this.listId = listId;
	}

	public void setModelId(Long modelId) {
		this.modelId = modelId;
	}

	public void setOrderCode(Long orderCode) {
		this.orderCode = orderCode;
	}

	public void setPlanId(Long planId) {
		this.planId = planId;
	}

	public void setSumScore(Double sumScore) {
		this.sumScore = sumScore;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

}
