/*
 * Carries one unread-information record as a serializable bean. Its fields largely match SyxxPO,
 * without the delete, multi-send, name-string, review-state and remote-attachment fields. Each
 * field has only a plain getter/setter pair with no checks, copies or defaults, so everything is
 * null until set. Nothing is shared between instances and calls may come in any order.
 */
package com.cytenia.ezoffice.infosend.po;

import java.io.Serializable;
import java.util.Date;

//未读信息
public class WdxxPO implements Serializable {
	private String xxid;           //信息ID  
	private String bsdw;           //发布单位
	private String bsrxm;          //发布人姓名
	private Integer bsrid;         //发布人ID
	private Date fbrq;             //发布日期
	private String shr;            //审核人
	private String bt;             //标题 
	private String zw;             //正文
	private String fjname;         //附件名称
	private String fjsavename;     //附件保存名称
	private String bszdwmc;        //标示主单位名称
	private String bszdwid;        //标示单位ID
	/**
	 * This field is named bszdwserver, while SyxxPO's matching field is bsdwserver. Copying
	 * between the two types therefore needs this pair mapped explicitly.
	 */
	private String bszdwserver;    //标示单位服务器
	private String xxfl;           //信息分类
	
	/**
	 * bsdwid sits beside bszdwid, and each has its own accessors. Setting one leaves the other
	 * untouched, so callers must fill whichever one the consuming code reads.
	 */
	private String bsdwid;         //标示单位ID
	private String lxdh;           //联系电话
	
	public void setLxdh(String lxdh) {
        this.lxdh = lxdh;
    }

    public void setBsdwid(String bsdwid) {
        this.bsdwid = bsdwid;
    }
    
    public String getLxdh() {
        return lxdh;
    }

    public String getBsdwid() {
        return bsdwid;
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
	 * The stored Date is returned as the same object, so changing it outside also changes this
	 * record.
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
	public String getBszdwserver() {
		return bszdwserver;
	}
	public void setBszdwserver(String bszdwserver) {
		this.bszdwserver = bszdwserver;
	}
	public String getXxfl() {
		return xxfl;
	}
	public void setXxfl(String xxfl) {
		this.xxfl = xxfl;
	}
}
