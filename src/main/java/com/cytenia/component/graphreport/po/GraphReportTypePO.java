/*
 * Persistent bean for a report type, holding its id, name, data-source kind and the creating
 * employee and organisation, with plain getters and setters and no logic. GraphReportEJBBean
 * checks typeName for uniqueness and, when a type is modified, copies only typeName onto the
 * stored row.
 */
package com.cytenia.component.graphreport.po;

import java.io.Serializable;

/**
 * 图形报表分类: a report type (type: the data source kind the reports of the type run on), with its creator for the rights scope.
 */
public class GraphReportTypePO implements Serializable {

	private Long id;
	private String typeName;
	private Long type;
	private String createdEmp;
	private String createdOrg;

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

	public Long getType() {
		return type;
	}

	public void setType(Long type) {
		this.type = type;
	}

	public String getCreatedEmp() {
		return createdEmp;
	}

	public void setCreatedEmp(String createdEmp) {
		this.createdEmp = createdEmp;
	}

	public String getCreatedOrg() {
		return createdOrg;
	}

	public void setCreatedOrg(String createdOrg) {
		this.createdOrg = createdOrg;
	}
}
