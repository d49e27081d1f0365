/*
 * Holds the document module's base settings as plain strings. Each column has one getter and one
 * setter, with no checks or defaults, so a field that is never set stays null.
 */
package com.cytenia.govezoffice.documentmanager.po;

/**
 * 公文基本参数: the one record of the documents' base lists (levels, types, unit words, topic classes), each a ';'-separated list.
 */
public class BaseInfoPO implements java.io.Serializable {
	/**
	 * A Long, so an id that is never set reads null rather than 0.
	 */
	private Long id;
	/**
	 * Each list field is one string. Splitting on ';' is left to whoever reads it, so "A;B;C" is
	 * stored and returned exactly as given, and an empty list may be null or "".
	 */
	private String contentLevel;
	private String fileType;
	private String keepSecretLevel;
	private String secretLevel;
	private String transactLevel;
	private String unitWord;
	private String baseUnitClass;
	private String topicalAreaClass;
	private String baseSorttopical;
	private String baseQueryLevel;
	private String openProperty;
	/**
	 * Held as text, not as a boolean, and no check limits the values stored here or in
	 * copyEnableView.
	 */
	private String copyEnable;
	private String copyEnableView;
	/**
	 * Also plain text; no method in this class reads or derives it.
	 */
	private String ngdwmcsz;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getContentLevel() {
		return contentLevel;
	}

	public void setContentLevel(String contentLevel) {
		this.contentLevel = contentLevel;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public String getKeepSecretLevel() {
		return keepSecretLevel;
	}

	public void setKeepSecretLevel(String keepSecretLevel) {
		this.keepSecretLevel = keepSecretLevel;
	}

	public String getSecretLevel() {
		return secretLevel;
	}

	public void setSecretLevel(String secretLevel) {
		this.secretLevel = secretLevel;
	}

	public String getTransactLevel() {
		return transactLevel;
	}

	public void setTransactLevel(String transactLevel) {
		this.transactLevel = transactLevel;
	}

	public String getUnitWord() {
		return unitWord;
	}

	public void setUnitWord(String unitWord) {
		this.unitWord = unitWord;
	}

	public String getBaseUnitClass() {
		return baseUnitClass;
	}

	public void setBaseUnitClass(String baseUnitClass) {
		this.baseUnitClass = baseUnitClass;
	}

	public String getTopicalAreaClass() {
		return topicalAreaClass;
	}

	public void setTopicalAreaClass(String topicalAreaClass) {
		this.topicalAreaClass = topicalAreaClass;
	}

	public String getBaseSorttopical() {
		return baseSorttopical;
	}

	public void setBaseSorttopical(String baseSorttopical) {
		this.baseSorttopical = baseSorttopical;
	}

	public String getBaseQueryLevel() {
		return baseQueryLevel;
	}

	public void setBaseQueryLevel(String baseQueryLevel) {
		this.baseQueryLevel = baseQueryLevel;
	}

	public String getOpenProperty() {
		return openProperty;
	}

	public void setOpenProperty(String openProperty) {
		this.openProperty = openProperty;
	}

	public String getCopyEnable() {
		return copyEnable;
	}

	public void setCopyEnable(String copyEnable) {
		this.copyEnable = copyEnable;
	}

	public String getCopyEnableView() {
		return copyEnableView;
	}

	public void setCopyEnableView(String copyEnableView) {
		this.copyEnableView = copyEnableView;
	}

	public String getNgdwmcsz() {
		return ngdwmcsz;
	}

	public void setNgdwmcsz(String ngdwmcsz) {
		this.ngdwmcsz = ngdwmcsz;
	}
}
