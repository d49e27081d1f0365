/*
 * Holds many string fields, one Date in fbrq, Long values in kwid and kwkindid, and an Integer
 * shzt, all exposed through unchecked getters and setters. kwkind and kwkindid, like kwzl and
 * kwzlmc, sit side by side as separate fields, and no setter keeps either pair in step, so
 * updating one leaves the other unchanged. There is no equals or hashCode, so instances are
 * compared by identity.
 */
package com.cytenia.ezoffice.infosend.po;

import java.io.Serializable;
import java.util.Date;

public class KwPO implements Serializable {
    private String kwzl;
    private String kwqs;
    private String kwmj;
    private String fbt;
    private String fbdw;
    private String kwb;
    private String kws;
    private String kwfc;
    private String yffs;
    private String kwzw;
    private Date fbrq;
    private Long kwid;
    /**
     * Boxed Integer; an unset value is null, so comparing it with == against an int unboxes it and
     * throws NullPointerException.
     */
    private Integer shzt; 
    /**
     * Kept as one opaque string; nothing here parses or splits it.
     */
    private String processParameter;
    
    private String kwzlmc;
    private String zqs;
    private String kwkind;
    private Long kwkindid;
    
    public String getKwkind() {
		return kwkind;
	}
	public void setKwkind(String kwkind) {
		this.kwkind = kwkind;
	}
	public Long getKwkindid() {
		return kwkindid;
	}
	public void setKwkindid(Long kwkindid) {
		this.kwkindid = kwkindid;
	}
	public void setProcessParameter(String processParameter) {
		this.processParameter = processParameter;
	}
	public String getProcessParameter() {
		return processParameter;
	}
	public String getKwzl() {
		return kwzl;
	}
	public void setKwzl(String kwzl) {
		this.kwzl = kwzl;
	}
	public String getKwqs() {
		return kwqs;
	}
	public void setKwqs(String kwqs) {
		this.kwqs = kwqs;
	}
	public String getKwmj() {
		return kwmj;
	}
	public void setKwmj(String kwmj) {
		this.kwmj = kwmj;
	}
	public String getFbt() {
		return fbt;
	}
	public void setFbt(String fbt) {
		this.fbt = fbt;
	}
	public String getFbdw() {
		return fbdw;
	}
	public void setFbdw(String fbdw) {
		this.fbdw = fbdw;
	}
	public String getKwb() {
		return kwb;
	}
	public void setKwb(String kwb) {
		this.kwb = kwb;
	}
	public String getKws() {
		return kws;
	}
	public void setKws(String kws) {
		this.kws = kws;
	}
	public String getKwfc() {
		return kwfc;
	}
	public void setKwfc(String kwfc) {
		this.kwfc = kwfc;
	}
	public String getYffs() {
		return yffs;
	}
	public void setYffs(String yffs) {
		this.yffs = yffs;
	}
	public String getKwzw() {
		return kwzw;
	}
	public void setKwzw(String kwzw) {
		this.kwzw = kwzw;
	}
	/**
	 * Returns the stored Date itself, so a caller mutating it changes fbrq on this object.
	 */
	public Date getFbrq() {
		return fbrq;
	}
	public void setFbrq(Date fbrq) {
		this.fbrq = fbrq;
	}
	public Integer getShzt() {
		return shzt;
	}
	public void setShzt(Integer shzt) {
		this.shzt = shzt;
	}
	public Long getKwid() {
		return kwid;
	}
	public void setKwid(Long kwid) {
		this.kwid = kwid;
	}
	public String getKwzlmc() {
		return kwzlmc;
	}
	public void setKwzlmc(String kwzlmc) {
		this.kwzlmc = kwzlmc;
	}
	public String getZqs() {
		return zqs;
	}
	public void setZqs(String zqs) {
		this.zqs = zqs;
	} 

}
