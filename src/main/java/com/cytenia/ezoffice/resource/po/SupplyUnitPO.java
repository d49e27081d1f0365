/*
 * Holds one supplier record as a plain serializable bean: each private field is read and written
 * only through its matching getter and setter, with no checks, defaults or derived values, so any
 * field stays null until set. It does not override equals or hashCode, so two instances with the
 * same id are still distinct in sets and maps.
 */
package com.cytenia.ezoffice.resource.po;

import java.io.Serializable;
import java.util.Date;

public class SupplyUnitPO implements Serializable {

	/**
	 * Wrapper Long rather than long, so a record can carry a null id.
	 */
	private Long id;// 供应商ID

	private String siteId;// 单位ID

	private String domainId;// 域ID

	private String unitName;// 供应商名称

	/**
	 * The setter keeps the given Date object itself and the getter returns that same object, so
	 * changing it afterwards changes this record's time too; updateTime behaves the same way.
	 */
	private Date createTime;// 创建时间

	private String createUserId;// 创建人ID

	private String createOrgId;// 创建人所在部门ID

	private String remarks;// 备注

	private Date updateTime;// 最新修改时间

	/**
	 * 获取创建人所在部门ID
	 */
	public String getCreateOrgId() {
		return createOrgId;
	}

	/**
	 * 获取创建时间
	 */
	public Date getCreateTime() {
		return createTime;
	}

	/**
	 * 获取创建人ID
	 */
	public String getCreateUserId() {
		return createUserId;
	}

	/**
	 * 获取域ID
	 */
	public String getDomainId() {
		return domainId;
	}

	/**
	 * 获取ID
	 */
	public Long getId() {
		return id;
	}

	/**
	 * 获取备注
	 */
	public String getRemarks() {
		return remarks;
	}

	/**
	 * 获取单位ID
	 */
	public String getSiteId() {
		return siteId;
	}

	/**
	 * 获取供应商名称
	 */
	public String getUnitName() {
		return unitName;
	}

	/**
	 * 获取最新修改时间
	 */
	public Date getUpdateTime() {
		return updateTime;
	}

	/**
	 * 设置创建人所在部门ID
	 */
	public void setCreateOrgId(String createOrgId) {
		this.createOrgId = createOrgId;
	}

	/**
	 * 设置创建时间
	 */
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	/**
	 * 设置创建人ID
	 */
	public void setCreateUserId(String createUserId) {
		this.createUserId = createUserId;
	}

	/**
	 * 设置域ID
	 */
	public void setDomainId(String domainId) {
		this.domainId = domainId;
	}

	/**
	 * 设置ID
	 */
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * 设置备注
	 */
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	/**
	 * 设置单位ID
	 */
	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}

	/**
	 * 设置供应商名称
	 */
	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	/**
	 * 设置最新修改时间
	 */
	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
}
