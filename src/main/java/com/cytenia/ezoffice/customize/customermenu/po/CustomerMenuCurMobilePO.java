/*
 * A serializable data holder for one mobile menu entry: its code, names, order, scope, use flags,
 * owning domain and creator, a system-menu flag, a cusMenuId and ten numbered pairs of show and
 * save image names. It has no logic: each getter returns its field as last set, and each setter
 * stores the argument unchanged, without validation or trimming. Any rules on the values are kept
 * by the code that fills and reads the object.
 */
package com.cytenia.ezoffice.customize.customermenu.po;

import java.io.Serializable;

public class CustomerMenuCurMobilePO implements Serializable {
	/**
	 * Fixed so that instances serialized earlier still deserialize after edits to the class;
	 * changing it makes those stored forms fail with an InvalidClassException.
	 */
	private static final long serialVersionUID = 3259994521910108118L;

	/**
	 * A boxed Long, so it stays null until set, unlike the primitive order field below.
	 */
	private Long mobileId;

	private String mobileMenuCode;

	private String mobileMenuName;

	private String mobileMenuDisplayName;
	

	/**
	 * A primitive int, so an object never given an order reports 0 rather than null; callers
	 * cannot tell an unset order from an explicit 0.
	 */
	private int mobileMenuOrder;
	
	private String mobileMenuScope;
	

	/**
	 * Kept as one String; the class never splits or parses it, so its format is whatever the
	 * writer and reader agree on.
	 */
	private String mobileMenuScopeIds;
	

	/**
	 * This flag and the two use flags at the end are Strings with no enforced set of values, and
	 * they are null until set.
	 */
	private String mobileMenuIsUse;	
	
	/**
	 * 域ID
	 */
	private Long domainId;
	
	/**
	 * 创建人
	 */
	private Long createdEmp;

	/**
	 * 创建人组织
	 */
	private Long createdOrg;
	
	/**
	 * The image fields begin with a capital letter, unlike the rest; their setters assign without
	 * this because the lowercase parameter name differs from the field.
	 */
	private String Img1showName; 
	
	private String Img2showName; 
	private String Img3showName; 
	private String Img4showName; 
	private String Img5showName; 
	private String Img6showName;
	private String Img7showName; 
	private String Img8showName; 
	private String Img9showName; 
	private String Img10showName; 
	
	
	/**
	 * Each numbered save name pairs with the show name of the same number, but the class does not
	 * keep them in step: setting one leaves the other unchanged.
	 */
	private String Img1saveName; 
	
	private String Img2saveName; 
	private String Img3saveName; 
	private String Img4saveName; 
	private String Img5saveName; 
	private String Img6saveName; 
	private String Img7saveName; 
	private String Img8saveName; 
	private String Img9saveName; 
	private String Img10saveName; 
	
	
	/**
	 * Separate from the twenty numbered image fields; nothing here links it to any of them.
	 */
	private String imgName;
	
	/**
	 * 是否为系统菜单
	 */
	private String isSystem;
	
	
	private Long cusMenuId;     
	 
	private String webappIsUse;	
	
	private String clientIsUse;	
	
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

	public void setImg1showName(String img1showName) {
		// If this parameter were renamed to Img1showName, it would shadow the field and the line
		// would assign the parameter to itself, leaving the field unset; the same holds for every
		// numbered image setter.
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

	public String getImgName() {
		return imgName;
	}

	public void setImgName(String imgName) {
		this.imgName = imgName;
	}

	/**
	 * Returns the stored text as is; there is no boolean view, so callers compare the string
	 * themselves.
	 */
	public String getIsSystem() {
		return isSystem;
	}

	public void setIsSystem(String isSystem) {
		this.isSystem = isSystem;
	}

	/**
	 * Nothing ties this ID to mobileId; the two are set independently.
	 */
	public Long getCusMenuId() {
		return cusMenuId;
	}

	public void setCusMenuId(Long cusMenuId) {
		this.cusMenuId = cusMenuId;
	}

	public String getWebappIsUse() {
		return webappIsUse;
	}

	public void setWebappIsUse(String webappIsUse) {
		this.webappIsUse = webappIsUse;
	}

	public String getClientIsUse() {
		return clientIsUse;
	}

	/**
	 * Stores the argument unchanged, null included, so a null passed here later comes back from
	 * getClientIsUse.
	 */
	public void setClientIsUse(String clientIsUse) {
		this.clientIsUse = clientIsUse;
	}
}
