/*
 * Holds one ad category for a site: a name, a file name and a width. Neither constructor sets the
 * id. equals, hashCode and toString read only the id, so objects built here compare equal to each
 * other until an id is assigned.
 */
package com.cytenia.site.foreground.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 广告分类
 */
public class SiteAdsClassPO implements Serializable {

	/**
	 * 主键
	 */
	private Long id;

	/**
	 * 站点ID
	 */
	private Long siteId;

	/**
	 * 分类名称
	 */
	private String className;

	/**
	 * 分类文件名
	 */
	private String classFilename;

	/**
	 * 分类宽度
	 */
	private Integer classWidth;

	/**
	 * Sets only the site id and name; the file name and width stay null.
	 */
	public SiteAdsClassPO(Long siteId, String className) {
		this.siteId = siteId;
		this.className = className;
	}

	public SiteAdsClassPO() {
	}

	public SiteAdsClassPO(Long siteId, String className, String classFilename,
			Integer classWidth) {
		this.siteId = siteId;
		this.className = className;
		this.classFilename = classFilename;
		this.classWidth = classWidth;
	}

	/**
	 * The id alone decides equality. instanceof makes null and other types unequal, and name, file
	 * name and width never take part.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof SiteAdsClassPO))
			return false;
		SiteAdsClassPO castOther = (SiteAdsClassPO) other;
		return new EqualsBuilder().append(this.getId(), castOther.getId())
				.isEquals();
	}

	public String getClassFilename() {
		return this.classFilename;
	}

	public String getClassName() {
		return this.className;
	}

	public Integer getClassWidth() {
		return this.classWidth;
	}

	public Long getId() {
		return this.id;
	}

	public Long getSiteId() {
		return this.siteId;
	}

	/**
	 * Kept in step with equals by hashing only the id. If a stored key's id changes, hash lookups
	 * miss it.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(this.getId()).toHashCode();
	}

	public void setClassFilename(String classFilename) {
		this.classFilename = classFilename;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setClassWidth(Integer classWidth) {
		this.classWidth = classWidth;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setSiteId(Long siteId) {
		this.siteId = siteId;
	}

	public String toString() {
		return new ToStringBuilder(this).append("id", this.getId()).toString();
	}
}
