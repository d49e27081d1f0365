/*
 * Maps one attachment of an information as a bean: a reference to its owning InformationPO, the
 * shown name, stored name and type strings, and an image flag. InformationAccessoryBD reads these
 * fields through the information reference, ordered by accessoryId.
 */
package com.cytenia.ezoffice.information.infomanager.po;

import java.io.Serializable;

/**
 * 信息附件: a file of an information (accessoryIsImage 1 for a picture).
 */
public class InformationAccessoryPO implements Serializable {

	private Long accessoryId;
	/**
	 * InformationAccessoryBD's query joins on this property, so an attachment with no information
	 * set is never returned by it.
	 */
	private InformationPO information;
	private String accessoryName;
	private String accessorySaveName;
	/**
	 * This is the value InformationBD.getAccessoryType returns for the first attachment.
	 */
	private String accessoryType;
	private Integer accessoryIsImage;
	private Long domainId;

	public Long getAccessoryId() {
		return accessoryId;
	}

	public void setAccessoryId(Long accessoryId) {
		this.accessoryId = accessoryId;
	}

	public InformationPO getInformation() {
		return information;
	}

	public void setInformation(InformationPO information) {
		this.information = information;
	}

	public String getAccessoryName() {
		return accessoryName;
	}

	public void setAccessoryName(String accessoryName) {
		this.accessoryName = accessoryName;
	}

	public String getAccessorySaveName() {
		return accessorySaveName;
	}

	public void setAccessorySaveName(String accessorySaveName) {
		this.accessorySaveName = accessorySaveName;
	}

	public String getAccessoryType() {
		return accessoryType;
	}

	public void setAccessoryType(String accessoryType) {
		this.accessoryType = accessoryType;
	}

	public Integer getAccessoryIsImage() {
		return accessoryIsImage;
	}

	public void setAccessoryIsImage(Integer accessoryIsImage) {
		this.accessoryIsImage = accessoryIsImage;
	}

	public Long getDomainId() {
		return domainId;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}

}
