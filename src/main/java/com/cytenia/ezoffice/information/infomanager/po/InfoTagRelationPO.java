/*
 * Serializable persistent object that links one tag to one information item by their ids. It also
 * holds its own relation id and the tag type, and is accessed only through plain getters and
 * setters.
 */
package com.cytenia.ezoffice.information.infomanager.po;

import java.io.Serializable;

/**
 * 标签关联信息表
 *
 */
public class InfoTagRelationPO implements Serializable {

	private static final long serialVersionUID = 151573056306149894L;
	private Long relationId;// 标签关系ID
	/**
	 * The Long id fields stay null until they are set.
	 */
	private Long tagId;// 标签ID
	private Long informationId;// 信息ID
	/**
	 * This primitive field defaults to 0, so an unset relation reads as a public tag.
	 */
	private int tagType;// 标签类型 0为公共标签，1为个人标签

	public Long getRelationId() {
		return relationId;
	}

	public void setRelationId(Long relationId) {
		this.relationId = relationId;
	}

	public Long getTagId() {
		return tagId;
	}

	public void setTagId(Long tagId) {
		this.tagId = tagId;
	}

	public Long getInformationId() {
		return informationId;
	}

	public void setInformationId(Long informationId) {
		this.informationId = informationId;
	}

	public int getTagType() {
		return tagType;
	}

	public void setTagType(int tagType) {
		this.tagType = tagType;
	}

}
