/*
 * Carries one pending change as plain mutable state: a row id, the account and password text, and
 * two Byte codes for the record kind and the operation. Nothing here checks the codes or ties the
 * fields together, so whoever builds the object must set all of them.
 */
package com.cytenia.org.vo.organizationmanager;

import java.io.Serializable;

/**
 * A change waiting to be synchronised to the RTX instant messenger: dataType 1 user, dataOpr 0 add, 1 change, 2 delete.
 */
public class SyncRTXVO implements Serializable {

	private Long id;
	private String userAccount;
	private String userPwd;
	/**
	 * Boxed Bytes, so dataType and dataOpr can be null, and unboxing a null one into a byte throws
	 * NullPointerException.
	 */
	private Byte dataType;
	private Byte dataOpr;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getUserAccount() {
		return userAccount;
	}

	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}

	public String getUserPwd() {
		return userPwd;
	}

	public void setUserPwd(String userPwd) {
		this.userPwd = userPwd;
	}

	public Byte getDataType() {
		return dataType;
	}

	public void setDataType(Byte dataType) {
		this.dataType = dataType;
	}

	public Byte getDataOpr() {
		return dataOpr;
	}

	public void setDataOpr(Byte dataOpr) {
		this.dataOpr = dataOpr;
	}
}
