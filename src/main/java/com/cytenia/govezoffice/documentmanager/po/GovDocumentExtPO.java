/*
 * Records one body file that the office-editing server saved, as a plain bean with no logic.
 */
package com.cytenia.govezoffice.documentmanager.po;

/**
 * A document's body file as the office-editing server saved it (OfficeServer2015's SAVEPDF): the
 * record it belongs to, its file name, size and type (".pdf"). Rows of document_ext, which
 * GovDocDao.getGovDocumentExt reads (recordid, filetype).
 */
public class GovDocumentExtPO implements java.io.Serializable {
	private Long id;
	/**
	 * A String, not a Long, so it is matched against the owning record's id as text.
	 */
	private String recordid;
	private String filename;
	/**
	 * A Long, so an unknown size is null rather than 0.
	 */
	private Long filesize;
	/**
	 * Stored with its leading dot, so a lookup by type compares against ".pdf", not "pdf".
	 */
	private String filetype;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getRecordid() {
		return recordid;
	}

	public void setRecordid(String recordid) {
		this.recordid = recordid;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public Long getFilesize() {
		return filesize;
	}

	public void setFilesize(Long filesize) {
		this.filesize = filesize;
	}

	public String getFiletype() {
		return filetype;
	}

	public void setFiletype(String filetype) {
		this.filetype = filetype;
	}
}
