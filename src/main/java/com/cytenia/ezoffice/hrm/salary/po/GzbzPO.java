/*
 * Holds one record made of a domain id, an id, a delete flag, a Long grade value, four BigDecimal
 * amounts, a scope name and scope-users string, memos and a linked GzdjPO. Every field is a
 * nullable wrapper or reference behind a plain getter and setter. No setter checks or derives
 * anything, so the object only carries values for other code.
 */
package com.cytenia.ezoffice.hrm.salary.po;

import java.io.Serializable;
import java.math.BigDecimal;

public class GzbzPO implements Serializable {

	private Long domainId;
	private Long id;
	private String delFlag;
	/**
	 * This value is kept apart from gwjb's own gwgzdj, and setting one does not touch the other. A
	 * caller that changes either must set the other too if the two are to match.
	 */
	private Long gwgzdj;
	/**
	 * Each amount field stays null until its setter runs, so arithmetic on it needs a null check
	 * first.
	 */
	private BigDecimal gwgz;// 岗位工资
	private String scopeName;
	private String scopeUsers;
	private BigDecimal gwgzgzbz;// 岗位工资工资标准
	private BigDecimal ydgwjxkhgz;// 月度岗位绩效考核工资
	private BigDecimal gzxs;// 工资系数
	private String memos;
	/**
	 * The setter stores the GzdjPO instance it is given, not a copy, so later edits made through
	 * that instance show up here.
	 */
	private GzdjPO gwjb;

	/* get */
	public String getDelFlag() {
		return delFlag;
	}

	public Long getDomainId() {
		return domainId;
	}

	public BigDecimal getGwgz() {
		return gwgz;
	}

	public Long getGwgzdj() {
		return gwgzdj;
	}

	public BigDecimal getGwgzgzbz() {
		return gwgzgzbz;
	}

	public GzdjPO getGwjb() {
		return gwjb;
	}

	public BigDecimal getGzxs() {
		return gzxs;
	}

	public Long getId() {
		return id;
	}

	public String getMemos() {
		return memos;
	}

	public String getScopeName() {
		return scopeName;
	}

	public String getScopeUsers() {
		return scopeUsers;
	}

	public BigDecimal getYdgwjxkhgz() {
		return ydgwjxkhgz;
	}

	/* set */
	public void setDelFlag(String delFlag) {
		this.delFlag = delFlag;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}

	public void setGwgz(BigDecimal gwgz) {
		this.gwgz = gwgz;
	}

	public void setGwgzdj(Long gwgzdj) {
		this.gwgzdj = gwgzdj;
	}

	public void setGwgzgzbz(BigDecimal gwgzgzbz) {
		this.gwgzgzbz = gwgzgzbz;
	}

	public void setGwjb(GzdjPO gwjb) {
		this.gwjb = gwjb;
	}

	public void setGzxs(BigDecimal gzxs) {
		this.gzxs = gzxs;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setMemos(String memos) {
		this.memos = memos;
	}

	public void setScopeName(String scopeName) {
		this.scopeName = scopeName;
	}

	public void setScopeUsers(String scopeUsers) {
		this.scopeUsers = scopeUsers;
	}

	public void setYdgwjxkhgz(BigDecimal ydgwjxkhgz) {
		this.ydgwjxkhgz = ydgwjxkhgz;
	}

}
