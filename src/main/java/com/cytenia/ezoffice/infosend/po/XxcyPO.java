/*
 * Serializable bean linking an information id to a reading entry through four plain fields. The
 * id, jfid and reading date are set and read by unchecked accessors, and each field is null until
 * set.
 */
package com.cytenia.ezoffice.infosend.po;

import java.io.Serializable;
import java.util.Date;

//信息参阅
public class XxcyPO implements Serializable {

	 private String xxcyId;  //信息参阅ID
	 private String xxid;    //信息ID
	 private String jfid;    //接发ID
	 private Date cyrq;      //参阅日期
	 
	public String getXxcyId() {
		return xxcyId;
	}
	public void setXxcyId(String xxcyId) {
		this.xxcyId = xxcyId;
	}
	public String getXxid() {
		return xxid;
	}
	public void setXxid(String xxid) {
		this.xxid = xxid;
	}
	public String getJfid() {
		return jfid;
	}
	public void setJfid(String jfid) {
		this.jfid = jfid;
	}
	public Date getCyrq() {
		return cyrq;
	}
	public void setCyrq(Date cyrq) {
		this.cyrq = cyrq;
	}
}
