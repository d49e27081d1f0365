/*
 * Serializable bean pairing a Long key with the string record id of a review submission that was
 * sent, stored unchanged through its getters and setters.
 */
package com.cytenia.govezoffice.exchange.po;

/**
 * The record id of a review submission that this installation has sent to the exchange (EX_CHECKFILELOCAL).
 */
public class ExchangeCheckFileLocalPO implements java.io.Serializable {
	private Long id;
	private String recordId;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getRecordId() {
		return recordId;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}
}
