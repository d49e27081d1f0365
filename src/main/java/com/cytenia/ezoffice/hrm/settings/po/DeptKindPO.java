package com.cytenia.ezoffice.hrm.settings.po;

import java.io.Serializable;
import java.util.Date;

/**
 * No equals or hashCode, so two instances with the same deptKindId are different objects in sets
 * and maps.
 */
public class DeptKindPO implements Serializable {
	private Long deptKindId;
	private String deptKindName;
	private String deptKindDesc;
	/**
	 * sortNo is a Long here, while the salary classes use Integer. Keep the type when mapping or
	 * comparing.
	 */
	private Long sortNo;
	private Long domainId;
	/**
	 * ownerDeptIds and ownerDeptNames are single Strings. This class imposes no format and does
	 * not keep the two in step.
	 */
	private String ownerDeptIds;
	private String ownerDeptNames;
	private Date createDate;
	private Long createUser;
	private Long createOrg;
	/**
	 * delFlag is an unchecked String, so null and empty are both accepted.
	 */
	private String delFlag;

	/**
	 * @return the deptKindId
	 */
	public Long getDeptKindId() {
		return deptKindId;
	}

	/**
	 * @return the deptKindName
	 */
	public String getDeptKindName() {
		return deptKindName;
	}

	/**
	 * @return the deptKindDesc
	 */
	public String getDeptKindDesc() {
		return deptKindDesc;
	}

	/**
	 * @return the sortNo
	 */
	public Long getSortNo() {
		return sortNo;
	}

	/**
	 * @return the domainId
	 */
	public Long getDomainId() {
		return domainId;
	}

	/**
	 * @return the ownerDeptIds
	 */
	public String getOwnerDeptIds() {
		return ownerDeptIds;
	}

	/**
	 * @return the ownerDeptNames
	 */
	public String getOwnerDeptNames() {
		return ownerDeptNames;
	}

	/**
	 * @return the createDate
	 */
	public Date getCreateDate() {
		return createDate;
	}

	/**
	 * @return the createUser
	 */
	public Long getCreateUser() {
		return createUser;
	}

	/**
	 * @return the createOrg
	 */
	public Long getCreateOrg() {
		return createOrg;
	}

	/**
	 * @return the delFlag
	 */
	public String getDelFlag() {
		return delFlag;
	}

	/**
	 * @param deptKindId
	 *            the deptKindId to set
	 */
	public void setDeptKindId(Long deptKindId) {
		this.deptKindId = deptKindId;
	}

	/**
	 * @param deptKindName
	 *            the deptKindName to set
	 */
	public void setDeptKindName(String deptKindName) {
		this.deptKindName = deptKindName;
	}

	/**
	 * @param deptKindDesc
	 *            the deptKindDesc to set
	 */
	public void setDeptKindDesc(String deptKindDesc) {
		this.deptKindDesc = deptKindDesc;
	}

	/**
	 * @param sortNo
	 *            the sortNo to set
	 */
	public void setSortNo(Long sortNo) {
		this.sortNo = sortNo;
	}

	/**
	 * @param domainId
	 *            the domainId to set
	 */
	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}

	/**
	 * @param ownerDeptIds
	 *            the ownerDeptIds to set
	 */
	public void setOwnerDeptIds(String ownerDeptIds) {
		this.ownerDeptIds = ownerDeptIds;
	}

	/**
	 * @param ownerDeptNames
	 *            the ownerDeptNames to set
	 */
	public void setOwnerDeptNames(String ownerDeptNames) {
		this.ownerDeptNames = ownerDeptNames;
	}

	/**
	 * @param createDate
	 *            the createDate to set
	 */
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	/**
	 * @param createUser
	 *            the createUser to set
	 */
	public void setCreateUser(Long createUser) {
		this.createUser = createUser;
	}

	/**
	 * @param createOrg
	 *            the createOrg to set
	 */
	public void setCreateOrg(Long createOrg) {
		this.createOrg = createOrg;
	}

	/**
	 * @param delFlag
	 *            the delFlag to set
	 */
	public void setDelFlag(String delFlag) {
		this.delFlag = delFlag;
	}
}
