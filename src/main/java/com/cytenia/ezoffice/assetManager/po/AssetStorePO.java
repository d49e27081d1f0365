/*
 * Holds one stock-in entry for purchased assets: the link to the purchase, the store code and
 * date, invoice number and date, payment date, unit and total price, a finance voucher number and
 * a remark. Equality and hash use storeId only.
 */
package com.cytenia.ezoffice.assetManager.po;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class AssetStorePO implements Serializable {

	private Long storeId; // 入库ID
	/**
	 * Points at the purchase record by id; the purchase date below is kept in its own field and is
	 * not read from that record here.
	 */
	private Long purchaseId; // 资产采购表的采购主键
	private String storeCode;// 入库编号
	private Date storeDate; // 入库日期
	private Date purchaseDate; // 采购日期
	private String purchaseInvoiceNum; // 采购发票号
	private Date purchaseInvoiceDate; // 采购发票日期
	private Date paymentDate; // 付款日期
	/**
	 * Both prices are primitive float, so an unset price reads as 0.0 rather than null, and values
	 * carry about seven significant digits: 12345.67 is stored as 12345.669921875. The total is
	 * its own field, and nothing here multiplies the unit price by a quantity.
	 */
	private float purchaseUnitPrice; // 采购单价
	private float purchaseTotalPrice; // 采购总价
	private String financeCode; // 财务凭证编号
	private String storeRemark; // 入库描述

	public String getStoreRemark() {
		return storeRemark;
	}

	public String getPurchaseInvoiceNum() {
		return purchaseInvoiceNum;
	}

	public Date getPurchaseDate() {
		return purchaseDate;
	}

	public Date getStoreDate() {
		return storeDate;
	}

	public Date getPurchaseInvoiceDate() {
		return purchaseInvoiceDate;
	}

	public Long getPurchaseId() {
		return purchaseId;
	}

	public Date getPaymentDate() {
		return paymentDate;
	}

	public Long getStoreId() {
		return storeId;
	}

	public String getFinanceCode() {
		return financeCode;
	}

	public float getPurchaseUnitPrice() {
		return purchaseUnitPrice;
	}

	public float getPurchaseTotalPrice() {
		return purchaseTotalPrice;
	}

	public void setStoreRemark(String storeRemark) {
		this.storeRemark = storeRemark;
	}

	public void setPurchaseInvoiceNum(String purchaseInvoiceNum) {
		this.purchaseInvoiceNum = purchaseInvoiceNum;
	}

	public void setPurchaseDate(Date purchaseDate) {
		this.purchaseDate = purchaseDate;
	}

	public void setStoreDate(Date storeDate) {
		this.storeDate = storeDate;
	}

	public void setPurchaseInvoiceDate(Date purchaseInvoiceDate) {
		this.purchaseInvoiceDate = purchaseInvoiceDate;
	}

	public void setPurchaseId(Long purchaseId) {
		this.purchaseId = purchaseId;
	}

	public void setPaymentDate(Date paymentDate) {
		this.paymentDate = paymentDate;
	}

	public void setStoreId(Long storeId) {
		this.storeId = storeId;
	}

	public void setFinanceCode(String financeCode) {
		this.financeCode = financeCode;
	}

	public void setPurchaseUnitPrice(float purchaseUnitPrice) {
		this.purchaseUnitPrice = purchaseUnitPrice;
	}

	public void setPurchaseTotalPrice(float purchaseTotalPrice) {
		this.purchaseTotalPrice = purchaseTotalPrice;
	}

	public String getStoreCode() {
		return storeCode;
	}

	public void setStoreCode(String storeCode) {
		this.storeCode = storeCode;
	}

	/**
	 * storeId alone decides equality; the prices and dates play no part.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof AssetStorePO)) {
			return false;
		}
		AssetStorePO castOther = (AssetStorePO) other;
		return new EqualsBuilder().append(this.getStoreId(),
				castOther.getStoreId()).isEquals();
	}

	/**
	 * Consistent with equals because only storeId feeds the hash; a null storeId gives 17*37 =
	 * 629.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(this.getStoreId()).toHashCode();
	}

}
