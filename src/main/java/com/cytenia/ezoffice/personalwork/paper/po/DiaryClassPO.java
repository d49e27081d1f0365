/*
 * Persistent diary class for an employee, holding a name and a description. equals, hashCode and
 * toString all go by the long id only. Records that share a name and an employee but have
 * different ids are therefore distinct.
 */
package com.cytenia.ezoffice.personalwork.paper.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * DiaryClass PO
 * 
 */
public class DiaryClassPO implements Serializable {

	// Fields

	private long id;

	private long empId;

	private String className;

	private String classDescribe;

	/**
	 * default constructor
	 */
	public DiaryClassPO() {
	}

	/**
	 * id keeps its default 0 here, so it must be set before objects are compared or placed in
	 * hashed collections.
	 */
	public DiaryClassPO(long empId, String classname, String classdescribe) {
		this.empId = empId;
		this.className = classname;
		this.classDescribe = classdescribe;
	}

	/**
	 * Compares ids only: className, classDescribe and empId play no part.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof DiaryClassPO))
			return false;
		DiaryClassPO castOther = (DiaryClassPO) other;
		return new EqualsBuilder().append(this.getId(), castOther.getId())
				.isEquals();
	}

	public String getClassDescribe() {
		return classDescribe;
	}

	public String getClassName() {
		return this.className;
	}

	public long getEmpId() {
		return empId;
	}

	public long getId() {
		return this.id;
	}

	/**
	 * Matches equals by hashing the id alone. A default id of 0 hashes to 629.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(this.getId()).toHashCode();
	}

	public void setClassDescribe(String classDescribe) {
		this.classDescribe = classDescribe;
	}

	public void setClassName(String className) {
		this.className = className;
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
