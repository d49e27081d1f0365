/*
 * Serializable bean for one project field, holding its name, sort order and maximum length, the
 * SHOWID and disname strings, and the employee, organisation, type and domain ids it is tied to.
 * Every member is a plain getter or setter with no validation, so nulls pass straight through.
 */
package com.cytenia.ezoffice.projectmanager.po;

import java.io.Serializable;

public class ProjectFieldPO implements Serializable
{
	/**
	 * EMPID and EMPNAME are separate fields, and setting one never updates the other, so callers
	 * must set both to keep them matching; the same holds for ORGID and ORGNAME.
	 */
	private Long EMPID;
	private String EMPNAME;
	private String FIELDNAME;
	private Long FIELDSORT;
	private Long ORGID;
	private String ORGNAME;
	/**
	 * Unlike the other ids here, SHOWID is a String rather than a Long.
	 */
	private String SHOWID;
	private Long TYPEID;
	private Long id;
	private Long FIELDMAXLENGTH;
	private Long domainId;
	private String disname;
	public ProjectFieldPO()
	{
		
	}
	public String getDisname() {
		return disname;
	}
	public Long getDomainId() {
		return domainId;
	}
	public Long getEMPID() {
		return EMPID;
	}
	public String getEMPNAME() {
		return EMPNAME;
	}
	public Long getFIELDMAXLENGTH() {
		return FIELDMAXLENGTH;
	}
	public String getFIELDNAME() {
		return FIELDNAME;
	}
	public Long getFIELDSORT() {
		return FIELDSORT;
	}
	public Long getId() {
		return id;
	}
	public Long getORGID() {
		return ORGID;
	}
	public String getORGNAME() {
		return ORGNAME;
	}
	public String getSHOWID() {
		return SHOWID;
	}
	public Long getTYPEID() {
		return TYPEID;
	}
	public void setDisname(String disname) {
		this.disname = disname;
	}
	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}
	public void setEMPID(Long empid) {
		EMPID = empid;
	}
	public void setEMPNAME(String empname) {
		EMPNAME = empname;
	}
	public void setFIELDMAXLENGTH(Long fieldmaxlength) {
		FIELDMAXLENGTH = fieldmaxlength;
	}
	public void setFIELDNAME(String fieldname) {
		FIELDNAME = fieldname;
	}
	public void setFIELDSORT(Long fieldsort) {
		FIELDSORT = fieldsort;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setORGID(Long orgid) {
		ORGID = orgid;
	}
	public void setORGNAME(String orgname) {
		ORGNAME = orgname;
	}
	public void setSHOWID(String showid) {
		SHOWID = showid;
	}
	public void setTYPEID(Long typeid) {
		TYPEID = typeid;
	}


}
