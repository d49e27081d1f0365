/*
 * Struts form bean carrying one LDAP-related record between a page and its action: an external
 * record id, an account and password for an intermediate table, an on/off state, and the id of the
 * record behind the domain-account intermediate-table setting button. Struts fills the fields
 * through the setters from request parameters after calling reset.
 */
package com.cytenia.ezoffice.sso.form;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class LdapForm extends ActionForm{
	/*
	 * 外部记录id
	 */
	private String ldapsetid;
	/*
	 * 中间表account
	 */
	private String ldapsetaccount;
	/*
	 * 中间表password
	 */
	private String ldapsetpassword;
	/*
	 * 外部系统状态，1，启用，0停用
	 */
	private String state;
	/*
	 * 此值为保存“域账户中间表设置”按钮对应的记录ID
	 */
	private String ldapaccountsid;


	/**
	 * Clearing all five fields means any parameter missing from the request stays null instead of
	 * keeping a value from an earlier submission to the same form instance.
	 */
	public void reset(ActionMapping mapping, HttpServletRequest request) {
		this.ldapsetid = null;
		this.ldapsetaccount = null;
		this.ldapsetpassword = null;
		this.state = null;
		this.ldapaccountsid = null;
	}


	/**
	 * @return ldapaccountsid
	 */
	public String getLdapaccountsid() {
		return ldapaccountsid;
	}


	/**
	 * @param ldapaccountsid 要设置的 ldapaccountsid
	 */
	public void setLdapaccountsid(String ldapaccountsid) {
		this.ldapaccountsid = ldapaccountsid;
	}


	/**
	 * @return ldapsetaccount
	 */
	public String getLdapsetaccount() {
		return ldapsetaccount;
	}


	/**
	 * @param ldapsetaccount 要设置的 ldapsetaccount
	 */
	public void setLdapsetaccount(String ldapsetaccount) {
		this.ldapsetaccount = ldapsetaccount;
	}


	/**
	 * @return ldapsetid
	 */
	public String getLdapsetid() {
		return ldapsetid;
	}


	/**
	 * @param ldapsetid 要设置的 ldapsetid
	 */
	public void setLdapsetid(String ldapsetid) {
		this.ldapsetid = ldapsetid;
	}


	/**
	 * @return ldapsetpassword
	 */
	public String getLdapsetpassword() {
		return ldapsetpassword;
	}


	/**
	 * @param ldapsetpassword 要设置的 ldapsetpassword
	 */
	public void setLdapsetpassword(String ldapsetpassword) {
		this.ldapsetpassword = ldapsetpassword;
	}


	/**
	 * Holds "1" or "0" as text, or null when the request sent no state.
	 */
	public String getState() {
		return state;
	}


	/**
	 * @param state 要设置的 state
	 */
	public void setState(String state) {
		this.state = state;
	}
}
