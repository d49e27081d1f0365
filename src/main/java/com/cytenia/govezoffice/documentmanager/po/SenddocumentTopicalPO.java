/*
 * Holds one topic entry as a serializable bean whose getters and setters store and return each
 * field unchanged, with no checks or defaults.
 */
package com.cytenia.govezoffice.documentmanager.po;

/**
 * 专家遗库 entry: a topic of a table type, filed under an area class and a topic class of the base information.
 */
public class SenddocumentTopicalPO implements java.io.Serializable {
	private Long id;
	/**
	 * Table type, area class and the sort and attribute topic values are free strings; the class
	 * validates none of them.
	 */
	private String tableType;
	private String areaType;
	private String sortTopical;
	private String attributeTopical;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getTableType() {
		return tableType;
	}

	public void setTableType(String tableType) {
		this.tableType = tableType;
	}

	public String getAreaType() {
		return areaType;
	}

	public void setAreaType(String areaType) {
		this.areaType = areaType;
	}

	public String getSortTopical() {
		return sortTopical;
	}

	public void setSortTopical(String sortTopical) {
		this.sortTopical = sortTopical;
	}

	public String getAttributeTopical() {
		return attributeTopical;
	}

	public void setAttributeTopical(String attributeTopical) {
		this.attributeTopical = attributeTopical;
	}
}
