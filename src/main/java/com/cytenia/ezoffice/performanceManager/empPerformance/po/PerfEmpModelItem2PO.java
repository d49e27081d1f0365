/*
 * Holds one content item of an assessment model: its name, reference text, standard and actual
 * scores, sort number and creation time, plus a detail id that ties it to a detail record. Values
 * are only stored and returned; no score arithmetic or ordering is done here.
 */
package com.cytenia.ezoffice.performanceManager.empPerformance.po;

import java.io.Serializable;
import java.util.Date;

public class PerfEmpModelItem2PO implements Serializable{
	/**
	 * The full constructor takes the item id but leaves out detailId, so detailId is null until
	 * setDetailId runs.
	 */
	private Long itemId;//模型考核内容ID
	private Long detailId;//绩效考核内容详细ID
	private Long modelId;//绩效考核模型ID
	private String itemName;//考核内容名称
	private String referenceContent;//参照内容
	private Double standardScore;//标准分数
	private Double factScore;//实际分数
	/**
	 * orderCode is only stored; nothing here sorts by it or checks it for duplicates.
	 */
	private Long orderCode;//排序号
	private Date createDate;//创建时间
	/**
	 * The first two arguments, itemId and modelId, are both Long, so passing them in swapped order
	 * compiles without error.
	 */
	public PerfEmpModelItem2PO(Long itemId, Long modelId, String itemName,
			String referenceContent, Double standardScore, Double factScore,
			Long orderCode, Date createDate) {
		super();
		this.itemId = itemId;
		this.modelId = modelId;
		this.itemName = itemName;
		this.referenceContent = referenceContent;
		this.standardScore = standardScore;
		this.factScore = factScore;
		this.orderCode = orderCode;
		this.createDate = createDate;
	}
	public PerfEmpModelItem2PO() {
		super();
	}
	public Date getCreateDate() {
		return createDate;
	}
	public Long getDetailId() {
		return detailId;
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
	public String getReferenceContent() {
		return referenceContent;
	}
	public Double getStandardScore() {
		return standardScore;
	}
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
	public void setDetailId(Long detailId) {
		this.detailId = detailId;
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
	public void setReferenceContent(String referenceContent) {
		this.referenceContent = referenceContent;
	}
	public void setStandardScore(Double standardScore) {
		this.standardScore = standardScore;
	}
	
	
}
