/*
 * Holds an account entry: a Long link ldapsetid, an account name and password, creator name and
 * account, a creation Date and a Long state, filled by one of three constructors or by setters. No
 * constructor sets ldapaccountsid, so it stays null until setLdapaccountsid is called.
 */
package com.cytenia.ldap.po;

import java.io.Serializable;
import java.util.Date;

public class LdapaccountsPO implements Serializable{

	/**
	 * ID
	 */
	private Long ldapaccountsid;
	
	/**
	 * LDAP ID
	 */
	private Long ldapsetid;
 
	/**
     * 域用户
	 */
	private String ldapsetaccount;
	/**
	 * 密码
	 */
	private String ldapsetpassword;

	/**
	 * 创建者姓名
	 */
	private String createusername;

   /**
    * 创建者帐号
	*/	
    private String createuseraccount;

	/**
	 * 创建日期
	 */
	private Date createdate;
	
	/**
	 * 状态
	 */
	private Long state;
	/**
	 * 构造函数
	 * @param ldapsetid LDAPid
	 * @param ldapsetaccount 域用户名
	 * @param ldapsetpassword 域用户密码
	 * @param createusername 创建者
	 * @param createuseraccount 创建者帐号
	 * @param createdate 创建时间
	 */
	public LdapaccountsPO(Long ldapsetid,String ldapsetaccount,String ldapsetpassword,String createusername,String createuseraccount,Date createdate,Long inumstate) {
		// Each argument is stored as given with no null or format check; the Date keeps the
		// caller's reference, so later changes to that Date show here.
		this.ldapsetid = ldapsetid;
		this.ldapsetaccount = ldapsetaccount;
		this.ldapsetpassword = ldapsetpassword;
		this.createusername=createusername;
        this.createuseraccount= createuseraccount;
        this.createdate= createdate;
		// The seventh argument, inumstate, becomes state.
		this.state=inumstate;
	}
	
	/**
	 * 构造函数
	 * @param ldapsetid LDAPid
	 */
	public LdapaccountsPO(Long ldapsetid) {
		// Only ldapsetid is set; every other field stays null.
		this.ldapsetid = ldapsetid;
	}
	/**
	 * Leaves all fields null, so setters must fill them.
	 */
	public LdapaccountsPO() {
	}
	public Date getCreatedate() {
		return createdate;
	}
	public String getCreateuseraccount() {
		return createuseraccount;
	}
	public String getCreateusername() {
		return createusername;
	}
	public Long getLdapaccountsid() {
		return ldapaccountsid;
	}
	public String getLdapsetaccount() {
		return ldapsetaccount;
	}
	public Long getLdapsetid() {
		return ldapsetid;
	}
	public String getLdapsetpassword() {
		return ldapsetpassword;
	}
	/**
	 * state is a Long and can be null, so unboxing it without a check throws NullPointerException.
	 */
	public Long getState() {
		return state;
	}

	public void setCreatedate(Date createdate) {
		this.createdate = createdate;
	}
	public void setCreateuseraccount(String createuseraccount) {
		this.createuseraccount = createuseraccount;
	}
	public void setCreateusername(String createusername) {
		this.createusername = createusername;
	}
	public void setLdapaccountsid(Long ldapaccountsid) {
		this.ldapaccountsid = ldapaccountsid;
	}
	public void setLdapsetaccount(String ldapsetaccount) {
		this.ldapsetaccount = ldapsetaccount;
	}
	public void setLdapsetid(Long ldapsetid) {
		this.ldapsetid = ldapsetid;
	}
	public void setLdapsetpassword(String ldapsetpassword) {
		this.ldapsetpassword = ldapsetpassword;
	}
	public void setState(Long state) {
		this.state = state;
	}

}
