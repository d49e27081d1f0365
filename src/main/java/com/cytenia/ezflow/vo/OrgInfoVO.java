/*
 * Organisation identity used as an entry in assignee groups. Besides plain accessors, it
 * implements IdentityVO in two ways. getId wraps the serial in asterisks and getName appends a
 * comma, and TransactorInfoVO.addIdentityVO concatenates these into its scope strings. The
 * getIdentity methods return the raw id, name and serial unchanged. All string fields default to
 * empty, so derived values are non-null unless a setter passes null.
 */
package com.cytenia.ezflow.vo;

import java.io.Serializable;

//节点活动流转主体标识意义是一个getId()标识一个节点，如果该节点流转给了同类别的多个主体，使用getName（）
public class OrgInfoVO implements IdentityVO,Serializable{
	
	private static final long serialVersionUID = 1L;
	/**
	 * The type is fixed to "org" and has no setter.
	 */
	private String type = "org";
	private String orgId = "";
	private String orgName = "";
	private String orgLayerName = "";
	private String orgSerial = "";
	private String orgIdString = "";
	private String orgSerialString = "";
	private String orgLevel="";
	
	public String getOrgId() {
		return orgId;
	}
	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}
	public String getOrgName() {
		return orgName;
	}
	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}
	public String getOrgLayerName() {
		return orgLayerName;
	}
	public void setOrgLayerName(String orgLayerName) {
		this.orgLayerName = orgLayerName;
	}
	public String getOrgSerial() {
		return orgSerial;
	}
	public void setOrgSerial(String orgSerial) {
		this.orgSerial = orgSerial;
	}
	
	public String getOrgIdString() {
		return orgIdString;
	}
	public void setOrgIdString(String orgIdString) {
		this.orgIdString = orgIdString;
	}
	public String getOrgSerialString() {
		return orgSerialString;
	}
	public void setOrgSerialString(String orgSerialString) {
		this.orgSerialString = orgSerialString;
	}
	
	public String getOrgLevel() {
		return orgLevel;
	}
	public void setOrgLevel(String orgLevel) {
		this.orgLevel = orgLevel;
	}
	@Override
	public String getType() {
		return this.type;
	}
	@Override
	public String getId() {
		// A serial of "A01" gives "*A01*", so two organisations concatenated read "*A01**B02*".
		return new StringBuilder().append("*").append(orgSerial).append("*").toString();
	}
	@Override
	public String getName() {
		// A name of "Sales" gives "Sales,", so concatenated names come out comma-terminated.
		return new StringBuilder().append(orgName).append(",").toString();
	}
	@Override
	public String getIdentityId() {
		return this.orgId;
	}
	@Override
	public String getIdentityName() {
		return this.orgName;
	}
	@Override
	public String getIdentityCode() {
		return this.orgSerial;
	}
	
	
}
