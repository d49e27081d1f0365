/*
 * Carries one dictionary entry as a serializable bean whose getters and setters pass values
 * through unchanged. Nothing is validated or derived, so every field starts as null until a caller
 * sets it.
 */
package com.cytenia.ezoffice.personnelmanager.po;

import java.io.Serializable;

public class SysDictPO implements Serializable {
	
	private Long dictId;//主键id
	private Long domainId;//机构id
	private Long scateId;//字典分类id
	/**
	 * Stored alongside scateId with no link between them, so setting one does not update the
	 * other.
	 */
	private String scateName;//字典分类名称
	private String sdescription;
	/**
	 * A nullable Integer, so an entry without a sort value reads back null rather than zero.
	 */
	private Integer ssort;
	private String sstatus;
	private String svalue;
	
	public Long getDictId() {
		return dictId;
	}
	public Long getDomainId() {
		return domainId;
	}
	public Long getScateId() {
		return scateId;
	}
	public String getScateName() {
		return scateName;
	}
	public String getSdescription() {
		return sdescription;
	}
	public Integer getSsort() {
		return ssort;
	}
	public String getSstatus() {
		return sstatus;
	}
	public String getSvalue() {
		return svalue;
	}
	public void setDictId(Long dictId) {
		this.dictId = dictId;
	}
	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}
	public void setScateId(Long scateId) {
		this.scateId = scateId;
	}
	public void setScateName(String scateName) {
		this.scateName = scateName;
	}
	public void setSdescription(String sdescription) {
		this.sdescription = sdescription;
	}
	public void setSsort(Integer ssort) {
		this.ssort = ssort;
	}
	public void setSstatus(String sstatus) {
		this.sstatus = sstatus;
	}
	public void setSvalue(String svalue) {
		this.svalue = svalue;
	}
}
