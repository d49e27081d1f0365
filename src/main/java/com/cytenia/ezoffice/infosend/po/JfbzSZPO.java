/*
 * Serializable record of a Long id and two strings, mc and jflx, with plain accessors and
 * identity-based equality.
 */
package com.cytenia.ezoffice.infosend.po;

import java.io.Serializable;

public class JfbzSZPO implements Serializable{
	private Long id;
	private String mc;
	private String jflx;
	
	public Long getId() {
		return id;
	}
	public String getJflx() {
		return jflx;
	}
	public void setMc(String mc) {
		this.mc = mc;
	}
	public void setId (Long id){
		this.id=id;
	}
	public void setJflx (String jflx){
		this.jflx=jflx;
	}
	public String getMc (){
		return mc;
	}
}
