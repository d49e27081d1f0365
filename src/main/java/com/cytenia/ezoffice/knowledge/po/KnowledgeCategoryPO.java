/*
 * Holds one node of the knowledge category tree as a flat set of private fields, each read and
 * written through a matching getter and setter with no checks or conversion. The tree shape is
 * carried by the parent id, the level and the id path string rather than by object references. The
 * scope fields record who may see the node, as plain strings. Being Serializable, an instance can
 * be written out by Java serialization, since every field is a String, Long, Date or primitive.
 */
package com.cytenia.ezoffice.knowledge.po;

import java.io.Serializable;

/**
 * 知识树目录
 */
public class KnowledgeCategoryPO implements Serializable{

	/**
	 * Boxed identifier that stays null until set, so code reading it from a fresh instance must
	 * expect null.
	 */
	private Long id;
	/** 创建人id */
	private Long createUserId;
	/** 创建人name */
	private String createUserName;
	/** 创建人部门id */
	private Long createOrgId;
	/** 创建时间 */
	private java.util.Date createDate;
	/** 最后修改人id */
	private Long modifyUserId;
	/** 最后归属部门 */
	private Long moidfyOrgId;
	/** 最后一次修改时间 */
	private java.util.Date modifyDate;
	/** 类型 共有和个人 */
	private String scopeName;
	/** 权限人员 */
	private String scopeUserIds;
	/** 权限部门 */
	private String scopeOrgIds;
	/** 权限群组 */
	private String scopeGroupIds;
	/**
	 * Domain the category belongs to; like the other Long fields it is null until a setter is
	 * called.
	 */
	private Long domainId;
	/** 目录名称 */
	private String categoryName;
	/** 目录父id */
	private Long categoryParentId;
	/** 目录层次 */
	private Long categoryLevel;
	/** 序列号 */
	private double categorySort;
	/** 目录id层次关系 */
	private String categoryIdString;
	/**
	 * Another id kept as a plain Long with no link to a loaded object; nothing in this class
	 * checks that it points at anything.
	 */
	private Long referenceId;
	/** 排序位置 */
	private Long sortPosition;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(Long createUserId) {
		this.createUserId = createUserId;
	}

	public Long getCreateOrgId() {
		return createOrgId;
	}

	public String getCreateUserName() {
		return createUserName;
	}

	public void setCreateUserName(String createUserName) {
		this.createUserName = createUserName;
	}

	public void setCreateOrgId(Long createOrgId) {
		this.createOrgId = createOrgId;
	}

	public java.util.Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(java.util.Date createDate) {
		this.createDate = createDate;
	}

	public Long getModifyUserId() {
		return modifyUserId;
	}

	public void setModifyUserId(Long modifyUserId) {
		this.modifyUserId = modifyUserId;
	}

	/**
	 * Getter and setter keep the field's spelling, so anything that maps properties by name must
	 * use this exact spelling.
	 */
	public Long getMoidfyOrgId() {
		return moidfyOrgId;
	}

	public void setMoidfyOrgId(Long moidfyOrgId) {
		this.moidfyOrgId = moidfyOrgId;
	}

	public java.util.Date getModifyDate() {
		return modifyDate;
	}

	public void setModifyDate(java.util.Date modifyDate) {
		this.modifyDate = modifyDate;
	}

	public String getScopeName() {
		return scopeName;
	}

	public void setScopeName(String scopeName) {
		this.scopeName = scopeName;
	}

	public String getScopeUserIds() {
		return scopeUserIds;
	}

	public void setScopeUserIds(String scopeUserIds) {
		this.scopeUserIds = scopeUserIds;
	}

	public String getScopeOrgIds() {
		return scopeOrgIds;
	}

	public void setScopeOrgIds(String scopeOrgIds) {
		this.scopeOrgIds = scopeOrgIds;
	}

	public String getScopeGroupIds() {
		return scopeGroupIds;
	}

	public void setScopeGroupIds(String scopeGroupIds) {
		this.scopeGroupIds = scopeGroupIds;
	}

	public Long getDomainId() {
		return domainId;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public Long getCategoryParentId() {
		return categoryParentId;
	}

	public void setCategoryParentId(Long categoryParentId) {
		this.categoryParentId = categoryParentId;
	}

	public Long getCategoryLevel() {
		return categoryLevel;
	}

	public void setCategoryLevel(Long categoryLevel) {
		this.categoryLevel = categoryLevel;
	}

	/**
	 * Returns a primitive double, so a category whose sort value was never set reports 0.0 rather
	 * than null, unlike the Long-typed level and position fields.
	 */
	public double getCategorySort() {
		return categorySort;
	}

	/**
	 * Because the parameter is primitive, a caller holding a Double must unbox it first, and
	 * unboxing a null Double throws NullPointerException before this method runs.
	 */
	public void setCategorySort(double categorySort) {
		this.categorySort = categorySort;
	}

	/**
	 * Returns the id path text exactly as stored; this class neither builds nor parses it, so
	 * keeping it consistent with the parent id and level is up to whoever sets them.
	 */
	public String getCategoryIdString() {
		return categoryIdString;
	}

	public void setCategoryIdString(String categoryIdString) {
		this.categoryIdString = categoryIdString;
	}

	public Long getReferenceId() {
		return referenceId;
	}

	public void setReferenceId(Long referenceId) {
		this.referenceId = referenceId;
	}

	public Long getSortPosition() {
		return sortPosition;
	}

	public void setSortPosition(Long sortPosition) {
		this.sortPosition = sortPosition;
	}
	
}
