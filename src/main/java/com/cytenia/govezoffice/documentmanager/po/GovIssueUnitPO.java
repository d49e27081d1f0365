/*
 * A serializable bean for one distribution unit. Every field is a wrapper or a String, so any
 * value not yet set reads as null. Equality is Object's identity, so two copies with the same
 * unitId are not equal.
 */
package com.cytenia.govezoffice.documentmanager.po;

/**
 * 分发单位: a named set of receivers (users, organisations, groups) that a document is handed out to.
 */
public class GovIssueUnitPO implements java.io.Serializable {
	/**
	 * This is a Long, so a new unit has a null id, and unboxing it to long before it is set throws
	 * NullPointerException.
	 */
	private Long unitId;
	private String unitName;
	private String userOrgGroup;
	private String usrOrgGroupId;
	private String scopeIdString;
	private String scopeUserIdString;

	public Long getUnitId() {
		return unitId;
	}

	public void setUnitId(Long unitId) {
		this.unitId = unitId;
	}

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	public String getUserOrgGroup() {
		return userOrgGroup;
	}

	public void setUserOrgGroup(String userOrgGroup) {
		this.userOrgGroup = userOrgGroup;
	}

	/**
	 * Bean tools derive the property name usrOrgGroupId from this getter, spelled as it stands and
	 * not as userOrgGroupId, so mappings and pages must use that spelling.
	 */
	public String getUsrOrgGroupId() {
		return usrOrgGroupId;
	}

	public void setUsrOrgGroupId(String usrOrgGroupId) {
		this.usrOrgGroupId = usrOrgGroupId;
	}

	public String getScopeIdString() {
		return scopeIdString;
	}

	public void setScopeIdString(String scopeIdString) {
		this.scopeIdString = scopeIdString;
	}

	public String getScopeUserIdString() {
		return scopeUserIdString;
	}

	public void setScopeUserIdString(String scopeUserIdString) {
		this.scopeUserIdString = scopeUserIdString;
	}
}
