/*
 * An office address with fax, phone and a type id, three texts naming whom it reaches, and the
 * creator ids and domain. WorkAddressEJBBean.listByOrg searches addrUserOrg with a "%*id*%"
 * pattern. Its update keeps createdEmp and createdOrg as first stored.
 */
package com.cytenia.ezoffice.personnelmanager.po;

import java.io.Serializable;

/**
 * 办公地点: an office address and whom it reaches (users "$id$", organisations "*id*", groups "@id@").
 */
public class WorkAddressPO implements Serializable {
	private Long id;
	private String workName;
	private String workAddress;
	private String workFax;
	private String workTelephone;
	/**
	 * The underscore name is also the property name (getType_id), and HQL must use it as type_id.
	 */
	private Long type_id;
	/**
	 * Users, organisations and groups each use their own wrapping marks; changing a mark breaks
	 * the patterns built for it, such as listByOrg's "%*id*%".
	 */
	private String addrUserId;
	private String addrUserOrg;
	private String addrUserGroup;
	private Long createdEmp;
	private Long createdOrg;
	private Long domain;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getWorkName() {
		return workName;
	}

	public void setWorkName(String workName) {
		this.workName = workName;
	}

	public String getWorkAddress() {
		return workAddress;
	}

	public void setWorkAddress(String workAddress) {
		this.workAddress = workAddress;
	}

	public String getWorkFax() {
		return workFax;
	}

	public void setWorkFax(String workFax) {
		this.workFax = workFax;
	}

	public String getWorkTelephone() {
		return workTelephone;
	}

	public void setWorkTelephone(String workTelephone) {
		this.workTelephone = workTelephone;
	}

	public Long getType_id() {
		return type_id;
	}

	public void setType_id(Long type_id) {
		this.type_id = type_id;
	}

	public String getAddrUserId() {
		return addrUserId;
	}

	public void setAddrUserId(String addrUserId) {
		this.addrUserId = addrUserId;
	}

	public String getAddrUserOrg() {
		return addrUserOrg;
	}

	public void setAddrUserOrg(String addrUserOrg) {
		this.addrUserOrg = addrUserOrg;
	}

	public String getAddrUserGroup() {
		return addrUserGroup;
	}

	public void setAddrUserGroup(String addrUserGroup) {
		this.addrUserGroup = addrUserGroup;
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

	public Long getDomain() {
		return domain;
	}

	public void setDomain(Long domain) {
		this.domain = domain;
	}
}
