/*
 * Carries one mobile custom-menu record as a serializable bean with no logic of its own. Callers
 * fill it through the setters and read it back through the getters, and no method depends on
 * another or on call order. Besides the menu's code, names, order, scope and use flag, it holds
 * ten numbered pairs of image display and save names and one image name. It also holds the owning
 * domain, creator and department, a system-or-custom image flag and a link id to a related menu.
 * Fields that are never set stay null, except the int order.
 */
package com.cytenia.ezoffice.customize.customermenu.po;

import java.io.Serializable;

/**
 * 移动定制中心Bean
 * 
 */
public class CustomerMenuCurMobilePO implements Serializable {

	// 固定id
	private static final long serialVersionUID = 3259994521910108118L;

	// 移动定制主键id
	private Long mobileId;
	// 移动定制标识
	private String mobileMenuCode;
	// 移动定制栏目名称
	private String mobileMenuName;
	// 移动定制栏目显示名称
	private String mobileMenuDisplayName;
	// 移动定制栏目排序
	private int mobileMenuOrder;
	// 移动定制栏目使用范围
	private String mobileMenuScope;
	// 移动定制栏目使用范围人员id
	private String mobileMenuScopeIds;
	// 是否使用: 1/0
	private String mobileMenuIsUse;
	// 1-10显示名称
	private String Img1showName;
	/**
	 * Slots 2 to 10 continue the series begun by Img1showName, and each number pairs with the
	 * save-name field of the same number below, so slot 3 here goes with Img3saveName.
	 */
	private String Img2showName;
	private String Img3showName;
	private String Img4showName;
	private String Img5showName;
	private String Img6showName;
	private String Img7showName;
	private String Img8showName;
	private String Img9showName;
	private String Img10showName;
	
	// 1-10保存名称
	private String Img1saveName;
	/**
	 * Slots 2 to 10 of the save names match the display names by number; there is no array, so
	 * code that loops over the images has to call each numbered getter in turn.
	 */
	private String Img2saveName;
	private String Img3saveName;
	private String Img4saveName;
	private String Img5saveName;
	private String Img6saveName;
	private String Img7saveName;
	private String Img8saveName;
	private String Img9saveName;
	private String Img10saveName;
	//1-10图片名称
	private String imgName;

	// 域id
	private Long domainId;
	// 创建者
	private Long createdEmp;
	// 创建部门
	private Long createdOrg;

	// 系统图片或自定义 0：系统 1自定义
	private String isSystem;
	// 关联id
	private Long cusMenuId;

	public Long getMobileId() {
		return mobileId;
	}

	public void setMobileId(Long mobileId) {
		this.mobileId = mobileId;
	}

	public String getMobileMenuCode() {
		return mobileMenuCode;
	}

	public void setMobileMenuCode(String mobileMenuCode) {
		this.mobileMenuCode = mobileMenuCode;
	}

	public String getMobileMenuName() {
		return mobileMenuName;
	}

	public void setMobileMenuName(String mobileMenuName) {
		this.mobileMenuName = mobileMenuName;
	}

	public String getMobileMenuDisplayName() {
		return mobileMenuDisplayName;
	}

	public void setMobileMenuDisplayName(String mobileMenuDisplayName) {
		this.mobileMenuDisplayName = mobileMenuDisplayName;
	}

	/**
	 * The order is a primitive int, so an object whose order was never set reports 0 instead of
	 * null, unlike the Long and String fields.
	 */
	public int getMobileMenuOrder() {
		return mobileMenuOrder;
	}

	public void setMobileMenuOrder(int mobileMenuOrder) {
		this.mobileMenuOrder = mobileMenuOrder;
	}

	public String getMobileMenuScope() {
		return mobileMenuScope;
	}

	public void setMobileMenuScope(String mobileMenuScope) {
		this.mobileMenuScope = mobileMenuScope;
	}

	public String getMobileMenuScopeIds() {
		return mobileMenuScopeIds;
	}

	public void setMobileMenuScopeIds(String mobileMenuScopeIds) {
		this.mobileMenuScopeIds = mobileMenuScopeIds;
	}

	/**
	 * Like isSystem, this flag is a string, so callers compare text such as 1 or 0 rather than a
	 * boolean.
	 */
	public String getMobileMenuIsUse() {
		return mobileMenuIsUse;
	}

