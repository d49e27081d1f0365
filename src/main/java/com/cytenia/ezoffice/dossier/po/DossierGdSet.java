/*
 * Holds one settings row: a primitive long id, which defaults to 0 instead of null, and strings
 * for isGd, moduleId and moduleName. Object's identity-based equals and hashCode are kept.
 */
package com.cytenia.ezoffice.dossier.po;

import java.io.Serializable;

/**
 * 归档设置
 */
public class DossierGdSet implements Serializable {

	private long id;

	private String isGd;

	private String moduleId;

	private String moduleName;

	public long getId() {
		return id;
	}

	public String getIsGd() {
		return isGd;
	}

	public String getModuleId() {
		return moduleId;
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setIsGd(String isGd) {
		this.isGd = isGd;
	}

	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

}
