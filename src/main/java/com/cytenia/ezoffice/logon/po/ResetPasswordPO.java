/*
 * Carries one password-recovery record: account, password, phone, check code, client IP, creation
 * date and domain. It can be filled in one step through the full constructor or field by field
 * after the no-argument one. Every value except the id is held as a String.
 */
package com.cytenia.ezoffice.logon.po;

import java.io.Serializable;

/***
 * 找回密码记录实体
 */
public class ResetPasswordPO implements Serializable {
	/**
	 * Primitive long, so it reads 0 rather than null when never set.
	 */
	private long id;
	/**账号*/
	private String useraccounts;
	/**密码*/
	private String password;
	/**手机号*/
	private String phone;
	/**检验码*/
	private String check_code;
	/**用户IP*/
	private String user_ip;
	/**创建日期*/
	private String create_date;
	/**域ID*/
	private String domain_id;
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getUseraccounts() {
		return useraccounts;
	}
	public void setUseraccounts(String useraccounts) {
		this.useraccounts = useraccounts;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getCheck_code() {
		return check_code;
	}
	public void setCheck_code(String checkCode) {
		check_code = checkCode;
	}
	public String getUser_ip() {
		return user_ip;
	}
	public void setUser_ip(String userIp) {
		user_ip = userIp;
	}
	/**
	 * The creation date is kept as text, so its format is whatever the caller stored; no parsing
	 * happens here.
	 */
	public String getCreate_date() {
		return create_date;
	}
	public void setCreate_date(String createDate) {
		create_date = createDate;
	}
	public String getDomain_id() {
		return domain_id;
	}
	public void setDomain_id(String domainId) {
		domain_id = domainId;
	}
	/**
	 * Assigns all eight fields straight from the arguments, with no null or format checks.
	 */
	public ResetPasswordPO(long id, String useraccounts, String password, String phone, String checkCode,
			String userIp, String createDate, String domainId) {
		super();
		this.id = id;
		this.useraccounts = useraccounts;
		this.password = password;
		this.phone = phone;
		check_code = checkCode;
		user_ip = userIp;
		create_date = createDate;
		domain_id = domainId;
	}
	/**
	 * Leaves id at 0 and every String field null, for filling in through the setters afterwards.
	 */
	public ResetPasswordPO() {
		super();
	}
	
}
