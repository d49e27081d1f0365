/*
 * Persistent link between an employee id and a net address id, keyed by a String id. Only that id
 * takes part in equals, hashCode and toString. Because the id starts null, two objects whose id
 * was never set compare equal.
 */
package com.cytenia.ezoffice.personalwork.netaddress.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class AddressDelPO implements Serializable {

	/**
	 * A String, unlike the long ids of the sibling records. Neither constructor sets it, so it
	 * stays null until setId is called.
	 */
	private String id;
	private long empId;
	private long netAddressId;

	/**
	 * default constructor
	 */
	public AddressDelPO() {
	}

	public AddressDelPO(long empId, long netAddressId) {
		this.empId = empId;
		this.netAddressId = netAddressId;
	}

	/**
	 * EqualsBuilder treats two null ids as equal and one null id as unequal, so the comparison
	 * never throws on null.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof AddressDelPO))
			return false;
		AddressDelPO castOther = (AddressDelPO) other;
		return new EqualsBuilder().append(this.getId(), castOther.getId())
				.isEquals();
	}

	public long getEmpId() {
		return empId;
	}

	public String getId() {
		return this.id;
	}

	public long getNetAddressId() {
		return netAddressId;
	}

	/**
	 * A null id leaves only the seed, giving 17*37 = 629 for every object whose id is unset.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(this.getId()).toHashCode();
	}

	public void setEmpId(long empId) {
		this.empId = empId;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setNetAddressId(long netAddressId) {
		this.netAddressId = netAddressId;
	}

	public String toString() {
		return new ToStringBuilder(this).append("id", this.getId()).toString();
	}

}
