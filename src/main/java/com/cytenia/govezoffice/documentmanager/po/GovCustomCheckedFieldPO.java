/*
 * Records one checked field of one custom form as a plain bean, naming the field both by its
 * stored name and by its display name.
 */
package com.cytenia.govezoffice.documentmanager.po;

/**
 * A field checked on a custom document form, for showing (gffType 0) or printing (1).
 */
public class GovCustomCheckedFieldPO implements java.io.Serializable {
	private Long id;
	/**
	 * Refers to a form through the govFormId value that GovCustomPO also keeps, not through that
	 * form's row id.
	 */
	private Long govFormId;
	/**
	 * A primitive int, so a record whose form type is never set reads 0.
	 */
	private int govFormType;
	private String gffName;
	private String gffDisplayName;
	/**
	 * A primitive int, so a record whose type is never set reads 0 and therefore counts as a
	 * showing field, not a printing one.
	 */
	private int gffType;
	/**
	 * A Long, so an unset domain reads null.
	 */
	private Long domainId;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getGovFormId() {
		return govFormId;
	}

	public void setGovFormId(Long govFormId) {
		this.govFormId = govFormId;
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

	public int getGffType() {
		return gffType;
	}

	public void setGffType(int gffType) {
		this.gffType = gffType;
	}

	public Long getDomainId() {
		return domainId;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}
}
