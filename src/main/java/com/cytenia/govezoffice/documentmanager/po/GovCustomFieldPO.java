/*
 * Describes one field offered to the custom forms of a form type: its stored and display names, an
 * optional length, how it is displayed, and a flag for being required.
 */
package com.cytenia.govezoffice.documentmanager.po;

/**
 * A field that the custom document forms of a form type offer, with its length and display type (0 text, 1 text area, ...),
 * and whether it must be filled in.
 */
public class GovCustomFieldPO implements java.io.Serializable {
	private Long id;
	/**
	 * A primitive int, so an unset form type reads 0.
	 */
	private int govFormType;
	private String gffName;
	private String gffDisplayName;
	/**
	 * An Integer, so a field may carry no length at all; code that unboxes it must handle null
	 * first.
	 */
	private Integer gffLength;
	/**
	 * A primitive int, so a field whose display type is never set reads 0, the text case.
	 */
	private int gffDisplayType;
	/**
	 * Kept nullable so a row can leave it empty. Only the getter hides the null, and the getter
	 * returns int while the setter takes Integer: setGffIsNull(null) followed by getGffIsNull()
	 * gives 0.
	 */
	private Integer gffIsNull;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public int getGovFormType() {
		return govFormType;
	}

	public void setGovFormType(int govFormType) {
		this.govFormType = govFormType;
	}

	public String getGffName() {
		return gffName;
	}

	public void setGffName(String gffName) {
		this.gffName = gffName;
	}

	public String getGffDisplayName() {
		return gffDisplayName;
	}

	public void setGffDisplayName(String gffDisplayName) {
		this.gffDisplayName = gffDisplayName;
	}

	public Integer getGffLength() {
		return gffLength;
	}

	public void setGffLength(Integer gffLength) {
		this.gffLength = gffLength;
	}

	public int getGffDisplayType() {
		return gffDisplayType;
	}

	public void setGffDisplayType(int gffDisplayType) {
		this.gffDisplayType = gffDisplayType;
	}

	/** 1 when the field must be filled in, else 0 (also when the row leaves it empty). */
	public int getGffIsNull() {
		return gffIsNull == null ? 0 : gffIsNull.intValue();
	}

	public void setGffIsNull(Integer gffIsNull) {
		this.gffIsNull = gffIsNull;
	}
}
