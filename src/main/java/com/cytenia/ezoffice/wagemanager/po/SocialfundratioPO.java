/*
 * Holds one record pairing a company ratio and a personal ratio with a type code and name, plus a
 * domain id, an id and a sort number, through plain getters and setters. Every field is a boxed
 * type, so each getter returns null until its setter runs. No method checks or relates the values.
 */
package com.cytenia.ezoffice.wagemanager.po;

import java.io.Serializable;

public class SocialfundratioPO implements Serializable{
	/**
	 * Kept as Double so an unset ratio reads as null rather than 0.0.
	 */
	private Double companyRatio; 
	private Long domainId;
	private Long id;
	private Double personalRatio;
	private String socialfundTypeCode;
	private String socialfundTypeName;
	private Integer sortNo;
	public SocialfundratioPO() {
		
	}
	public Double getCompanyRatio() {
		return companyRatio;
	}
	public Long getDomainId() {
		return domainId;
	}
	public Long getId() {
		return id;
	}
	public Double getPersonalRatio() {
		return personalRatio;
	}
	public String getSocialfundTypeCode() {
		return socialfundTypeCode;
	}
	public String getSocialfundTypeName() {
		return socialfundTypeName;
	}
	public Integer getSortNo() {
		return sortNo;
	}
	public void setCompanyRatio(Double companyRatio) {
		this.companyRatio = companyRatio;
	}
	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setPersonalRatio(Double personalRatio) {
		this.personalRatio = personalRatio;
	}
	public void setSocialfundTypeCode(String socialfundTypeCode) {
		this.socialfundTypeCode = socialfundTypeCode;
	}
	public void setSocialfundTypeName(String socialfundTypeName) {
		this.socialfundTypeName = socialfundTypeName;
	}
	public void setSortNo(Integer sortNo) {
		this.sortNo = sortNo;
	}

	
}
