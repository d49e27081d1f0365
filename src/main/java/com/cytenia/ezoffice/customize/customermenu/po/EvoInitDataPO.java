/*
 * Holds one set of connection start-up data as a serializable bean of plain getters and setters:
 * an address, port and enterprise code, together with the owning domain, creator, department and
 * an enabled status.
 */
package com.cytenia.ezoffice.customize.customermenu.po;

import java.io.Serializable;

/**
 * EvoInitDataBean 
 * 
 */
public class EvoInitDataPO implements Serializable {

	// 固定id
	private static final long serialVersionUID = -5796406654670182925L;
	// 主键id
	private Long id;

	// ip地址
	private String ipAdress;
	// 端口号
	private String portNum;
	// 企业代号
	private String enterpriseNumber;

	// 域id
	private Long domainId;
	// 创建者
	private Long createdEmp;
	// 创建部门
	private Long createdOrg;

	// 是否启用	0：启用；1：未启用
	private String status;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getIpAdress() {
		return ipAdress;
	}

	public void setIpAdress(String ipAdress) {
		this.ipAdress = ipAdress;
	}

	/**
	 * The port is kept as a string, so a caller that needs a number must parse it and handle text
	 * that is not numeric.
	 */
	public String getPortNum() {
		return portNum;
	}

	public void setPortNum(String portNum) {
		this.portNum = portNum;
	}

	public String getEnterpriseNumber() {
		return enterpriseNumber;
	}

	public void setEnterpriseNumber(String enterpriseNumber) {
		this.enterpriseNumber = enterpriseNumber;
	}

	public Long getDomainId() {
		return domainId;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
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

	/**
	 * Per the field note, 0 means enabled and 1 not enabled, the reverse of the 1/0 use flag in
	 * the mobile menu bean.
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	
}
