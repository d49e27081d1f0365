/*
 * Holds the public-facing settings of one ad for a site: its name, type, category id, memo, main
 * link, sort order, page, main image with its size and file extension, status, and window height,
 * width, left and top offsets. It also holds four numbered image and link pairs and five Short
 * values, adsRand through adsRand4. The bean only stores values: no setter validates, converts or
 * links fields, so a pair such as adsImage1 and adsLink1 stays consistent only if callers set
 * both. Identity rests on the id alone, which neither constructor assigns.
 */
package com.cytenia.site.foreground.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 面对大众的广告的一些信息
 */
public class SiteAdsPO implements Serializable {

	/**
	 * 主键
	 */
	private Long id;

	/**
	 * 站点ID
	 */
	private Long siteId;

	/**
	 * 广告主名称
	 */
	private String adsName;

	/**
	 * 广告显示方式
	 */
	private Integer adsType;

	/**
	 * 广告分类
	 */
	private Long clssId;

	/**
	 * 广告说明
	 */
	private String adsMemo;

	/**
	 * 广告链接
	 */
	private String adsLink;

	/**
	 * 广告排序
	 */
	private Integer adsSort;

	/**
	 * 发布页面
	 */
	private String adsPage;

	/**
	 * 广告主图片
	 */
	private String adsImage;

	/**
	 * 图片高度
	 */
	private Integer imageHeight;

	/**
	 * 图片宽度
	 */
	private Integer imageWidth;

	/**
	 * 文件扩展名
	 */
	private String fileExt;

	/**
	 * 是否发布
	 */
	private Short adsStatus;

	/**
	 * 窗口高度
	 */
	private Integer winHeight;

	/**
	 * 窗口宽度
	 */
	private Integer winWidth;

	/**
	 * 左边距
	 */
	private Integer winLeft;

	/**
	 * 上边距
	 */
	private Integer winTop;

	/**
	 * 图片1
	 */
	private String adsImage1;

	/**
	 * 链接1
	 */
	private String adsLink1;

	/**
	 * 图片2
	 */
	private String adsImage2;

	/**
	 * 链接2
	 */
	private String adsLink2;

	/**
	 * 图片3
	 */
	private String adsImage3;

	/**
	 * 链接3
	 */
	private String adsLink3;

	/**
	 * 图片4
	 */
	private String adsImage4;

	/**
	 * 链接4
	 */
	private String adsLink4;

	/**
	 * Like its four numbered siblings, this value is stored and returned as given, including null,
	 * and no code here relates it to any other field.
	 */
	private Short adsRand;

	private Short adsRand1;

	private Short adsRand2;

	private Short adsRand3;

	private Short adsRand4;

	/**
	 * Fills only the site id, name and category id. Type, status, sort order and every image,
	 * link, window and rand field stay null, so code that unboxes them to primitives must check
	 * for null first.
	 */
	public SiteAdsPO(Long siteId, String adsName, Long clssId) {
		this.siteId = siteId;
		this.adsName = adsName;
		this.clssId = clssId;
	}

	public SiteAdsPO() {
	}

	/**
	 * Takes thirty arguments in the order of the field declarations, starting at siteId; the id is
	 * not among them. Many neighbours share a type, such as the four Integer window values, the
	 * String image and link pairs and the five Short rand values. A swapped pair like winLeft and
	 * winTop therefore still compiles and lands in the wrong fields.
	 */
	public SiteAdsPO(Long siteId, String adsName, Integer adsType,
			Long clssId, String adsMemo, String adsLink, Integer adsSort,
			String adsPage, String adsImage, Integer imageHeight,
			Integer imageWidth, String fileExt, Short adsStatus,
			Integer winHeight, Integer winWidth, Integer winLeft,
			Integer winTop, String adsImage1, String adsLink1,
			String adsImage2, String adsLink2, String adsImage3,
			String adsLink3, String adsImage4, String adsLink4, Short adsRand,
			Short adsRand1, Short adsRand2, Short adsRand3, Short adsRand4) {
		this.siteId = siteId;
		this.adsName = adsName;
		this.adsType = adsType;
		this.clssId = clssId;
		this.adsMemo = adsMemo;
		this.adsLink = adsLink;
		this.adsSort = adsSort;
		this.adsPage = adsPage;
		this.adsImage = adsImage;
		this.imageHeight = imageHeight;
		this.imageWidth = imageWidth;
		this.fileExt = fileExt;
		this.adsStatus = adsStatus;
		this.winHeight = winHeight;
		this.winWidth = winWidth;
		this.winLeft = winLeft;
		this.winTop = winTop;
		this.adsImage1 = adsImage1;
		this.adsLink1 = adsLink1;
		this.adsImage2 = adsImage2;
		this.adsLink2 = adsLink2;
		this.adsImage3 = adsImage3;
		this.adsLink3 = adsLink3;
		this.adsImage4 = adsImage4;
		this.adsLink4 = adsLink4;
		this.adsRand = adsRand;
		this.adsRand1 = adsRand1;
		this.adsRand2 = adsRand2;
		this.adsRand3 = adsRand3;
		this.adsRand4 = adsRand4;
	}

