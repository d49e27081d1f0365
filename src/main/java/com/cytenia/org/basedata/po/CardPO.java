/*
 * Serializable bean for a card record with four String fields: card number, person id, public key
 * and status. equals and hashCode use only cardNumber through the commons-lang builders, so two
 * cards with the same number are equal whatever their other fields hold.
 */
package com.cytenia.org.basedata.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class CardPO implements Serializable {
	private String cardNumber;
	private String personId;
	private String publicKey;
	private String status;

	public CardPO() {
	};

	public CardPO(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	/**
	 * A null argument fails instanceof and returns false; two cards whose cardNumber is null
	 * compare equal under EqualsBuilder.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof CardPO)) {
			return false;
		}
		CardPO castOther = (CardPO) other;
		return new EqualsBuilder().append(getCardNumber(),
				castOther.getCardNumber()).isEquals();
	}

	public String getCardNumber() {
		return this.cardNumber;
	}

	public String getPersonId() {
		return this.personId;
	}

	public String getPublicKey() {
		return this.publicKey;
	}

	public String getStatus() {
		return this.status;
	}

	public int hashCode() {
		return new HashCodeBuilder().append(getCardNumber()).toHashCode();
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public void setPublicKey(String publicKey) {
		this.publicKey = publicKey;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String toString() {
		// No fields are appended, so the result shows only the class name and identity hash.
		return new ToStringBuilder(this).toString();
	}
}
