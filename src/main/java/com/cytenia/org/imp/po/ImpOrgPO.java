/*
 * Carries one organisation row between the sheet reader and the save step. Every field is stored
 * as read, with no checks, and stays null until set.
 */
package com.cytenia.org.imp.po;

/**
 * 导入组织: one row of the organisation sheet (ImportUtils), before OrgImport saves it as an
 * OrganizationVO: parent and own code, name, short name, has-channel flag, description, domain and
 * the sheet row (orgIdx).
 */
public class ImpOrgPO implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String orgParentCode;
	private String orgCode;
	private String orgName;
	private String orgSimpleName;
	/**
	 * Kept as text as read from the sheet, not as a boolean.
	 */
	private String orgHasChannel;
	private String orgDescription;
	/**
	 * A Long, unlike the text fields, so the domain is set as a number rather than read as sheet
	 * text.
	 */
	private Long domainId;
	/**
	 * The sheet row number, kept so that a problem can be tied back to its row.
	 */
	private Integer orgIdx;

	public String getOrgParentCode() {
		return orgParentCode;
	}

	public void setOrgParentCode(String orgParentCode) {
		this.orgParentCode = orgParentCode;
	}

	public String getOrgCode() {
		return orgCode;
	}

	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getOrgSimpleName() {
		return orgSimpleName;
	}

	public void setOrgSimpleName(String orgSimpleName) {
		this.orgSimpleName = orgSimpleName;
	}

	public String getOrgHasChannel() {
		return orgHasChannel;
	}

	public void setOrgHasChannel(String orgHasChannel) {
		this.orgHasChannel = orgHasChannel;
	}

	public String getOrgDescription() {
		return orgDescription;
	}

	public void setOrgDescription(String orgDescription) {
		this.orgDescription = orgDescription;
	}

	public Long getDomainId() {
		return domainId;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}

	public Integer getOrgIdx() {
		return orgIdx;
	}

	public void setOrgIdx(Integer orgIdx) {
		this.orgIdx = orgIdx;
	}
}
