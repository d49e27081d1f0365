/*
 * Records one uploaded image for a mobile platform as a serializable bean whose getters and
 * setters carry no logic or ordering. It holds the default suffix, the shown and saved names, the
 * owning domain, creator and department, and the upload type.
 */
package com.cytenia.ezoffice.customize.customermenu.po;

import java.io.Serializable;

/**
 * EVoInfoBean 
 * 
 */
public class EVoInfoPO implements Serializable {

	// 固定id
	private static final long serialVersionUID = 3259994521910108118L;

	// 升级表id
	private Long id;
	// 图片后缀名：.png/.gif/.jpg
	private String imgDefaultName;
	// 上传图片现实名称
	private String imgUploadShowName;
	// 上传图片保存名称
	private String imgUploadSaveName;
	// 域id
	private Long domainId;
	// 创建者
	private Long createdEmp;
	// 创建部门
	private Long createdOrg;
	// 上传类型：IOS/Android
	private String uploadType;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Per the field note, this holds only the file suffix, such as .png, not a full file name.
	 */
	public String getImgDefaultName() {
		return imgDefaultName;
	}

	public void setImgDefaultName(String imgDefaultName) {
		this.imgDefaultName = imgDefaultName;
	}

	public String getImgUploadShowName() {
		return imgUploadShowName;
	}

	public void setImgUploadShowName(String imgUploadShowName) {
		this.imgUploadShowName = imgUploadShowName;
	}

	public String getImgUploadSaveName() {
		return imgUploadSaveName;
	}

	public void setImgUploadSaveName(String imgUploadSaveName) {
		this.imgUploadSaveName = imgUploadSaveName;
	}

	public Long getDomainId() {
		return domainId;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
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

	/**
	 * Stored as a free string; neither this getter nor the setter limits it to the two platform
	 * values named on the field.
	 */
	public String getUploadType() {
		return uploadType;
	}

	public void setUploadType(String uploadType) {
		this.uploadType = uploadType;
	}

	
}
