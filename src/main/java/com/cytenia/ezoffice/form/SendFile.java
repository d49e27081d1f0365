/*
 * Binds GovFileRecord to GovDocumentSendFilePO with transactStatus as its status property; every
 * flow action runs in the base class.
 */
package com.cytenia.ezoffice.form;

import com.cytenia.govezoffice.documentmanager.po.GovDocumentSendFilePO;

/**
 * 发文: the record of a document to send (GovDocumentSendFilePO) as its flow form keeps it
 * (formhandler.SendFile), its status kept in transactStatus (see GovFileRecord).
 * The record is p_wf_recordId.
 */
public class SendFile extends GovFileRecord {
	public SendFile() {
		super(GovDocumentSendFilePO.class, "transactStatus");
	}
}