	public void setMobileMenuIsUse(String mobileMenuIsUse) {
		this.mobileMenuIsUse = mobileMenuIsUse;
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

	public String getImg1showName() {
		return Img1showName;
	}

	/**
	 * The field name starts with a capital letter and the parameter does not, so this bare
	 * assignment reaches the field; the same holds for every numbered image setter below, and
	 * renaming the parameter to the field's exact spelling would turn it into a self-assignment.
	 */
	public void setImg1showName(String img1showName) {
		Img1showName = img1showName;
	}

	public String getImg2showName() {
		return Img2showName;
	}

	public void setImg2showName(String img2showName) {
		Img2showName = img2showName;
	}

	public String getImg3showName() {
		return Img3showName;
	}

	public void setImg3showName(String img3showName) {
		Img3showName = img3showName;
	}

	public String getImg4showName() {
		return Img4showName;
	}

	public void setImg4showName(String img4showName) {
		Img4showName = img4showName;
	}

	public String getImg5showName() {
		return Img5showName;
	}

	public void setImg5showName(String img5showName) {
		Img5showName = img5showName;
	}

	public String getImg6showName() {
		return Img6showName;
	}

	public void setImg6showName(String img6showName) {
		Img6showName = img6showName;
	}

	public String getImg7showName() {
		return Img7showName;
	}

	public void setImg7showName(String img7showName) {
		Img7showName = img7showName;
	}

	public String getImg8showName() {
		return Img8showName;
	}

	public void setImg8showName(String img8showName) {
		Img8showName = img8showName;
	}

	public String getImg9showName() {
		return Img9showName;
	}

	public void setImg9showName(String img9showName) {
		Img9showName = img9showName;
	}

	public String getImg10showName() {
		return Img10showName;
	}

	public void setImg10showName(String img10showName) {
		Img10showName = img10showName;
	}

	public String getImg1saveName() {
		return Img1saveName;
	}

	public void setImg1saveName(String img1saveName) {
		Img1saveName = img1saveName;
	}

	public String getImg2saveName() {
		return Img2saveName;
	}

	public void setImg2saveName(String img2saveName) {
		Img2saveName = img2saveName;
	}

	public String getImg3saveName() {
		return Img3saveName;
	}

	public void setImg3saveName(String img3saveName) {
		Img3saveName = img3saveName;
	}

	public String getImg4saveName() {
		return Img4saveName;
	}

	public void setImg4saveName(String img4saveName) {
		Img4saveName = img4saveName;
	}

	public String getImg5saveName() {
		return Img5saveName;
	}

	public void setImg5saveName(String img5saveName) {
		Img5saveName = img5saveName;
	}

	public String getImg6saveName() {
		return Img6saveName;
	}

	public void setImg6saveName(String img6saveName) {
		Img6saveName = img6saveName;
	}

	public String getImg7saveName() {
		return Img7saveName;
	}

	public void setImg7saveName(String img7saveName) {
		Img7saveName = img7saveName;
	}

	public String getImg8saveName() {
		return Img8saveName;
	}

	public void setImg8saveName(String img8saveName) {
		Img8saveName = img8saveName;
	}

	public String getImg9saveName() {
		return Img9saveName;
	}

	public void setImg9saveName(String img9saveName) {
		Img9saveName = img9saveName;
	}

	public String getImg10saveName() {
		return Img10saveName;
	}

	public void setImg10saveName(String img10saveName) {
		Img10saveName = img10saveName;
	}

	/**
	 * A single string kept alongside the twenty numbered fields; nothing in this class ties its
	 * value to any of them.
	 */
	public String getImgName() {
		return imgName;
	}

	public void setImgName(String imgName) {
		this.imgName = imgName;
	}

	/**
	 * Returned as stored: the field note gives the string 0 for system and 1 for custom, but the
	 * setter accepts any string.
	 */
	public String getIsSystem() {
		return isSystem;
	}

	public void setIsSystem(String isSystem) {
		this.isSystem = isSystem;
	}

	public Long getCusMenuId() {
		return cusMenuId;
	}

	public void setCusMenuId(Long cusMenuId) {
		this.cusMenuId = cusMenuId;
	}


	
}
