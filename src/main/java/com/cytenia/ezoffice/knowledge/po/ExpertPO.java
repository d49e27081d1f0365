/*
 * Carries one expert row as a mutable bean with no logic of its own. Every field starts as null
 * and changes only through its setter, with no validation, defaults or derived values, so callers
 * must handle missing fields themselves.
 */
package com.cytenia.ezoffice.knowledge.po;

import java.io.Serializable;
import java.util.Date;

/**
 * 知识专家: an employee named expert for Q&A categories (zhidaoClassIds, comma separated); isDelete "1" once removed.
 */
public class ExpertPO implements Serializable {

	private Long expertId;
	private Long expertUserId;
	private String expertName;
	private String expertKey;
	/**
	 * This list and zhidaoClassNames below are separate fields that nothing here keeps in step, so
	 * setting one leaves the other as it was.
	 */
	private String zhidaoClassIds;
	private String zhidaoClassNames;
	/**
	 * Boxed, so an unset order is null rather than zero, and unboxing it in a comparison would
	 * throw.
	 */
	private Integer sortNo;
	/**
	 * A String rather than a boolean, so checks against the removed marker must use string
	 * equality, not a flag test.
	 */
	private String isDelete;
	/**
	 * Unlike the Long ids around it, this id is a String.
	 */
	private String domainId;
	private Long createUserId;
	private String createUserName;
	private Long createOrgId;
	private Date createDate;

	public Long getExpertId() {
		return expertId;
	}

	public void setExpertId(Long expertId) {
		this.expertId = expertId;
	}

	public Long getExpertUserId() {
		return expertUserId;
	}

	public void setExpertUserId(Long expertUserId) {
		this.expertUserId = expertUserId;
	}

	public String getExpertName() {
		return expertName;
	}

	public void setExpertName(String expertName) {
		this.expertName = expertName;
	}

	public String getExpertKey() {
		return expertKey;
	}

	public void setExpertKey(String expertKey) {
		this.expertKey = expertKey;
	}

	public String getZhidaoClassIds() {
		return zhidaoClassIds;
	}

	public void setZhidaoClassIds(String zhidaoClassIds) {
		this.zhidaoClassIds = zhidaoClassIds;
	}

	public String getZhidaoClassNames() {
		return zhidaoClassNames;
	}

	public void setZhidaoClassNames(String zhidaoClassNames) {
		this.zhidaoClassNames = zhidaoClassNames;
	}

	public Integer getSortNo() {
		return sortNo;
	}

	public void setSortNo(Integer sortNo) {
		this.sortNo = sortNo;
	}

	public String getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(String isDelete) {
		this.isDelete = isDelete;
	}

	public String getDomainId() {
		return domainId;
	}

	public void setDomainId(String domainId) {
		this.domainId = domainId;
	}

	public Long getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(Long createUserId) {
		this.createUserId = createUserId;
	}

	public String getCreateUserName() {
		return createUserName;
	}

	public void setCreateUserName(String createUserName) {
		this.createUserName = createUserName;
	}

	public Long getCreateOrgId() {
		return createOrgId;
	}

	public void setCreateOrgId(Long createOrgId) {
		this.createOrgId = createOrgId;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		// Stores the caller's Date reference itself, and the getter returns that same reference,
		// so changing the returned Date changes this record.
		this.createDate = createDate;
	}

}
