/*
 * Serializable holder for one order setting record: an id, a type string and the owning domainId,
 * each reachable both as a public field and through its getter and setter.
 */
package com.cytenia.ezoffice.ezcard.po;

import java.io.Serializable;

public class OrderSetPO implements Serializable {
	public Long orderSetId;
	public String orderSetType;
	public Long domainId;
	public Long getOrderSetId() {
		return orderSetId;
	}
	public void setOrderSetId(Long orderSetId) {
		this.orderSetId = orderSetId;
	}
	public String getOrderSetType() {
		return orderSetType;
	}
	public void setOrderSetType(String orderSetType) {
		this.orderSetType = orderSetType;
	}
	public Long getDomainId() {
		return domainId;
	}
	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}
	

}
