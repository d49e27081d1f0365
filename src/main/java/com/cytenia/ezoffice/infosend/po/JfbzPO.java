/*
 * Serializable record keyed by a String jfid, with a string mc, Integer fz and jflxId, creator ids
 * and an sfcy string. It has no equals or hashCode override, so collections compare instances by
 * identity, not by jfid.
 */
package com.cytenia.ezoffice.infosend.po;

import java.io.Serializable;

public class JfbzPO implements Serializable{
	private String jfid;
	private String mc;
	/**
	 * Boxed Integer that stays null until set, so arithmetic on it needs a null check first.
	 */
	private Integer fz;
	private Integer jflxId;
	private Integer createdEmp;
	private Integer createdOrg;
	private String sfcy;		//是否常用

	public String getJfid() {
		return jfid;
	}
	public void setJfid(String jfid) {
		this.jfid = jfid;
	}
	public String getMc() {
		return mc;
	}
	public void setMc(String mc) {
		this.mc = mc;
	}
	public Integer getFz() {
		return fz;
	}
	public void setFz(Integer fz) {
		this.fz = fz;
	}
	public Integer getCreatedEmp() {
		return createdEmp;
	}
	public void setCreatedEmp(Integer createdEmp) {
		this.createdEmp = createdEmp;
	}
	public Integer getCreatedOrg() {
		return createdOrg;
	}
	public Integer getJflxId() {
		return jflxId;
	}
	public String getSfcy() {
		return sfcy;
	}
	public void setCreatedOrg(Integer createdOrg) {
		this.createdOrg = createdOrg;
	}
	public void setJflxId(Integer jflxId) {
		this.jflxId = jflxId;
	}
	public void setSfcy(String sfcy) {
		this.sfcy = sfcy;
	}
}
