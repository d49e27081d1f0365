/*
 * Serializable bean that carries the id, the value text and the owning domain id of one settings
 * row. It has plain accessors only, with no checks or defaults.
 */
package com.cytenia.ezoffice.hrm.kq.po;

import java.io.Serializable;

/**
 * The attendance settings of a domain (hr_kq_set): one value per domain, read by KQBD.loadKQSetPO.
 */
public class KQSetPO implements Serializable {
	private Long setId;
	/**
	 * Stored as raw text; nothing in this bean parses or validates it, and any field may be null.
	 */
	private String setValue;
	private Long domainId;

	public Long getSetId() {
		return setId;
	}
	public void setSetId(Long setId) {
		this.setId = setId;
	}

	public String getSetValue() {
		return setValue;
	}
	public void setSetValue(String setValue) {
		this.setValue = setValue;
	}

	public Long getDomainId() {
		return domainId;
	}
	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}
}
