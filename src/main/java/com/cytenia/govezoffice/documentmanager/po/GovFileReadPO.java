package com.cytenia.govezoffice.documentmanager.po;

/**
 * A document to read (传阅文件), the record its attachments (GovFileReadAccePO) belong to. No file here reads or sets a property of it.
 */
public class GovFileReadPO implements java.io.Serializable {
}
