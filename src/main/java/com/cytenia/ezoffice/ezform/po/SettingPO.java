package com.cytenia.ezoffice.ezform.po;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

/**
 * Serializable record that groups, under one settingId and name, a FormPO, the creator's user and
 * org ids, a creation date, a domain, and two raw Sets, relaSet and trigSet. RelaPO and TrigPO
 * each point back to a SettingPO, but no method here links the two sides.
 */
public class SettingPO implements Serializable {
	private Date createDate;

	private Long createOrgId;

	private Long createUserId;

	private Long domainId;

	private FormPO formPO;

	private String name;

	/**
	 * This raw Set has no element type, so the compiler does not restrict what it holds. The
	 * setter keeps the caller's Set itself and the getter hands out that same instance, so changes
	 * made through either are seen here.
	 */
	private Set relaSet;

	private Long settingId;

	/**
	 * trigSet has the same raw, shared-reference handling as relaSet.
	 */
	private Set trigSet;

	public Date getCreateDate() {
		return createDate;
	}

	public Long getCreateOrgId() {
		return createOrgId;
	}

	public Long getCreateUserId() {
		return createUserId;
	}

	public Long getDomainId() {
		return domainId;
	}

	public FormPO getFormPO() {
		return formPO;
	}

	public String getName() {
		return name;
	}

	public Set getRelaSet() {
		return relaSet;
	}

	public Long getSettingId() {
		return settingId;
	}

	public Set getTrigSet() {
		return trigSet;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public void setCreateOrgId(Long createOrgId) {
		this.createOrgId = createOrgId;
	}

	public void setCreateUserId(Long createUserId) {
		this.createUserId = createUserId;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}

	public void setFormPO(FormPO formPO) {
		this.formPO = formPO;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRelaSet(Set relaSet) {
		this.relaSet = relaSet;
	}

	public void setSettingId(Long settingId) {
		this.settingId = settingId;
	}

	public void setTrigSet(Set trigSet) {
		this.trigSet = trigSet;
	}
}
