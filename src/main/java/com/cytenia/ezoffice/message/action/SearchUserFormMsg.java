/*
 * Struts form bean holding the person-search criteria as plain strings. Struts fills it through
 * setters named after the request parameters, and reset and validate are not overridden here, so
 * values are neither trimmed nor checked.
 */
package com.cytenia.ezoffice.message.action;

import org.apache.struts.action.ActionForm;

/**
 * 短信选人 (SearchUserActionMsg) 的查询条件: 姓名、职务级别与比较符、帐号、组织、工作组、英文名、姓名简写。
 */
public class SearchUserFormMsg extends ActionForm {
	private String userCName;
	/**
	 * The comparison operator is kept apart from dutyLevel; both are free text, and nothing here
	 * checks that they are set together.
	 */
	private String dutyOpr;
	private String dutyLevel;
	private String userAccounts;
	/**
	 * The organisation and group criteria are plain strings, and this form imposes no id format on
	 * them.
	 */
	private String userOrganization;
	private String userGroup;
	private String userEName;
	private String userSimpleName;

	public String getUserCName() {
		return userCName;
	}

	public void setUserCName(String userCName) {
		this.userCName = userCName;
	}

	public String getDutyOpr() {
		return dutyOpr;
	}

	public void setDutyOpr(String dutyOpr) {
		this.dutyOpr = dutyOpr;
	}

	public String getDutyLevel() {
		return dutyLevel;
	}

	public void setDutyLevel(String dutyLevel) {
		this.dutyLevel = dutyLevel;
	}

	public String getUserAccounts() {
		return userAccounts;
	}

	public void setUserAccounts(String userAccounts) {
		this.userAccounts = userAccounts;
	}

	public String getUserOrganization() {
		return userOrganization;
	}

	public void setUserOrganization(String userOrganization) {
		this.userOrganization = userOrganization;
	}

	public String getUserGroup() {
		return userGroup;
	}

	public void setUserGroup(String userGroup) {
		this.userGroup = userGroup;
	}

	public String getUserEName() {
		return userEName;
	}

	public void setUserEName(String userEName) {
		this.userEName = userEName;
	}

	public String getUserSimpleName() {
		return userSimpleName;
	}

	public void setUserSimpleName(String userSimpleName) {
		this.userSimpleName = userSimpleName;
	}
}
