/*
 * Holds one top-level item of an assessment model: its name, sort number, actual score, a sumScore
 * total and a creation time, linked to a model id. The fields are filled either through the
 * constructor or one by one through the setters.
 */
package com.cytenia.ezoffice.performanceManager.empPerformance.po;

import java.io.Serializable;
import java.util.Date;

public class PerfEmpModelItemPO implements Serializable{
	/**
	 * The full constructor does not take itemId, so it remains null until setItemId is called.
	 */
	private Long itemId;//模型大项ID
	private Long modelId;//绩效考核模型ID
	private String itemName;//考核大项名称
	private Long orderCode;//排序号
	/**
	 * factScore and sumScore are independent Doubles; nothing here keeps factScore within sumScore
	 * or derives one from the other.
	 */
	private Double factScore;//实际分数
	private Double sumScore;//标准分数
	private Date createDate;//创建时间
	public PerfEmpModelItemPO(Long modelId, String itemName, Long orderCode,
			Double factScore, Double sumScore, Date createDate) {
		super();
		this.modelId = modelId;
		this.itemName = itemName;
		this.orderCode = orderCode;
		this.factScore = factScore;
		this.sumScore = sumScore;
		this.createDate = createDate;
	}
	public PerfEmpModelItemPO() {
		super();
	}
	public Date getCreateDate() {
		return createDate;
	}
	public Double getFactScore() {
		return factScore;
	}
	public Long getItemId() {
		return itemId;
	}
	public String getItemName() {
		return itemName;
	}
	public Long getModelId() {
		return modelId;
	}
	public Long getOrderCode() {
		return orderCode;
	}
	public Double getSumScore() {
		return sumScore;
	}
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
	public void setFactScore(Double factScore) {
		this.factScore = factScore;
	}
	public void setItemId(Long itemId) {
		this.itemId = itemId;
	}
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
	public void setModelId(Long modelId) {
		this.modelId = modelId;
	}
	public void setOrderCode(Long orderCode) {
		this.orderCode = orderCode;
	}
	public void setSumScore(Double sumScore) {
		this.sumScore = sumScore;
	}
	
	
}
