/*
 * Serializable persistent object for one tag. It holds the tag id, the owning user id, the name,
 * the type and the domain id, and exposes each through a plain getter and setter that does no
 * validation.
 */
package com.cytenia.ezoffice.information.infomanager.po;

import java.io.Serializable;

/**
 * 标签表
 *
 */
public class InfoTagPO implements Serializable {

	/**
	 * This fixed value keeps serialized instances compatible across builds, and changing it makes
	 * already-serialized tags fail to deserialize.
	 */
	private static final long serialVersionUID = -8476767423702993083L;
	private Long tagId;// 标签ID
	private Long tagUserId;// 标签用户ID
	private String tagName;// 标签名称
	/**
	 * Because the field is a primitive int it starts at 0, so a tag whose type is never set counts
	 * as a public tag.
	 */
	private int tagType;// 标签类型 0为公共标签，1为个人标签
	private Long domainId;
	
	public Long getTagId() {
		return tagId;
	}

	public void setTagId(Long tagId) {
		this.tagId = tagId;
	}

	public Long getTagUserId() {
		return tagUserId;
	}

	public void setTagUserId(Long tagUserId) {
		this.tagUserId = tagUserId;
	}

	public String getTagName() {
		return tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	public int getTagType() {
		return tagType;
	}

	public void setTagType(int tagType) {
		this.tagType = tagType;
	}

	public Long getDomainId() {
		return domainId;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}
}
