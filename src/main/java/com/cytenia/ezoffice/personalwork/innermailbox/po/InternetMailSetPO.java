/*
 * Holds one employee's external mail account settings: address, display name, POP3 and SMTP host
 * and port, login account and password, mailsize text, the defaultmail and smtpauth values, and
 * the owning employee id. Every setting is a String apart from id and empid. The class defines no
 * equals or hashCode, so instances compare by identity.
 */
package com.cytenia.ezoffice.personalwork.innermailbox.po;

import java.io.Serializable;

public class InternetMailSetPO implements Serializable {

	/**
	 * @Fields id
	 */
	private Long id;

	/**
	 * @Fields mailaddr
	 */
	private String mailaddr;

	/**
	 * @Fields pop3addr
	 */
	private String pop3addr;

	/**
	 * @Fields pop3port
	 */
	private String pop3port;

	/**
	 * @Fields smtpaddr
	 */
	private String smtpaddr;

	/**
	 * @Fields smtpport
	 */
	private String smtpport;
	private String displayName;
	/**
	 * @Fields defaultmail
	 */
	private String defaultmail;

	/**
	 * @Fields loginAccount
	 */
	private String loginAccount;

	/**
	 * @Fields loginpwd
	 */
	private String loginpwd;

	/**
	 * @Fields mailsize
	 */
	private String mailsize;

	/**
	 * @Fields smtpauth
	 */
	private String smtpauth;

	/**
	 * @Fields empid
	 */
	private Long empid;

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public Long getId() {
		return id;
	}

	public String getSmtpaddr() {
		return smtpaddr;
	}

	/**
	 * mailsize is also text; this class enforces no unit or range on it.
	 */
	public String getMailsize() {
		return mailsize;
	}

	public String getDefaultmail() {
		return defaultmail;
	}

	public String getLoginAccount() {
		return loginAccount;
	}

	/**
	 * Ports are Strings, so callers must parse them. An empty or non-numeric value is accepted
	 * here and only fails when it is parsed.
	 */
	public String getSmtpport() {
		return smtpport;
	}

	public String getPop3addr() {
		return pop3addr;
	}

	/**
	 * Returns the login password exactly as it was set; this class applies no transformation to
	 * it.
	 */
	public String getLoginpwd() {
		return loginpwd;
	}

	public String getPop3port() {
		return pop3port;
	}

	public String getMailaddr() {
		return mailaddr;
	}

	public void setSmtpauth(String smtpauth) {
		this.smtpauth = smtpauth;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setSmtpaddr(String smtpaddr) {
		this.smtpaddr = smtpaddr;
	}

	public void setMailsize(String mailsize) {
		this.mailsize = mailsize;
	}

	public void setDefaultmail(String defaultmail) {
		this.defaultmail = defaultmail;
	}

	public void setLoginAccount(String loginAccount) {
		this.loginAccount = loginAccount;
	}

	public void setSmtpport(String smtpport) {
		this.smtpport = smtpport;
	}

	public void setPop3addr(String pop3addr) {
		this.pop3addr = pop3addr;
	}

	public void setLoginpwd(String loginpwd) {
		this.loginpwd = loginpwd;
	}

	public void setPop3port(String pop3port) {
		this.pop3port = pop3port;
	}

	public void setMailaddr(String mailaddr) {
		this.mailaddr = mailaddr;
	}

	public void setEmpid(Long empid) {
		this.empid = empid;
	}

	public String getSmtpauth() {
		return smtpauth;
	}

	public Long getEmpid() {
		return empid;
	}

}
