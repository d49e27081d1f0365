/*
 * Carries one information record between layers as a serializable bean. It holds the record's ids,
 * publisher, dates, title, body, attachment names, unit data and status flags. Every field is
 * reached only through a plain getter/setter pair. No accessor validates, copies or defaults
 * anything, so each field is null until its setter runs and reads back exactly what was last
 * stored. The type keeps no state apart from its fields and needs no particular order of calls.
 */
package com.cytenia.ezoffice.infosend.po;

import java.io.Serializable;
import java.util.Date;

//使用信息
public class SyxxPO implements Serializable{

	private String xxid;           //信息ID
	private String bsdw;           //发布单位
	private String bsrxm;          //发布人姓名
	/**
	 * bsrid, xxdf and sczt are boxed Integers, so they stay null until set. Reading one into an
	 * int through auto-unboxing throws NullPointerException on a record that never had it
	 * assigned.
	 */
	private Integer bsrid;         //发布人ID
	private Date fbrq;             //发布日期
	private String shr;            //审核人
	private String bt;             //标题 
	private String zw;             //正文
	private String fjname;         //附件名称
	private String fjsavename;     //附件保存名称
	private String bszdwmc;        //标示主单位名称
	private String bszdwid;        //标示主单位ID
	/**
	 * This server field is named bsdwserver here, while the otherwise parallel WdxxPO names it
	 * bszdwserver. Code that copies values between the two types must map this pair by hand.
	 */
	private String bsdwserver;     //标示单位服务器
	private String wdxxid;         //未读信息ID
	private Integer xxdf;          //信息多发
	private Integer sczt;          //删除状态
	private String xxfl;           //信息分类
	private String mcstr;          //名称字串
	private String bsdwid;         //标示单位ID
	private String lxdh;           //联系电话
	private String xxshzt;         //信息审核状态
	private String fjRemoteAddress;//附件远程地址
	
	public void setLxdh(String lxdh) {
        this.lxdh = lxdh;
    }

    public void setXxshzt(String xxshzt) {
        this.xxshzt = xxshzt;
    }

    public void setBsdwid(String bsdwid) {
        this.bsdwid = bsdwid;
    }

    public void setFjRemoteAddress(String fjRemoteAddress) {
        this.fjRemoteAddress = fjRemoteAddress;
    }
    
    public String getLxdh() {
        return lxdh;
    }

    public String getXxshzt() {
        return xxshzt;
    }

    public String getBsdwid() {
        return bsdwid;
    }

    public String getFjRemoteAddress() {
        return fjRemoteAddress;
    }

    public String getXxid() {
		return xxid;
	}
	public void setXxid(String xxid) {
		this.xxid = xxid;
	}
	public String getBsdw() {
		return bsdw;
	}
	public void setBsdw(String bsdw) {
		this.bsdw = bsdw;
	}
	public String getBsrxm() {
		return bsrxm;
	}
	public void setBsrxm(String bsrxm) {
		this.bsrxm = bsrxm;
	}
	public Integer getBsrid() {
		return bsrid;
	}
	public void setBsrid(Integer bsrid) {
		this.bsrid = bsrid;
	}
	/**
	 * Returns the same Date object that was passed to setFbrq, with no copy. A caller that mutates
	 * it changes the date held by this record too.
	 */
	public Date getFbrq() {
		return fbrq;
	}
	public void setFbrq(Date fbrq) {
		this.fbrq = fbrq;
	}
	public String getShr() {
		return shr;
	}
	public void setShr(String shr) {
		this.shr = shr;
	}
	public String getBt() {
		return bt;
	}
	public void setBt(String bt) {
		this.bt = bt;
	}
	public String getZw() {
		return zw;
	}
	public void setZw(String zw) {
		this.zw = zw;
	}
	public String getFjname() {
		return fjname;
	}
	public void setFjname(String fjname) {
		this.fjname = fjname;
	}
	public String getFjsavename() {
		return fjsavename;
	}
	public void setFjsavename(String fjsavename) {
		this.fjsavename = fjsavename;
	}
	
	public String getBszdwmc() {
		return bszdwmc;
	}
	public void setBszdwmc(String bszdwmc) {
		this.bszdwmc = bszdwmc;
	}
	public String getBszdwid() {
		return bszdwid;
	}
	public void setBszdwid(String bszdwid) {
		this.bszdwid = bszdwid;
	}
	
	
	
	public String getBsdwserver() {
		return bsdwserver;
	}
	public void setBsdwserver(String bsdwserver) {
		this.bsdwserver = bsdwserver;
	}
	public String getWdxxid() {
		return wdxxid;
	}
	public void setWdxxid(String wdxxid) {
		this.wdxxid = wdxxid;
	}
	
	public Integer getXxdf() {
		return xxdf;
	}
	public void setXxdf(Integer xxdf) {
		this.xxdf = xxdf;
	}
	
	public Integer getSczt() {
		return sczt;
	}
	public void setSczt(Integer sczt) {
		this.sczt = sczt;
	}
	public String getXxfl() {
		return xxfl;
	}
	public void setXxfl(String xxfl) {
		this.xxfl = xxfl;
	}
	public String getMcstr() {
		return mcstr;
	}
	public void setMcstr(String mcstr) {
		this.mcstr = mcstr;
	}
}
