/*
 * Holds one site setting as a mutable bean with a site id, a name, a serial, a model, a value, and
 * an id that alone decides identity. No constructor sets the id. equals, hashCode and toString
 * read only getId, so two objects without an id compare equal and share one hash code until setId
 * is called.
 */
package com.cytenia.site.define.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 关于站点的一些参数设置
 */
public class SiteSyssetPO implements Serializable {

	private Long id;

	/**
	 * 站点ID
	 */
	private Long siteId;

	/**
	 * 变量名
	 */
	private String setName;

	/**
	 * 版本
	 */
	private String setSerial;

	/**
	 * 适用模块
	 */
	private String setModel;

	/**
	 * 变量值
	 */
	private String setValue;

	/**
	 * Fills only the name; every other field, including the id, stays null.
	 */
	public SiteSyssetPO(String setName) {
		this.setName = setName;
	}

	public SiteSyssetPO() {
	}

	public SiteSyssetPO(Long siteId, String setName, String setSerial,
			String setModel, String setValue) {
		this.siteId = siteId;
		this.setName = setName;
		this.setSerial = setSerial;
		this.setModel = setModel;
		this.setValue = setValue;
	}

	/**
	 * Compares by id alone through EqualsBuilder. A null or foreign argument fails the instanceof
	 * check and gives false, and the other fields never take part.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof SiteSyssetPO))
			return false;
		SiteSyssetPO castOther = (SiteSyssetPO) other;
		return new EqualsBuilder().append(this.getId(), castOther.getId())
				.isEquals();
	}

	public Long getId() {
		return this.id;
	}

	public String getSetModel() {
		return this.setModel;
	}

	public String getSetName() {
		return this.setName;
	}

	public String getSetSerial() {
		return this.setSerial;
	}

	public String getSetValue() {
		return this.setValue;
	}

	public Long getSiteId() {
		return this.siteId;
	}

	/**
	 * Hashes the id alone to agree with equals. If the id of an object held in a hash set or map
	 * changes, lookups stop finding it.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(this.getId()).toHashCode();
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setSetModel(String setModel) {
		this.setModel = setModel;
	}

	public void setSetName(String setName) {
		this.setName = setName;
	}

	public void setSetSerial(String setSerial) {
		this.setSerial = setSerial;
	}

	public void setSetValue(String setValue) {
		this.setValue = setValue;
	}

	public void setSiteId(Long siteId) {
		this.siteId = siteId;
	}

	public String toString() {
		return new ToStringBuilder(this).append("id", this.getId()).toString();
	}
}
