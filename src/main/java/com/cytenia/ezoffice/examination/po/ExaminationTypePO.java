/*
 * A question type bean with a getter and a setter per field and no logic.
 */
package com.cytenia.ezoffice.examination.po;

import java.io.Serializable;

/**
 * An exam question type (hr_exam_type): questions of the bank are filed under one, and exams draw
 * questions by it. Who made it (createdEmp, createdOrg) bounds who may see it.
 */
public class ExaminationTypePO implements Serializable {
	private Long id;
	/**
	 * The only field ExaminationTypeBD.update changes.
	 */
	private String typeName;
	/**
	 * getTypeList matches this field against the domain it is given.
	 */
	private Long domainID;
	private Long createdEmp;
	private Long createdOrg;

	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getTypeName() {
		return typeName;
	}
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	public Long getDomainID() {
		return domainID;
	}
	public void setDomainID(Long domainID) {
		this.domainID = domainID;
	}
	public Long getCreatedEmp() {
		return createdEmp;
	}
	public void setCreatedEmp(Long createdEmp) {
		this.createdEmp = createdEmp;
	}
	public Long getCreatedOrg() {
		return createdOrg;
	}
	public void setCreatedOrg(Long createdOrg) {
		this.createdOrg = createdOrg;
	}
}
