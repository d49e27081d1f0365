/*
 * Holds a flat set of string and integer values for one record, each exposed through a plain
 * getter and setter with no checks, conversions or defaults. All fields are reference types, so
 * each reads as null until its setter is called. The Integer fields (dwjb, createdEmp, px,
 * createdOrg) must be null-checked before unboxing to int. The class has no equals or hashCode of
 * its own, so two instances compare by identity even when every field matches.
 */
package com.cytenia.ezoffice.infosend.po;

import java.io.Serializable;

/**
 * Implements Serializable without a serialVersionUID, so the runtime derives one from the class
 * shape; adding, removing or retyping a field makes earlier serialized instances unreadable.
 */
public class DwPO implements Serializable{
	private String mc;
	private String sjdw;
	private Integer dwjb;
	private String yhmc;
	private String server;
	private String dwid;
	private String mcstr;
	private String idstr;
	private String yhid;
	private String dwbz;
	private Integer createdEmp;
	private String pxbm;		//排序编码
	private Integer px;			//排序序号
	private String pxdw;		//排序单位
	private String pxqh;		//排序区划
	private Integer createdOrg;
	private String dwsx;		//单位属性
	/**
	 * Like every field here, stored exactly as given, so an empty string and null stay distinct.
	 */
	private String jfph;
	
	public String getDwbz() {
		return dwbz;
	}
	public void setDwbz(String dwbz) {
		this.dwbz = dwbz;
	}
	public String getDwid() {
		return dwid;
	}
	public void setDwid(String dwid) {
		this.dwid = dwid;
	}
	public String getMc() {
		return mc;
	}
	public void setMc(String mc) {
		this.mc = mc;
	}
	public String getYhid() {
		return yhid;
	}
	public void setYhid(String yhid) {
		this.yhid = yhid;
	}
	public String getYhmc() {
		return yhmc;
	}
	public void setYhmc(String yhmc) {
		this.yhmc = yhmc;
	}
	public Integer getDwjb() {
		return dwjb;
	}
	public void setDwjb(Integer dwjb) {
		this.dwjb = dwjb;
	}
	public String getSjdw() {
		return sjdw;
	}
	public void setSjdw(String sjdw) {
		this.sjdw = sjdw;
	}
	public String getIdstr() {
		return idstr;
	}
	public void setIdstr(String idstr) {
		this.idstr = idstr;
	}
	public String getMcstr() {
		return mcstr;
	}
	public void setMcstr(String mcstr) {
		this.mcstr = mcstr;
	}
	public String getServer() {
		return server;
	}
	public void setServer(String server) {
		this.server = server;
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
	public String getPxdw() {
		return pxdw;
	}
	public String getPxqh() {
		return pxqh;
	}
	public Integer getPx() {
		return px;
	}
	public String getPxbm() {
		return pxbm;
	}
	public String getDwsx() {
		return dwsx;
	}
	public String getJfph() {
		return jfph;
	}
	public void setCreatedOrg(Integer createdOrg) {
		this.createdOrg = createdOrg;
	}
	public void setPxdw(String pxdw) {
		this.pxdw = pxdw;
	}
	public void setPxqh(String pxqh) {
		this.pxqh = pxqh;
	}
	public void setPx(Integer px) {
		this.px = px;
	}
	public void setPxbm(String pxbm) {
		this.pxbm = pxbm;
	}
	public void setDwsx(String dwsx) {
		this.dwsx = dwsx;
	}
	public void setJfph(String jfph) {
		this.jfph = jfph;
	}	
}
