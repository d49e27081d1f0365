/*
 * Holds one custom module record as a serializable bean whose identity is its numeric Id alone.
 * equals, hashCode and toString all read only getId, while the other fields are free to differ
 * between objects that count as the same. Most numeric fields are primitive longs, so an unset one
 * reads 0 rather than null.
 */
package com.cytenia.ezoffice.customize.customerCenter.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * CustomModule entity.
 */

public class CustomerCenterModPO implements Serializable {

	// Fields

	private long Id;
	private String ModClassId;
	private long ParentId;
	private long Sid;
	private String ModName;
	private String ModLevel;
	private long OrgId;
	private long OwnerId;
	private long Colmun;
	private long Sort;
	private long TableId;
	private String filterStr;
	private String orderStr;
	private String RightCode;
	private String defQueryCondition;
	private long defaultMod;

	// Constructors

	/** default constructor */
	public CustomerCenterModPO() {
	}

	// Property accessors

	public boolean equals(Object other) {
		// The same reference short-circuits to true before any field is read.
		if ((this == other))
			return true;
		if ((other == null))
			return false;
		// instanceof also accepts subclasses of this class, so a subclass object with the same Id
		// compares equal.
		if (!(other instanceof CustomerCenterModPO))
			return false;
		CustomerCenterModPO castOther = (CustomerCenterModPO) other;

		// EqualsBuilder compares the two long ids by value; two objects whose Id was never set
		// both hold 0 and therefore compare equal.
		return new EqualsBuilder().append(this.getId(), castOther.getId())
				.isEquals();
	}

	public long getColmun() {
		return Colmun;
	}

	public String getDefQueryCondition() {
		return defQueryCondition;
	}

	public long getDefaultMod() {
		return defaultMod;
	}

	public String getFilterStr() {
		return filterStr;
	}

	public long getId() {
		return Id;
	}

	public String getModClassId() {
		return ModClassId;
	}

	public String getModLevel() {
		return ModLevel;
	}

	public String getModName() {
		return ModName;
	}

	public String getOrderStr() {
		return orderStr;
	}

	public long getOrgId() {
		return OrgId;
	}

	public long getOwnerId() {
		return OwnerId;
	}

	public long getParentId() {
		return ParentId;
	}

	public String getRightCode() {
		return RightCode;
	}

	public long getSid() {
		return Sid;
	}

	public long getSort() {
		return Sort;
	}

	public long getTableId() {
		return TableId;
	}

	/**
	 * The hash is built from Id alone, matching equals, so objects equal by Id give the same hash
	 * and act as one key in a HashSet or HashMap; changing Id after insertion changes the object's
	 * hash.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(this.getId()).toHashCode();
	}

	public void setColmun(long colmun) {
		Colmun = colmun;
	}

	public void setDefQueryCondition(String defQueryCondition) {
		this.defQueryCondition = defQueryCondition;
	}

	public void setDefaultMod(long defaultMod) {
		this.defaultMod = defaultMod;
	}

	public void setFilterStr(String filterStr) {
		this.filterStr = filterStr;
	}

	public void setId(long id) {
		Id = id;
	}

	public void setModClassId(String modClassId) {
		ModClassId = modClassId;
	}

	public void setModLevel(String modLevel) {
		ModLevel = modLevel;
	}

	public void setModName(String modName) {
		ModName = modName;
	}

	public void setOrderStr(String orderStr) {
		this.orderStr = orderStr;
	}

	public void setOrgId(long orgId) {
		OrgId = orgId;
	}

	public void setOwnerId(long ownerId) {
		OwnerId = ownerId;
	}

	public void setParentId(long parentId) {
		ParentId = parentId;
	}

	public void setRightCode(String rightCode) {
		RightCode = rightCode;
	}

	public void setSid(long sid) {
		Sid = sid;
	}

	public void setSort(long sort) {
		Sort = sort;
	}

	public void setTableId(long tableId) {
		TableId = tableId;
	}

	/**
	 * Prints only the id through ToStringBuilder, so log output does not show the module name or
	 * other fields.
	 */
	public String toString() {
		return new ToStringBuilder(this).append("id", this.getId()).toString();
	}

}
