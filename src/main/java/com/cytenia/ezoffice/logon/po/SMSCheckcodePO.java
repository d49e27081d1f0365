/*
 * Holds one SMS check-code record: a validity flag, phone, code, client IP, creation date and
 * domain. It has the same String-typed layout and the same pair of constructors as the
 * password-recovery record.
 */
package com.cytenia.ezoffice.logon.po;

import java.io.Serializable;

/***
 * 短信校验码记录实体
 */
public class SMSCheckcodePO implements Serializable {
	private long id;
	/**是否有效*/
	private String is_valid;
	/**手机号*/
	private String phone;
	/**校验码*/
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

	/**
	 * Validity is a String, not a boolean, so callers must compare its text; an unset instance
	 * returns null here.
	 */
	public String getIs_valid() {
		return is_valid;
	}

	public void setIs_valid(String isValid) {
		is_valid = isValid;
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
	 * Copies all seven arguments into the fields unchanged; the no-argument constructor below
	 * leaves id at 0 and the rest null.
	 */
	public SMSCheckcodePO(long id, String isValid, String phone, String checkCode, String userIp, String createDate,
			String domainId) {
		super();
		this.id = id;
		is_valid = isValid;
		this.phone = phone;
		check_code = checkCode;
		user_ip = userIp;
		create_date = createDate;
		domain_id = domainId;
	}

	public SMSCheckcodePO() {
		super();
	}

}
