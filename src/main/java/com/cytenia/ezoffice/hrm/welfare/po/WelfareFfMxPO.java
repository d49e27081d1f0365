/*
 * Holds a reference to one WelfareFfPO and one WelfareTypePO along with five BigDecimal fields and
 * one String field, each exposed by a getter and setter that neither compute nor check anything.
 */
package com.cytenia.ezoffice.hrm.welfare.po;

import java.io.Serializable;
import java.math.BigDecimal;

public class WelfareFfMxPO implements Serializable{
	private Long id;
	/**
	 * A held object reference; serializing this bean also writes the WelfareFfPO, which must then
	 * be Serializable.
	 */
	private WelfareFfPO ff;
	private WelfareTypePO welfareType;      	
	/**
	 * Every amount field starts as null, and none is derived from another here.
	 */
	private BigDecimal changeJin;			     	
	private BigDecimal xj;		            		
	private BigDecimal kbye;		                	
	private BigDecimal bz;	         					
	/**
	 * bzs is a String and bz a BigDecimal; they are separate fields, and nothing here keeps one in
	 * step with the other.
	 */
	private String bzs;                                                          	
    private BigDecimal ffMonths;
	public BigDecimal getBz() {
		return bz;
	}
	public String getBzs() {
		return bzs;
	}
	public BigDecimal getChangeJin() {
		return changeJin;
	}
	public WelfareFfPO getFf() {
		return ff;
	}
	public BigDecimal getFfMonths() {
		return ffMonths;
	}
	public Long getId() {
		return id;
	}
	public BigDecimal getKbye() {
		return kbye;
	}
	public WelfareTypePO getWelfareType() {
		return welfareType;
	}
	public BigDecimal getXj() {
		return xj;
	}
	public void setBz(BigDecimal bz) {
		this.bz = bz;
	}
	public void setBzs(String bzs) {
		this.bzs = bzs;
	}
	public void setChangeJin(BigDecimal changeJin) {
		this.changeJin = changeJin;
	}
	public void setFf(WelfareFfPO ff) {
		this.ff = ff;
	}
	public void setFfMonths(BigDecimal ffMonths) {
		this.ffMonths = ffMonths;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setKbye(BigDecimal kbye) {
		this.kbye = kbye;
	}
	public void setWelfareType(WelfareTypePO welfareType) {
		this.welfareType = welfareType;
	}
	public void setXj(BigDecimal xj) {
		this.xj = xj;
	}
}
