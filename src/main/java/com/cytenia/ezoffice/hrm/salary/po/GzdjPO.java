/*
 * Carries a level label, a sort number and a Long grade value, plus a domain id, an id and a
 * delete flag. All are plain nullable fields with getters and setters. GzbzPO points at one of
 * these through its gwjb field.
 */
package com.cytenia.ezoffice.hrm.salary.po;

import java.io.Serializable;

public class GzdjPO implements Serializable {

	private Long domainId;
	private Long id;
	private String delFlag;
	private String gwjb;// 岗位级别
	/**
	 * The number is only stored; this class applies no ordering with it.
	 */
	private Long sortNo;
	private Long gwgzdj;// 岗位工资等级

	/* get */
	public String getDelFlag() {
		return delFlag;
	}

	public Long getDomainId() {
		return domainId;
	}

	public Long getGwgzdj() {
		return gwgzdj;
	}

	public String getGwjb() {
		return gwjb;
	}

	public Long getId() {
		return id;
	}

	public Long getSortNo() {
		return sortNo;
	}

	/* set */
	public void setDelFlag(String delFlag) {
		this.delFlag = delFlag;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}

	public void setGwgzdj(Long gwgzdj) {
		this.gwgzdj = gwgzdj;
	}

	public void setGwjb(String gwjb) {
		this.gwjb = gwjb;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setSortNo(Long sortNo) {
		this.sortNo = sortNo;
	}

}
