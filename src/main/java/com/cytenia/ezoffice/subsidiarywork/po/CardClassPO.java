/*
 * Serializable holder for a card class: a primitive long id, domain id, class name, creating
 * organisation and employee as Strings, and a raw Set named cards. The two-argument constructor
 * sets only cards and the name, so the remaining fields come from setters. equals, hashCode and
 * toString all read only id.
 */
package com.cytenia.ezoffice.subsidiarywork.po;

import java.io.Serializable;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class CardClassPO implements Serializable {

	// Fields

	private long id;
	private String domainId;

	private String cardClassName;

	private String createdOrg;

	/**
	 * Held as a String here, while AdagePO holds its creator fields as long values.
	 */
	private String createEmp;
	
	private Set cards;

	// Constructors

	/** default constructor */
	public CardClassPO() {
	}

	/** full constructor */
	public CardClassPO(Set cards, String cardclassname) {
		// Neither id nor domainId is assigned here, so id stays at the primitive default 0 until
		// setId is called.
		this.cardClassName = cardclassname;
		this.cards = cards;
	}

	// Property accessors

	public long getId() {
		return this.id;
	}

	

	public Set getCards() {
		return cards;
	}



	public String getDomainId() {
		return domainId;
	}



	public void setDomainId(String domainId) {
		this.domainId = domainId;
	}



	/**
	 * Stores the passed Set reference as given, so changes made through the caller's reference
	 * show up here too.
	 */
	public void setCards(Set cards) {
		this.cards = cards;
	}



	public String getCardClassName() {
		return this.cardClassName;
	}

	public void setCardClassName(String cardclassname) {
		this.cardClassName = cardclassname;
	}

	
	
	public String getCreateEmp() {
		return createEmp;
	}

	public String getCreatedOrg() {
		return createdOrg;
	}

	public void setCreateEmp(String createEmp) {
		this.createEmp = createEmp;
	}

	public void setCreatedOrg(String createdOrg) {
		this.createdOrg = createdOrg;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String toString() {
		return new ToStringBuilder(this).append("id", getId()).toString();
	}

	public boolean equals(Object other) {
		if (!(other instanceof CardClassPO))
			return false;
		CardClassPO castOther = (CardClassPO) other;
		// Because id is a primitive long, two instances whose id was never set both hold 0 and
		// compare equal.
		return new EqualsBuilder().append(this.getId(), castOther.getId())
			.isEquals();
	}

	public int hashCode() {
		// Hashes only id to match equals, so changing id after the object is placed in a
		// hash-based collection changes its hash.
		return new HashCodeBuilder().append(getId()).toHashCode();
	}

}