	/**
	 * Equality ignores all thirty descriptive fields. Two ads with the same id are equal even if
	 * their links or images differ, and two ads without ids are equal to each other.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof SiteAdsPO))
			return false;
		SiteAdsPO castOther = (SiteAdsPO) other;
		return new EqualsBuilder().append(this.getId(), castOther.getId())
				.isEquals();
	}

	public String getAdsImage() {
		return this.adsImage;
	}

	public String getAdsImage1() {
		return this.adsImage1;
	}

	public String getAdsImage2() {
		return this.adsImage2;
	}

	public String getAdsImage3() {
		return this.adsImage3;
	}

	public String getAdsImage4() {
		return this.adsImage4;
	}

	public String getAdsLink() {
		return this.adsLink;
	}

	public String getAdsLink1() {
		return this.adsLink1;
	}

	public String getAdsLink2() {
		return this.adsLink2;
	}

	public String getAdsLink3() {
		return this.adsLink3;
	}

	public String getAdsLink4() {
		return this.adsLink4;
	}

	public String getAdsMemo() {
		return this.adsMemo;
	}

	public String getAdsName() {
		return this.adsName;
	}

	public String getAdsPage() {
		return this.adsPage;
	}

	public Short getAdsRand() {
		return this.adsRand;
	}

	public Short getAdsRand1() {
		return this.adsRand1;
	}

	public Short getAdsRand2() {
		return this.adsRand2;
	}

	public Short getAdsRand3() {
		return this.adsRand3;
	}

	public Short getAdsRand4() {
		return this.adsRand4;
	}

	public Integer getAdsSort() {
		return this.adsSort;
	}

	public Short getAdsStatus() {
		return this.adsStatus;
	}

	public Integer getAdsType() {
		return this.adsType;
	}

	public Long getClssId() {
		return this.clssId;
	}

	public String getFileExt() {
		return this.fileExt;
	}

	public Long getId() {
		return this.id;
	}

	public Integer getImageHeight() {
		return this.imageHeight;
	}

	public Integer getImageWidth() {
		return this.imageWidth;
	}

	public Long getSiteId() {
		return this.siteId;
	}

	public Integer getWinHeight() {
		return this.winHeight;
	}

	public Integer getWinLeft() {
		return this.winLeft;
	}

	public Integer getWinTop() {
		return this.winTop;
	}

	public Integer getWinWidth() {
		return this.winWidth;
	}

	/**
	 * The hash comes from the id only, matching equals. Since every instance without an id is
	 * equal to the others and shares one hash value, adding several of them to a HashSet keeps
	 * just one.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(this.getId()).toHashCode();
	}

	public void setAdsImage(String adsImage) {
		this.adsImage = adsImage;
	}

	public void setAdsImage1(String adsImage1) {
		this.adsImage1 = adsImage1;
	}

	public void setAdsImage2(String adsImage2) {
		this.adsImage2 = adsImage2;
	}

	public void setAdsImage3(String adsImage3) {
		this.adsImage3 = adsImage3;
	}

	public void setAdsImage4(String adsImage4) {
		this.adsImage4 = adsImage4;
	}

	public void setAdsLink(String adsLink) {
		this.adsLink = adsLink;
	}

	public void setAdsLink1(String adsLink1) {
		this.adsLink1 = adsLink1;
	}

	public void setAdsLink2(String adsLink2) {
		this.adsLink2 = adsLink2;
	}

	public void setAdsLink3(String adsLink3) {
		this.adsLink3 = adsLink3;
	}

	public void setAdsLink4(String adsLink4) {
		this.adsLink4 = adsLink4;
	}

	public void setAdsMemo(String adsMemo) {
		this.adsMemo = adsMemo;
	}

	public void setAdsName(String adsName) {
		this.adsName = adsName;
	}

	public void setAdsPage(String adsPage) {
		this.adsPage = adsPage;
	}

	public void setAdsRand(Short adsRand) {
		this.adsRand = adsRand;
	}

	public void setAdsRand1(Short adsRand1) {
		this.adsRand1 = adsRand1;
	}

	public void setAdsRand2(Short adsRand2) {
		this.adsRand2 = adsRand2;
	}

	public void setAdsRand3(Short adsRand3) {
		this.adsRand3 = adsRand3;
	}

	public void setAdsRand4(Short adsRand4) {
		this.adsRand4 = adsRand4;
	}

	public void setAdsSort(Integer adsSort) {
		this.adsSort = adsSort;
	}

	public void setAdsStatus(Short adsStatus) {
		this.adsStatus = adsStatus;
	}

	public void setAdsType(Integer adsType) {
		this.adsType = adsType;
	}

	/**
	 * Stores the category id as a plain Long; nothing here checks that a matching category exists.
	 */
	public void setClssId(Long clssId) {
		this.clssId = clssId;
	}

	public void setFileExt(String fileExt) {
		this.fileExt = fileExt;
	}

	/**
	 * This is the only way to give an ad its id. Until it is called, equals and hashCode treat the
	 * ad as identical to every other ad without an id.
	 */
	public void setId(Long id) {
		this.id = id;
	}

	public void setImageHeight(Integer imageHeight) {
		this.imageHeight = imageHeight;
	}

	public void setImageWidth(Integer imageWidth) {
		this.imageWidth = imageWidth;
	}

	public void setSiteId(Long siteId) {
		this.siteId = siteId;
	}

	public void setWinHeight(Integer winHeight) {
		this.winHeight = winHeight;
	}

	public void setWinLeft(Integer winLeft) {
		this.winLeft = winLeft;
	}

	public void setWinTop(Integer winTop) {
		this.winTop = winTop;
	}

	public void setWinWidth(Integer winWidth) {
		this.winWidth = winWidth;
	}

	/**
	 * Prints only the id, so the output shows none of the ad's content, links or images.
	 */
	public String toString() {
		return new ToStringBuilder(this).append("id", this.getId()).toString();
	}
}
