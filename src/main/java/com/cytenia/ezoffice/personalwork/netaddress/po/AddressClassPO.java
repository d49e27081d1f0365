/*
 * Persistent record of an address class owned by an employee: a class name, a domain id and a raw
 * Set of addresses. Identity rests on the long id alone, in equals, hashCode and toString. Objects
 * whose id was never set keep 0 and all compare equal to one another, whatever their other fields
 * hold.
 */
package com.cytenia.ezoffice.personalwork.netaddress.po;

import java.io.Serializable;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * AddressClass PO
 * 
 */
public class AddressClassPO implements Serializable {

	private long id;

	private long empId;

	private String className;

	private String domainId;

	/**
	 * Raw Set, so its element type is not checked here. The getter and setter pass the same Set
	 * reference, and changes made through either side show in the other.
	 */
	private Set addresses;

	/**
	 * default constructor
	 */
	public AddressClassPO() {
	}

	/**
	 * id stays 0 and domainId stays null until their setters run.
	 */
	public AddressClassPO(long empId, String classname, Set addresses) {
		this.empId = empId;
		this.className = classname;
		this.addresses = addresses;
	}

	/**
	 * Ignores empId, className and addresses, and returns false for null because null fails
	 * instanceof.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof AddressClassPO))
			return false;
		AddressClassPO castOther = (AddressClassPO) other;
		return new EqualsBuilder().append(this.getId(), castOther.getId())
				.isEquals();
	}

	public Set getAddresses() {
		return addresses;
	}

	public String getClassName() {
		return this.className;
	}

	public String getDomainId() {
		return domainId;
	}

	public long getEmpId() {
		return empId;
	}

	public long getId() {
		return this.id;
	}

	/**
	 * Commons HashCodeBuilder starts at 17 and multiplies by 37, so an id of 0 hashes to 17*37 =
	 * 629.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(this.getId()).toHashCode();
	}

	public void setAddresses(Set set) {
		addresses = set;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setDomainId(String domainId) {
		this.domainId = domainId;
	}

	public void setEmpId(long empId) {
		this.empId = empId;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String toString() {
		return new ToStringBuilder(this).append("id", this.getId()).toString();
	}

}
