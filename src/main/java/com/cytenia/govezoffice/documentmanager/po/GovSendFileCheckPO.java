package com.cytenia.govezoffice.documentmanager.po;

/**
 * A review submission (送审文件), the record its attachments and comments (GovSendFileCheckAccePO, GovSendFileCheckCommentPO) belong to. No file here reads or sets a property of it.
 */
public class GovSendFileCheckPO implements java.io.Serializable {
}
