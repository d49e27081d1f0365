/*
 * Holds one replaced or renewed item that belongs to a vehicle fee record: its name, quantity,
 * unit price, cost and sort order. All numbers are wrapper types, so any of them may be null. Cost
 * is stored on its own rather than computed, so an amount of 2.0 at a price of 15.5 gives a cost
 * of 31.0 only if the caller sets it.
 */
package com.cytenia.ezoffice.voiture.po;

import java.io.Serializable;

public class VoitureReplacementPO implements Serializable {
	
	private Long replacementId;// 更换补换基本信息ID
	private String name;// 名称
	private Double amount;// 更换数量
	private Double price;// 单价
	private Double cost;// 费用
	private Integer sortNo;// 排序
	/**
	 * Points back to the owning fee record; setting it does not add this item to that record.
	 */
	private VoitureFeePO voiture;// 车辆费用信息

	public String getName() {
		return this.name;
	}

	public Double getCost() {
		return this.cost;
	}

	public Long getReplacementId() {
		return this.replacementId;
	}

	public Double getPrice() {
		return this.price;
	}

	public VoitureFeePO getVoiture() {
		return this.voiture;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCost(Double cost) {
		this.cost = cost;
	}

	public void setReplacementId(Long replacementId) {
		this.replacementId = replacementId;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public void setVoiture(VoitureFeePO voiture) {
		this.voiture = voiture;
	}

	public void setSortNo(Integer sortNo) {
		this.sortNo = sortNo;
	}

	public Double getAmount() {
		return this.amount;
	}

	public Integer getSortNo() {
		return this.sortNo;
	}
}
