/*
 * Plain holder for one PDF file record: a numeric id, two numeric links, text fields and two
 * timestamps. Getters return and setters store each value as given, with no checks. It is not
 * Serializable and does not override equals or hashCode, so instances compare by reference.
 */
package com.cytenia.govezoffice.documentmanager.po;

import java.util.Date;

public class GovPDFFilePO {
	/**
	 * 主键
	 */
	private long pdfid;
	
	/**
	 * Like pdfid, workid and recordid read as 0 rather than null when never set.
	 */
	private long workid;
	
	private long recordid;
	
	private String pdfpzr;
	
	private Date pdfpzsj;
	
	private String pdfpzhj;
	
	private Date pdfzhxgsj;
	
	private String pdfrealname;
	
	private String pdfsavename;
	
	private String pdfgwlx;
	
	private String pdfsfpz;
	
	private String pdfwjjmc;

	public long getPdfid() {
		return pdfid;
	}

	public void setPdfid(long pdfid) {
		this.pdfid = pdfid;
	}

	public long getWorkid() {
		return workid;
	}

	public void setWorkid(long workid) {
		this.workid = workid;
	}

	public long getRecordid() {
		return recordid;
	}

	public void setRecordid(long recordid) {
		this.recordid = recordid;
	}

	public String getPdfpzr() {
		return pdfpzr;
	}

	public void setPdfpzr(String pdfpzr) {
		this.pdfpzr = pdfpzr;
	}

	public Date getPdfpzsj() {
		return pdfpzsj;
	}

	/**
	 * The caller's Date object itself is stored, not a copy, so changing that Date afterwards also
	 * changes this record; setPdfzhxgsj behaves the same way.
	 */
	public void setPdfpzsj(Date pdfpzsj) {
		this.pdfpzsj = pdfpzsj;
	}

	public String getPdfpzhj() {
		return pdfpzhj;
	}

	public void setPdfpzhj(String pdfpzhj) {
		this.pdfpzhj = pdfpzhj;
	}

	public Date getPdfzhxgsj() {
		return pdfzhxgsj;
	}

	public void setPdfzhxgsj(Date pdfzhxgsj) {
		this.pdfzhxgsj = pdfzhxgsj;
	}

	public String getPdfrealname() {
		return pdfrealname;
	}

	public void setPdfrealname(String pdfrealname) {
		this.pdfrealname = pdfrealname;
	}

	public String getPdfsavename() {
		return pdfsavename;
	}

	public void setPdfsavename(String pdfsavename) {
		this.pdfsavename = pdfsavename;
	}

	public String getPdfgwlx() {
		return pdfgwlx;
	}

	public void setPdfgwlx(String pdfgwlx) {
		this.pdfgwlx = pdfgwlx;
	}

	public String getPdfsfpz() {
		return pdfsfpz;
	}

	public void setPdfsfpz(String pdfsfpz) {
		this.pdfsfpz = pdfsfpz;
	}

	public String getPdfwjjmc() {
		return pdfwjjmc;
	}

	public void setPdfwjjmc(String pdfwjjmc) {
		this.pdfwjjmc = pdfwjjmc;
	}
	
	
}
