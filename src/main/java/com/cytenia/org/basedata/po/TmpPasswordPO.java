/*
 * Serializable bean holding an id, a model name, a temporary password, a user password, a creation
 * time and a useset string, with plain accessors only. It overrides neither equals nor hashCode,
 * so instances compare by reference.
 */
package com.cytenia.org.basedata.po;

import java.io.Serializable;
import java.util.Date;

public class TmpPasswordPO  implements Serializable{
	 private Long id;
	 private String modelName;
	 private String tmpPassword;
	 /**
	  * The Date is kept and handed out by reference, so editing the object returned by
	  * getCreatTime alters this record.
	  */
	 private Date creatTime;
	 private String userPassword;
	 private String useset;
	public Date getCreatTime() {
		return creatTime;
	}
	public Long getId() {
		return id;
	}
	public String getModelName() {
		return modelName;
	}
	public String getTmpPassword() {
		return tmpPassword;
	}
	public String getUserPassword() {
		return userPassword;
	}
	public String getUseset() {
		return useset;
	}
	public void setCreatTime(Date creatTime) {
		this.creatTime = creatTime;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setModelName(String modelName) {
		this.modelName = modelName;
	}
	public void setTmpPassword(String tmpPassword) {
		this.tmpPassword = tmpPassword;
	}
	public void setUserPassword(String userPassword) {
		this.userPassword = userPassword;
	}
	public void setUseset(String useset) {
		this.useset = useset;
	}
	 
	 
}
