/*
 * Plain mutable holder for task filter values, filled through its setters and handed as one
 * argument to the list, export and statistics queries of CbdbBD, CbdbMytaskBD and CbdbTjBD. No
 * field is initialised or checked, so any value a caller leaves unset stays null, and the
 * receiving EJB decides what null means.
 */
package com.cytenia.ezoffice.cbdb.actionsupport;

import java.util.Date;

/**
 * 中转类
 */

public class TempParam {
	private String taskname;
	private String zrdep;
	private String zrdepid;
	private String zrrname;
	private String zrrid;
	/**
	 * Both dates are kept as java.util.Date and the getters return the stored reference, so a
	 * caller that changes a returned Date also changes this holder.
	 */
	private Date bjbeginDate;
	private Date bjendDate;
	private String  blzt;
	/**
	 * The only numeric field; being a Long rather than a long, it stays null when no value was
	 * set.
	 */
	private Long rwlyid;
	private String rwlyname;
	private String rwsfimport;
	private String rwyslb;
	private String mytaskflag;
	private String sfyqsh;
	public String getMytaskflag() {
		return mytaskflag;
	}
	public void setMytaskflag(String mytaskflag) {
		this.mytaskflag = mytaskflag;
	}
	public String getRwsfimport() {
		return rwsfimport;
	}
	public void setRwsfimport(String rwsfimport) {
		this.rwsfimport = rwsfimport;
	}
	public String getRwyslb() {
		return rwyslb;
	}
	public void setRwyslb(String rwyslb) {
		this.rwyslb = rwyslb;
	}
	public String getTaskname() {
		return taskname;
	}
	public void setTaskname(String taskname) {
		this.taskname = taskname;
	}
	public String getZrdep() {
		return zrdep;
	}
	public void setZrdep(String zrdep) {
		this.zrdep = zrdep;
	}
	public String getZrdepid() {
		return zrdepid;
	}
	public void setZrdepid(String zrdepid) {
		this.zrdepid = zrdepid;
	}
	public String getZrrname() {
		return zrrname;
	}
	public void setZrrname(String zrrname) {
		this.zrrname = zrrname;
	}
	public String getZrrid() {
		return zrrid;
	}
	public void setZrrid(String zrrid) {
		this.zrrid = zrrid;
	}
	public Date getBjbeginDate() {
		return bjbeginDate;
	}
	public void setBjbeginDate(Date bjbeginDate) {
		this.bjbeginDate = bjbeginDate;
	}
	public Date getBjendDate() {
		return bjendDate;
	}
	public void setBjendDate(Date bjendDate) {
		this.bjendDate = bjendDate;
	}
	public String getBlzt() {
		return blzt;
	}
	public void setBlzt(String blzt) {
		this.blzt = blzt;
	}
	public Long getRwlyid() {
		return rwlyid;
	}
	public void setRwlyid(Long rwlyid) {
		this.rwlyid = rwlyid;
	}
	public String getRwlyname() {
		return rwlyname;
	}
	public void setRwlyname(String rwlyname) {
		this.rwlyname = rwlyname;
	}

	public String getSfyqsh() {
		return sfyqsh;
	}

	public void setSfyqsh(String sfyqsh) {
		this.sfyqsh = sfyqsh;
	}
}
