/*
 * Carries one base amount with the domain ID, four scope strings and a description it applies to,
 * as a serializable bean with no logic beyond getters and setters. No serialVersionUID is
 * declared, so the serial form is computed from the class shape. Changing any member therefore
 * makes older serialized copies unreadable.
 */
package com.cytenia.ezoffice.wagemanager.po;

import java.io.Serializable;

/**
 * @模块:	薪资管理
 * @描述:	FundbasePO类
 */
@SuppressWarnings("serial")
public class FundbasePO implements Serializable {
	
	private Long id;			//唯一性约束
	private Long domainId;		//域ID
	/**
	 * Boxed Double, so it is null until setFundBase runs, and unboxing it to a double before then
	 * throws NullPointerException.
	 */
	private Double fundBase;		//公积金基数
	private String scopeName;   //发布范围名称
	private String scopeOrg;    //发布范围机构
	private String scopeGroup;  //发布范围部门
	private String scopeUser;   //发布范围人员	
	private String descriptions; //描述	
	
	public String getDescriptions() {
		return descriptions;
	}
	public Long getDomainId() {
		return domainId;
	}
	public Double getFundBase() {
		return fundBase;
	}
	public Long getId() {
		return id;
	}
	public String getScopeGroup() {
		return scopeGroup;
	}
	public String getScopeName() {
		return scopeName;
	}
	public String getScopeOrg() {
		return scopeOrg;
	}
	public String getScopeUser() {
		return scopeUser;
	}
	public void setDescriptions(String descriptions) {
		this.descriptions = descriptions;
	}
	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}
	public void setFundBase(Double fundBase) {
		this.fundBase = fundBase;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setScopeGroup(String scopeGroup) {
		this.scopeGroup = scopeGroup;
	}
	public void setScopeName(String scopeName) {
		this.scopeName = scopeName;
	}
	public void setScopeOrg(String scopeOrg) {
		this.scopeOrg = scopeOrg;
	}
	public void setScopeUser(String scopeUser) {
		this.scopeUser = scopeUser;
	}	

}
