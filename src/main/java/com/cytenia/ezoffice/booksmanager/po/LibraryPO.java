/*
 * Describes one library as a mutable, serializable bean. It holds the name, keeper and reader
 * fields, creator ids, a domain id, a management-scope string, and untyped sets of book types and
 * books. Its id and creator fields are primitive longs, so they default to 0 rather than null.
 * Equality, hashing and toString read only id.
 */
package com.cytenia.ezoffice.booksmanager.po;

import java.io.Serializable;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * <p>Title: 图书库PO</p>
 */
 
public class LibraryPO implements Serializable {
	/*图书库ID*/	
	private long id;	
	
	/*图书库名称*/	
	private String name;	
	
	/*保管员*/	
	private String conservator;	
	
	/*保管员姓名*/	
	private String conservatorName;	
		
	/*借阅人（组织）*/	
	private String readerOrg;
	
	/*借阅人（群组）*/	
	private String readerGroup;
	
	/*借阅人（人员）*/	
	private String readerEmp;
	
	/*借阅人姓名*/	
	private String readerName;	
	
	/*建立人*/	
	private long createdEmp;	
	
	/*建立部门*/	
	private long createdOrg;
	
	/*图书分类*/
	private java.util.Set booksType;

	/*图书*/
	private java.util.Set books;
	
	/*domainID*/
	private Long domainId;
	
	/*管理范围*/
	private String manageContent;
	
	/**
	 * Leaves every field at its default: id, createdEmp and createdOrg are 0, and everything else
	 * is null.
	 */
	public LibraryPO() {
	}

	
	public void setId(long id) {
		this.id = id;
	}
	
	public long getId() {
		return this.id;
	} 

	public void setName(String name) {
		this.name = name;
	}
	
	public String getName() {
		return this.name;
	} 

	public void setConservator(String conservator) {
		this.conservator = conservator;
	}
	
	public String getConservator() {
		return this.conservator;
	} 

	public void setConservatorName(String conservatorName) {
		this.conservatorName = conservatorName;
	}
	
	public String getConservatorName() {
		return this.conservatorName;
	} 

	public void setReaderEmp(String readerEmp) {
		this.readerEmp = readerEmp;
	}
	
	public String getReaderEmp() {
		return this.readerEmp;
	} 
	
	public void setReaderOrg(String readerOrg) {
		this.readerOrg = readerOrg;
	}
	
	public String getReaderOrg() {
		return this.readerOrg;
	} 
	
	public void setReaderGroup(String readerGroup) {
		this.readerGroup = readerGroup;
	}
	
	public String getReaderGroup() {
		return this.readerGroup;
	} 
	
	
	public void setReaderName(String readerName) {
		this.readerName = readerName;
	}
	
	public String getReaderName() {
		return this.readerName;
	} 

	public void setCreatedEmp(long createdEmp) {
		this.createdEmp = createdEmp;
	}
	
	public long getCreatedEmp() {
		return this.createdEmp;
	} 

	public void setCreatedOrg(long createdOrg) {
		this.createdOrg = createdOrg;
	}
	
	public long getCreatedOrg() {
		return this.createdOrg;
	} 
	
	public String toString() {
		return new ToStringBuilder(this)
			.append("id", this.getId())
			.toString();
	}
	
	public boolean equals(Object other) {
		// Compares the primitive ids, so two libraries that were never given an id both hold 0 and
		// are equal. Null and other types give false.
		if ( !(other instanceof LibraryPO) ) return false;
		LibraryPO castOther = (LibraryPO) other;
		return new EqualsBuilder().append(this.getId(), castOther.getId()).isEquals();
	}
	
	public int hashCode() {
		// Hashes the long id only. With seed 17 and multiplier 37, an id of 5 gives 629 + (int)(5
		// ^ (5 >>> 32)) = 634.
		return new HashCodeBuilder().append(this.getId()).toHashCode();
	}
	
	/**
	 * Declared with a void return type, so this is an ordinary method that shares the class name,
	 * not a constructor. Its body does nothing.
	 */
	public void LibraryPO(){}
	
	/**
	 * Also a void method, called on an existing instance. It sets nine fields from its arguments
	 * and leaves id, domainId, manageContent and both sets unchanged.
	 */
	public void LibraryPO(String name,String conservator,String conservatorName, 
			String readerEmp,String readerOrg,String readerGroup,
			String readerName,
			long createdEmp,
			long createdOrg){
		this.name = name;
		this.conservator = conservator;
		this.conservatorName = conservatorName;
		this.readerEmp = readerEmp;
		this.readerOrg = readerOrg;
		this.readerGroup = readerGroup;
		this.createdEmp=createdEmp;
		this.createdOrg=createdOrg;
		this.readerName=readerName;
	}
	
	public java.util.Set getBooksType() {
		return booksType;
	}

	public void setBooksType(java.util.Set booksType) {
		this.booksType = booksType;
	}
	
	public java.util.Set getBooks() {
		return books;
	}

	public void setBooks(java.util.Set books) {
		this.books = books;
	}
	
	public Long getDomainId() {
		return domainId;
	}
	
	public String getManageContent() {
		return manageContent;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}
	
	public void setManageContent(String manageContent) {
		this.manageContent = manageContent;
	}
}
