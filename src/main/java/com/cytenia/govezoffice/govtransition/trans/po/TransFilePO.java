/*
 * Holds one attachment of a transmitted document as plain JavaBean properties, tied to its
 * document through docId. It only stores values, with no checks or defaults.
 */
package com.cytenia.govezoffice.govtransition.trans.po;

/**
 * 电子发文传输的附件: one attached file of a transmitted document (TransPO.docId).
 */
public class TransFilePO implements java.io.Serializable {
	private Long fileId;
	private Long docId;
	private String fileName;
	/**
	 * fileSaveName is kept apart from fileName, so the stored name and the given name can differ;
	 * nothing here ties either of them to filePath.
	 */
	private String fileSaveName;
	private String filePath;

	public Long getFileId() {
		return fileId;
	}

	public void setFileId(Long fileId) {
		this.fileId = fileId;
	}

	public Long getDocId() {
		return docId;
	}

	public void setDocId(Long docId) {
		this.docId = docId;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileSaveName() {
		return fileSaveName;
	}

	public void setFileSaveName(String fileSaveName) {
		this.fileSaveName = fileSaveName;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
}
