/*
 * Serializable record joining a string xxid to a Long kwid, the same type as the kwid field in
 * KwPO, under its own string kwxxid. It has no equality override, so instances compare by
 * identity.
 */
package com.cytenia.ezoffice.infosend.po;

import java.io.Serializable;

public class KwxxPO implements Serializable{
	private String kwxxid;
	private String xxid;
	private Long kwid;
	
	public String getKwxxid() {
		return kwxxid;
	}
	public void setKwxxid(String kwxxid) {
		this.kwxxid = kwxxid;
	}
	public String getXxid() {
		return xxid;
	}
	public void setXxid(String xxid) {
		this.xxid = xxid;
	}
	public Long getKwid() {
		return kwid;
	}
	public void setKwid(Long kwid) {
		this.kwid = kwid;
	}
	

}
