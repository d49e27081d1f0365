/*
 * Holds one start-time choice for a process node: the node's id and name, the chosen handlers, and
 * the chosen read-only recipients, each group kept as ids, names and accounts. It also holds a
 * link back to the owning start record. Every field is reached through a getter and setter that
 * only copies the value. Nothing here ties a group's id, name and account strings together, so any
 * matching between them is left to callers.
 */
package com.cytenia.ezoffice.bpm.po;

import java.io.Serializable;

/**
 * 发起流程时部分节点自选办理人
 *
 */

public class BPMJobStartChoosedActPO  implements Serializable{
	 /**
	  * A boxed Long, so unlike a primitive it can be null.
	  */
	 private Long choooseId;//ID
	 private String choosedActId;//动态添加节点ID
	 private String choosedActName;//节点名称
	 /**
	  * Handler ids are held as one String; whatever list format the filler uses is neither checked
	  * nor parsed here.
	  */
	 private String chooseUserIds;//选中的办理人
	 private String chooseUserNames;//选中的办理人姓名
	 private String chooseUserAccounts;//用户账号
	 /**
	  * Read-only recipients form a second group, separate from the handlers above, with the same
	  * id, name and account layout.
	  */
	 private String chooseReadUserIds;//选中的传阅人
	 private String chooseReadUserNames;//选中的传阅人姓名
	 private String chooseReadUserAccounts;//选中的传阅账号
	 /**
	  * Back reference to the start record this choice belongs to; the setter stores the given
	  * object reference as is.
	  */
	 private BPMJobStartPO jobStartPO;
	public Long getChoooseId() {
		return choooseId;
	}
	public void setChoooseId(Long choooseId) {
		this.choooseId = choooseId;
	}
	public String getChoosedActId() {
		return choosedActId;
	}
	public void setChoosedActId(String choosedActId) {
		this.choosedActId = choosedActId;
	}
	public String getChoosedActName() {
		return choosedActName;
	}
	public void setChoosedActName(String choosedActName) {
		this.choosedActName = choosedActName;
	}
	public String getChooseUserIds() {
		return chooseUserIds;
	}
	public void setChooseUserIds(String chooseUserIds) {
		this.chooseUserIds = chooseUserIds;
	}
	public String getChooseUserNames() {
		return chooseUserNames;
	}
	public void setChooseUserNames(String chooseUserNames) {
		this.chooseUserNames = chooseUserNames;
	}
	
	public String getChooseUserAccounts() {
		return chooseUserAccounts;
	}
	public void setChooseUserAccounts(String chooseUserAccounts) {
		this.chooseUserAccounts = chooseUserAccounts;
	}
	public BPMJobStartPO getJobStartPO() {
		return jobStartPO;
	}
	public void setJobStartPO(BPMJobStartPO jobStartPO) {
		this.jobStartPO = jobStartPO;
	}
	public String getChooseReadUserIds() {
		return chooseReadUserIds;
	}
	public void setChooseReadUserIds(String chooseReadUserIds) {
		this.chooseReadUserIds = chooseReadUserIds;
	}
	public String getChooseReadUserNames() {
		return chooseReadUserNames;
	}
	public void setChooseReadUserNames(String chooseReadUserNames) {
		this.chooseReadUserNames = chooseReadUserNames;
	}
	public String getChooseReadUserAccounts() {
		return chooseReadUserAccounts;
	}
	public void setChooseReadUserAccounts(String chooseReadUserAccounts) {
		this.chooseReadUserAccounts = chooseReadUserAccounts;
	}
  
}
