/*
 * Describes one field of a site's user-defined module as a mutable bean: its table and column
 * names, display name, type, length, precision, null flag, default, range, display mode and memo,
 * tied to a site id. Identity rests on the id alone, and neither constructor sets it. equals,
 * hashCode and toString all read only getId, so the descriptive fields never affect comparison or
 * output.
 */
package com.cytenia.site.define.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 站点用户自定义模块的字段
 */
public class SiteUserColumnPO implements Serializable {

	private Long id;

	/**
	 * 站点ID
	 */
	private Long siteId;

	/**
	 * 数据表名
	 */
	private String colTableName;

	private String colTableCol;

	/**
	 * 字段中文名
	 */
	private String colName;

	/**
	 * 数据类型
	 */
	private String colType;

	/**
	 * 缺省长度
	 */
	private Integer colLength;

	/**
	 * 缺省精度
	 */
	private Integer colDotLength;

	/**
	 * 是否可以为空
	 */
	private Byte colNull;

	/**
	 * 缺省值
	 */
	private String colDefault;

	/**
	 * 取值范围
	 */
	private String colDataRange;

	/**
	 * 显示方式
	 */
	private Short colDisplay;

	/**
	 * 字段说明
	 */
	private String colMemo;

	/**
	 * Sets only table, column, name, type and the null flag. Site id, both lengths, default,
	 * range, display and memo stay null.
	 */
	public SiteUserColumnPO(String colTableName, String colTableCol,
			String colName, String colType, Byte colNull) {
		this.colTableName = colTableName;
		this.colTableCol = colTableCol;
		this.colName = colName;
		this.colType = colType;
		this.colNull = colNull;
	}

	public SiteUserColumnPO() {
	}

	/**
	 * The parameter order differs from the field order: colNull comes before colLength and
	 * colDotLength, and colDisplay before colDataRange. Positional callers must follow this
	 * signature, not the field list. Several neighbours share a type, such as the two Integer
	 * lengths and the many String fields, so a shifted argument still compiles.
	 */
	public SiteUserColumnPO(Long siteId, String colTableName,
			String colTableCol, String colName, String colType, Byte colNull,
			Integer colLength, Integer colDotLength, String colDefault,
			Short colDisplay, String colDataRange, String colMemo) {
		this.siteId = siteId;
		this.colTableName = colTableName;
		this.colTableCol = colTableCol;
		this.colName = colName;
		this.colType = colType;
		this.colNull = colNull;
		this.colLength = colLength;
		this.colDefault = colDefault;
		this.colDisplay = colDisplay;
		this.colDataRange = colDataRange;
		this.colMemo = colMemo;
		this.colDotLength = colDotLength;
	}

	/**
	 * Two instances whose ids are both null are equal, because EqualsBuilder treats two null
	 * references as a match. Once ids are assigned, different ids make objects unequal whatever
	 * their other fields hold.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof SiteUserColumnPO))
			return false;
		SiteUserColumnPO castOther = (SiteUserColumnPO) other;
		return new EqualsBuilder().append(this.getId(), castOther.getId())
				.isEquals();
	}

	public String getColDataRange() {
		return this.colDataRange;
	}

	public String getColDefault() {
		return this.colDefault;
	}

	public Short getColDisplay() {
		return this.colDisplay;
	}

	public Integer getColDotLength() {
		return this.colDotLength;
	}

	public Integer getColLength() {
		return this.colLength;
	}

	public String getColMemo() {
		return this.colMemo;
	}

	public String getColName() {
		return this.colName;
	}

	public Byte getColNull() {
		return this.colNull;
	}

	public String getColTableCol() {
		return this.colTableCol;
	}

	public String getColTableName() {
		return this.colTableName;
	}

	public String getColType() {
		return this.colType;
	}

	public Long getId() {
		return this.id;
	}

	public Long getSiteId() {
		return this.siteId;
	}

	/**
	 * Built from the id alone, matching equals. A key stored in a hash set or map must keep its id
	 * unchanged, or lookups miss it.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(this.getId()).toHashCode();
	}

	public void setColDataRange(String colDataRange) {
		this.colDataRange = colDataRange;
	}

	public void setColDefault(String colDefault) {
		this.colDefault = colDefault;
	}

	public void setColDisplay(Short colDisplay) {
		this.colDisplay = colDisplay;
	}

	public void setColDotLength(Integer colDotLength) {
		this.colDotLength = colDotLength;
	}

	public void setColLength(Integer colLength) {
		this.colLength = colLength;
	}

	public void setColMemo(String colMemo) {
		this.colMemo = colMemo;
	}

	public void setColName(String colName) {
		this.colName = colName;
	}

	public void setColNull(Byte colNull) {
		this.colNull = colNull;
	}

	public void setColTableCol(String colTableCol) {
		this.colTableCol = colTableCol;
	}

	public void setColTableName(String colTableName) {
		this.colTableName = colTableName;
	}

	public void setColType(String colType) {
		this.colType = colType;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setSiteId(Long siteId) {
		this.siteId = siteId;
	}

	/**
	 * The output carries only the id, so it shows no table or column names.
	 */
	public String toString() {
		return new ToStringBuilder(this).append("id", this.getId()).toString();
	}
}
