/*
 * Binds GovFileRecord to GovReceiveFilePO with receiveFileStatus as its status property; every
 * flow action runs in the base class.
 */
package com.cytenia.ezoffice.form;

import com.cytenia.govezoffice.documentmanager.po.GovReceiveFilePO;

/**
 * 收文: the record of a received document (GovReceiveFilePO) as its flow form keeps it
 * (formhandler.ReceiveFile), its status kept in receiveFileStatus (see GovFileRecord).
 * The record is p_wf_recordId.
 */
public class ReceiveFile extends GovFileRecord {
	public ReceiveFile() {
		super(GovReceiveFilePO.class, "receiveFileStatus");
	}
}
