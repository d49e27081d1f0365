/*
 * Holds one accessory row of a book as a mutable, serializable bean. It has plain getters and
 * setters over its fields and a link back to the owning BooksPO. Equality and hashing are computed
 * from the name alone.
 */
package com.cytenia.ezoffice.booksmanager.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * <p>Title: 图书附件PO</p>
 */
public class BooksAccessoryPO implements Serializable {

	/*附表id*/	
	private Long accessoryId;	
	
	/*附件名称*/	
	private String name;	
	
	/*计量单位*/	
	private String unit;	
	
	/*数量*/	
	private Integer amount;	
	
	/*排序*/	
	private Integer sortCode;	
	
	/*域ID*/		
	private Long domainId;	
	
	/*所属图书*/	
	private BooksPO books;	
		

	public String getName() {
		return name;
	}

	public Long getDomainId() {
		return domainId;
	}

	public BooksPO getBooks() {
		return books;
	}

	public Integer getSortCode() {
		return sortCode;
	}

	public String getUnit() {
		return unit;
	}

	public Long getAccessoryId() {
		return accessoryId;
	}
	
	public void setAmount(Integer amount) {
		this.amount = amount;
	}

	public void setName(String name) { 
		this.name = name;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}

	public void setBooks(BooksPO books) {
		this.books = books;
	}

	public void setSortCode(Integer sortCode) {
		this.sortCode = sortCode;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public void setAccessoryId(Long accessoryId) {
		this.accessoryId = accessoryId;
	}

	public Integer getAmount() {
		return amount;
	}
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object other) {
		// A null or any non-BooksAccessoryPO argument gives false. Otherwise two accessories match
		// whenever their names match, including when both are null, whatever their ids or owning
		// books, so a hash-based set keeps only one accessory per name.
		if ( !(other instanceof BooksAccessoryPO) ) return false;
		BooksAccessoryPO castOther = (BooksAccessoryPO) other; 
		return new EqualsBuilder().append(this.getName(), castOther.getName()).isEquals();
	}
	
	/**
	 * Hashes the name only, to stay consistent with equals. With the builder's seed 17 and
	 * multiplier 37, a null name yields 17*37 = 629, and a non-null name yields 629 plus its
	 * String hashCode.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(this.getName()).toHashCode();
	}
	
}
