/*
 * Holds one card order as a plain serializable value object. It stores an order code, the applying
 * organization and user, apply and need times, a status, a remark, and domain and creator ids.
 * Every method is a getter or setter that reads or writes one field with no check or conversion,
 * so any field may be null and nothing ties the status to the other fields. The class declares no
 * serialVersionUID, so the default one is derived from the class structure and changes when fields
 * are added or removed.
 */
package com.cytenia.ezoffice.namecard.po;

import java.io.Serializable;
import java.util.Date;

public class CardOrderPO implements Serializable{
	private Long cardOrderId;
	private String orderCode;
	private String applyOrgName;
	private Long applyUserId;
	private String applyUserName;
	private Date applyTime;
	private Date needTime;
	private String status;
	private String remark;
	private String applyOrgId;
	private String domainId;
	private String createdUserId;
	private String createdOrgId;
	public String getApplyOrgId() {
		return applyOrgId;
	}
	public String getApplyOrgName() {
		return applyOrgName;
	}
	/**
	 * Returns the stored Date reference itself, so a caller that changes that Date also changes
	 * this order's apply time; getNeedTime behaves the same way.
	 */
	public Date getApplyTime() {
		return applyTime;
	}
	public Long getApplyUserId() {
		return applyUserId;
	}
	public String getApplyUserName() {
		return applyUserName;
	}
	public Long getCardOrderId() {
		return cardOrderId;
	}
	public String getCreatedOrgId() {
		return createdOrgId;
	}
	public String getCreatedUserId() {
		return createdUserId;
	}
	public String getDomainId() {
		return domainId;
	}
	public Date getNeedTime() {
		return needTime;
	}
	public String getOrderCode() {
		return orderCode;
	}
	public String getRemark() {
		return remark;
	}
	public String getStatus() {
		return status;
	}
	public void setApplyOrgId(String applyOrgId) {
		this.applyOrgId = applyOrgId;
	}
	public void setApplyOrgName(String applyOrgName) {
		this.applyOrgName = applyOrgName;
	}
	public void setApplyTime(Date applyTime) {
		this.applyTime = applyTime;
	}
	public void setApplyUserId(Long applyUserId) {
		this.applyUserId = applyUserId;
	}
	public void setApplyUserName(String applyUserName) {
		this.applyUserName = applyUserName;
	}
	public void setCardOrderId(Long cardOrderId) {
		this.cardOrderId = cardOrderId;
	}
	public void setCreatedOrgId(String createdOrgId) {
		this.createdOrgId = createdOrgId;
	}
	public void setCreatedUserId(String createdUserId) {
		this.createdUserId = createdUserId;
	}
	public void setDomainId(String domainId) {
		this.domainId = domainId;
	}
	public void setNeedTime(Date needTime) {
		this.needTime = needTime;
	}
	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
}
