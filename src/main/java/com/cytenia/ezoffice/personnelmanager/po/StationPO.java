/*
 * A post with Chinese and English names, a description, and the employees who hold it, kept as two
 * parallel texts of ids and names. Here domainId is a String, unlike the Long domain fields of the
 * other records.
 */
package com.cytenia.ezoffice.personnelmanager.po;

import java.io.Serializable;

/**
 * 岗位: a post; employees hold it by name (ORG_EMPLOYEE.EMPPOSITION) and are listed in empIds ("$id$").
 */
public class StationPO implements Serializable {
	private Long id;
	private String name;
	private String engName;
	private String describe;
	/**
	 * Each id is wrapped in dollar signs, so a pattern such as "%$3$%" finds employee 3 but not 13
	 * or 31.
	 */
	private String empIds;
	private String empNames;
	private String domainId;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEngName() {
		return engName;
	}

	public void setEngName(String engName) {
		this.engName = engName;
	}

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public String getEmpIds() {
		return empIds;
	}

	public void setEmpIds(String empIds) {
		this.empIds = empIds;
	}

	public String getEmpNames() {
		return empNames;
	}

	public void setEmpNames(String empNames) {
		this.empNames = empNames;
	}

	public String getDomainId() {
		return domainId;
	}

	public void setDomainId(String domainId) {
		this.domainId = domainId;
	}
}
