/*
 * Holds one item attached to an ad: its own key appId, the site and ad ids, a name and a real
 * name, a height and a width, a link and a showRand value. Identity is keyed on appId, which both
 * the single-argument and the full constructor set. equals, hashCode and toString read only
 * getAppId, so the ad and site ids never affect comparison.
 */
package com.cytenia.site.foreground.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class SiteAdsAppendPO implements Serializable {

	/**
	 * 主键
	 */
	private Long appId;

	/**
	 * 站点ID
	 */
	private Long siteId;

	/**
	 * 广告主ID
	 */
	private Long adsId;

	/**
	 * 素材名称
	 */
	private String appName;

	/**
	 * 素材真实名称
	 */
	private String appRealname;

	/**
	 * 素材高度
	 */
	private Integer appHeight;

	/**
	 * 素材宽度
	 */
	private Integer appWidth;

	/**
	 * 广告链接
	 */
	private String appLink;

	/**
	 * Stored and returned as given, including null; no setter or constructor checks its range.
	 */
	private Short showRand;

	/**
	 * Sets only the key; every descriptive field stays null, yet the object already compares equal
	 * to any other instance with the same appId.
	 */
	public SiteAdsAppendPO(Long appId) {
		this.appId = appId;
	}

	public SiteAdsAppendPO() {
	}

	/**
	 * adsId comes before siteId here, the reverse of the field order. Both are Long, so swapping
	 * them compiles and silently stores each id in the other field.
	 */
	public SiteAdsAppendPO(Long appId, Long adsId, Long siteId,
			String appName, String appRealname, Integer appHeight,
			Integer appWidth, String appLink, Short showRand) {
		this.appId = appId;
		this.adsId = adsId;
		this.siteId = siteId;
		this.appName = appName;
		this.appRealname = appRealname;
		this.appHeight = appHeight;
		this.appWidth = appWidth;
		this.appLink = appLink;
		this.showRand = showRand;
	}

	/**
	 * Equality uses appId only. Two objects built with the no-argument constructor both have a
	 * null appId and therefore compare equal.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof SiteAdsAppendPO))
			return false;
		SiteAdsAppendPO castOther = (SiteAdsAppendPO) other;
		return new EqualsBuilder().append(this.getAppId(), castOther.getAppId())
				.isEquals();
	}

	public Long getAdsId() {
		return this.adsId;
	}

	public Integer getAppHeight() {
		return this.appHeight;
	}

	public Long getAppId() {
		return this.appId;
	}

	public String getAppLink() {
		return this.appLink;
	}

	public String getAppName() {
		return this.appName;
	}

	public String getAppRealname() {
		return this.appRealname;
	}

	public Integer getAppWidth() {
		return this.appWidth;
	}

	public Short getShowRand() {
		return this.showRand;
	}

	public Long getSiteId() {
		return this.siteId;
	}

	/**
	 * Hashes appId alone so that objects equal under equals always share a hash code.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(this.getAppId()).toHashCode();
	}

	public void setAdsId(Long adsId) {
		this.adsId = adsId;
	}

	public void setAppHeight(Integer appHeight) {
		this.appHeight = appHeight;
	}

	public void setAppId(Long appId) {
		this.appId = appId;
	}

	public void setAppLink(String appLink) {
		this.appLink = appLink;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setAppRealname(String appRealname) {
		this.appRealname = appRealname;
	}

	public void setAppWidth(Integer appWidth) {
		this.appWidth = appWidth;
	}

	public void setShowRand(Short showRand) {
		this.showRand = showRand;
	}

	public void setSiteId(Long siteId) {
		this.siteId = siteId;
	}

	public String toString() {
		return new ToStringBuilder(this).append("appId", this.getAppId())
				.toString();
	}
}
