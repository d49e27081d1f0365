/*
 * Serializable bean for one allowed pairing between exchange units, storing each field unchanged
 * through its getter and setter.
 */
package com.cytenia.govezoffice.exchange.po;

/**
 * An exchange unit's allowed counterpart (EX_UNITREF): unit unitid, with accounts unitaccounts, may exchange with unit refid.
 */
public class ExchangeUnitRefPO implements java.io.Serializable {
	private Long id;
	/**
	 * Both unit ids are Long wrappers that may be null, while the accounts of unitid are kept as
	 * one unparsed string.
	 */
	private Long unitid;
	private Long refid;
	private String unitaccounts;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getUnitid() {
		return unitid;
	}

	public void setUnitid(Long unitid) {
		this.unitid = unitid;
	}

	public Long getRefid() {
		return refid;
	}

	public void setRefid(Long refid) {
		this.refid = refid;
	}

	public String getUnitaccounts() {
		return unitaccounts;
	}

	public void setUnitaccounts(String unitaccounts) {
		this.unitaccounts = unitaccounts;
	}
}
