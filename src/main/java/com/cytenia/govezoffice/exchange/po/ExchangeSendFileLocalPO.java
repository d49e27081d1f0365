/*
 * Serializable bean pairing a Long key with the string record id of a document that was sent,
 * stored unchanged through its getters and setters.
 */
package com.cytenia.govezoffice.exchange.po;

/**
 * The record id of a document that this installation has sent on to the exchange (EX_SENDFILELOCAL).
 */
public class ExchangeSendFileLocalPO implements java.io.Serializable {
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
