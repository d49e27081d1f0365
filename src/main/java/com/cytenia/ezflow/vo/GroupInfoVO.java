/*
 * Represents a group as one kind of IdentityVO: the Identity getters give its raw id, name and
 * code, while getId and getName give the marked forms.
 */
package com.cytenia.ezflow.vo;

import java.io.Serializable;

/**
 * 群组办理人：id 以 @群组编码@ 标记，与人员 $帐号$、组织 *编码* 并列
 */
public class GroupInfoVO implements IdentityVO,Serializable{
	private static final long serialVersionUID = 1L;
	private String type = "group";
	private String groupId;
	private String groupName;
	private String groupCode;
	public String getGroupId() {
		return groupId;
	}
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	public String getGroupName() {
		return groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	public String getGroupCode() {
		return groupCode;
	}
	public void setGroupCode(String groupCode) {
		this.groupCode = groupCode;
	}
	@Override
	public String getType() {
		return this.type;
	}
	@Override
	public String getId() {
		// Wraps the code, not the group id, e.g. code A01 gives "@A01@"; a null code gives
		// "@null@".
		return new StringBuilder().append("@").append(groupCode).append("@").toString();
	}
	@Override
	public String getName() {
		// Appends a comma, so names concatenate into a list such as "Sales,HR,".
		return new StringBuilder().append(groupName).append(",").toString();
	}
	@Override
	public String getIdentityId() {
		return this.groupId;
	}
	@Override
	public String getIdentityName() {
		return this.groupName;
	}
	@Override
	public String getIdentityCode() {
		return this.groupCode;
	}
}
