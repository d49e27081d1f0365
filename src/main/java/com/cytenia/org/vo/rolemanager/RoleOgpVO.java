/*
 * Holds a roleId alongside the ogp-prefixed fields and a domainId as a plain mutable bean. Each
 * accessor pair stores and returns its value as is, and with only the implicit constructor every
 * field starts null.
 */
package com.cytenia.org.vo.rolemanager;

import java.io.Serializable;

public class RoleOgpVO  implements Serializable{
	private Long ogpId ;
	private Long roleId ;
	/**
	 * Integer wrapper, so a missing type reads as null, and unboxing it straight to an int would
	 * throw.
	 */
	private Integer ogpType ;
	private Long ogpObj ;
	private Long ogpOrgId;
	private Long domainId ;
	public Long getOgpId() {
		return ogpId;
	}
	public void setOgpId(Long ogpId) {
		this.ogpId = ogpId;
	}
	public Long getRoleId() {
		return roleId;
	}
	public void setRoleId(Long roleId) {
		this.roleId = roleId;
	}
	public Integer getOgpType() {
		return ogpType;
	}
	public void setOgpType(Integer ogpType) {
		this.ogpType = ogpType;
	}
	public Long getOgpObj() {
		return ogpObj;
	}
	public void setOgpObj(Long ogpObj) {
		this.ogpObj = ogpObj;
	}
	public Long getOgpOrgId() {
		return ogpOrgId;
	}
	public void setOgpOrgId(Long ogpOrgId) {
		this.ogpOrgId = ogpOrgId;
	}
	public Long getDomainId() {
		return domainId;
	}
	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	} 
}
