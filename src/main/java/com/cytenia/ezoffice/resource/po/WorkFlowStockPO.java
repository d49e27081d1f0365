/*
 * Links a stock item and its type to a process id as a serializable bean whose identity rests only
 * on workFlowStockId: equals and hashCode use that field alone and ignore processId, stock and
 * stockType.
 */
package com.cytenia.ezoffice.resource.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class WorkFlowStockPO implements Serializable {

	private Long workFlowStockId;// 自增长ID

	private Long processId;// 实例ID

	private StockPO stock; // 物品

	private String stockType; // 物品类型

	/**
	 * Two instances whose workFlowStockId are both null compare equal, since EqualsBuilder treats
	 * two nulls as equal; null or another type gives false through instanceof.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof WorkFlowStockPO)) {
			return false;
		}
		WorkFlowStockPO castOther = (WorkFlowStockPO) other;
		return new EqualsBuilder().append(this.getWorkFlowStockId(),
				castOther.getWorkFlowStockId()).isEquals();
	}

	public Long getProcessId() {
		return processId;
	}

	public StockPO getStock() {
		return stock;
	}

	public String getStockType() {
		return stockType;
	}

	public Long getWorkFlowStockId() {
		return workFlowStockId;
	}

	/**
	 * Changing workFlowStockId while the object sits in a hash-based set or map changes this
	 * value, so lookups stop finding it.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(this.getWorkFlowStockId())
				.toHashCode();
	}

	public void setProcessId(Long processId) {
		this.processId = processId;
	}

	public void setStock(StockPO stock) {
		this.stock = stock;
	}

	public void setStockType(String stockType) {
		this.stockType = stockType;
	}

	public void setWorkFlowStockId(Long workFlowStockId) {
		this.workFlowStockId = workFlowStockId;
	}
}
