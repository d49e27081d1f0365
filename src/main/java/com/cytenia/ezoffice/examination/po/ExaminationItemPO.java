package com.cytenia.ezoffice.examination.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class ExaminationItemPO implements Serializable {
	
	private Long itemID;
	private String itemOption;
	private String isResult;
	/**
	 * orderCode is a String, so ordering by it is lexical: "10" comes before "9".
	 */
	private String orderCode;
	private ExaminationStockPO examinationStockPO;
	
	/**
	 * Compares itemID alone. The option text, result flag, order code and owning stock are
	 * ignored, and two items with a null itemID count as equal.
	 */
	public boolean equals(Object other) {
		if ( !(other instanceof ExaminationItemPO) ) return false;
		ExaminationItemPO castOther = (ExaminationItemPO) other;
		return new EqualsBuilder().append(this.getItemID(), castOther
				.getItemID()).isEquals();
	}
	/**
	 * @return Returns the examinationStockPO.
	 */
	public ExaminationStockPO getExaminationStockPO() {
		return examinationStockPO;
	}
	/**
	 * @return Returns the isResult.
	 */
	public String getIsResult() {
		return isResult;
	}
	/**
	 * @return Returns the itemID.
	 */
	public Long getItemID() {
		return itemID;
	}
	/**
	 * @return Returns the itemOption.
	 */
	public String getItemOption() {
		return itemOption;
	}
	/**
	 * @return Returns the orderCode.
	 */
	public String getOrderCode() {
		return orderCode;
	}
	/**
	 * Must hash the same itemID that equals compares.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(this.getItemID()).toHashCode();
	}
	/**
	 * @param examinationStockPO The examinationStockPO to set.
	 */
	public void setExaminationStockPO(ExaminationStockPO examinationStockPO) {
		this.examinationStockPO = examinationStockPO;
	}
	/**
	 * @param isResult The isResult to set.
	 */
	public void setIsResult(String isResult) {
		this.isResult = isResult;
	}
	/**
	 * @param itemID The itemID to set.
	 */
	public void setItemID(Long itemID) {
		this.itemID = itemID;
	}
	/**
	 * @param itemOption The itemOption to set.
	 */
	public void setItemOption(String itemOption) {
		this.itemOption = itemOption;
	}
	/**
	 * @param orderCode The orderCode to set.
	 */
	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}
	/**
	 * Labels the value "id" though it is itemID, and prints nothing else, so the linked
	 * ExaminationStockPO is never walked.
	 */
	public String toString() {
		return new ToStringBuilder(this).append("id", this.getItemID())
				.toString();
	}
}
