/*
 * Holds one head record: a title, the file given and the file it is saved as, who may use it by
 * user, org and group, a remark, a set of seals, and creator, name and type data. Equality, hash
 * code and string form each read only getId(), so every other field can change without altering
 * equality. Instances are built empty or through the partial constructor and then filled by
 * setters.
 */
package com.cytenia.org.redhead.po;

import java.io.Serializable;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class InformationHeadPO implements Serializable {
	/**
	 * Primitive long, so an instance whose id was never set holds 0, and two such instances
	 * compare equal.
	 */
	private long id;
	private String headTitle;
	private String headFile;
	private String headSaveFile;
	private String headUser;
	private String headUseOrg;
	private String headUseGroup;
	private String headRemark;
	private Set seals;
	private String domainId;
	private Long createdEmp;
	private Long createdOrg;
	private String headUseName;
	private Integer headType;
	/** default constructor */
	public InformationHeadPO() {
	}

	/** full constructor */
	public InformationHeadPO(String headTitle, String headFile,
			String headUser, String headUseOrg,
			String headUseGroup, String headRemark, Set seals) {
		this.headTitle = headTitle;
		this.headFile = headFile;
		this.headUser = headUser;
		this.headUseOrg = headUseOrg;
		this.headUseGroup = headUseGroup;
		this.headRemark = headRemark;
		// The set is stored as given, not copied; id, domainId, createdEmp, createdOrg,
		// headUseName, headType and headSaveFile keep their default values.
		this.seals = seals;
	}

	public boolean equals(Object other) {
		if (!(other instanceof InformationHeadPO))
			return false;
		InformationHeadPO castOther = (InformationHeadPO) other;
		// getId() returns a primitive long, which EqualsBuilder compares by value; null and any
		// object that is not an InformationHeadPO were already rejected by the instanceof check.
		return new EqualsBuilder().append(this.getId(), castOther.getId())
				.isEquals();
	}

	public Long getCreatedEmp() {
		return createdEmp;
	}

	public Long getCreatedOrg() {
		return createdOrg;
	}
	/**
	 * @return the domainId
	 */
	public String getDomainId() {
		return domainId;
	}
	public String getHeadFile() {
		return this.headFile;
	}

	public String getHeadRemark() {
		return this.headRemark;
	}

	public String getHeadSaveFile() {
		return this.headSaveFile;
	}

	public String getHeadTitle() {
		return this.headTitle;
	}

	public Integer getHeadType() {
		return headType;
	}

	public String getHeadUseGroup() {
		return this.headUseGroup;
	}

	public String getHeadUseName() {
		return headUseName;
	}

	public String getHeadUseOrg() {
		return this.headUseOrg;
	}

	public String getHeadUser() {
		return this.headUser;
	}

	public long getId() {
		return this.id;
	}

	public Set getSeals() {
		return this.seals;
	}

	public int hashCode() {
		// With the builder's default seeds 17 and 37, an id of 5 gives 17 * 37 + 5 = 634, so equal
		// ids always give equal hash codes.
		return new HashCodeBuilder().append(this.getId()).toHashCode();
	}

	public void setCreatedEmp(Long createdEmp) {
		this.createdEmp = createdEmp;
	}

	public void setCreatedOrg(Long createdOrg) {
		this.createdOrg = createdOrg;
	}

	/**
	 * @param domainId the domainId to set
	 */
	public void setDomainId(String domainId) {
		this.domainId = domainId;
	}

	public void setHeadFile(String headFile) {
		this.headFile = headFile;
	}

	public void setHeadRemark(String headRemark) {
		this.headRemark = headRemark;
	}

	public void setHeadSaveFile(String headSaveFile) {
		this.headSaveFile = headSaveFile;
	}

	public void setHeadTitle(String headTitle) {
		this.headTitle = headTitle;
	}

	public void setHeadType(Integer headType) {
		this.headType = headType;
	}

	public void setHeadUseGroup(String headUseGroup) {
		this.headUseGroup = headUseGroup;
	}

	public void setHeadUseName(String headUseName) {
		this.headUseName = headUseName;
	}

	public void setHeadUseOrg(String headUseOrg) {
		this.headUseOrg = headUseOrg;
	}

	public void setHeadUser(String headUser) {
		this.headUser = headUser;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setSeals(Set seals) {
		this.seals = seals;
	}

	public String toString() {
		// Prints the class name and identity hash followed by the id alone, for example [id=5].
		return new ToStringBuilder(this).append("id", this.getId()).toString();
	}
}
