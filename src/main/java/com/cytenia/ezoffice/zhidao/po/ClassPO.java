/*
 * Holds one node of the question category tree as a serializable bean. A node points at its parent
 * by parentId. classLevel, classIdString and classSort are stored alongside it, and nothing in the
 * bean recomputes them when parentId changes. Moving a node, or changing a level, therefore means
 * setting every one of these fields together, and doing the same for the node's descendants.
 * QuestionPO holds a whole ClassPO and not just its id.
 */
package com.cytenia.ezoffice.zhidao.po;

import java.io.Serializable;

/**
 * 知道 question category: a tree by parentId, classIdString and classLevel; classSort orders siblings.
 */
public class ClassPO implements Serializable {

	private Long id;
	private String name;
	/**
	 * A plain id with no link to a ClassPO object, so the tree is walked by looking up each parent
	 * in turn.
	 */
	private Long parentId;
	private Long classLevel;
	/**
	 * A Double, so a value between two siblings can be stored, such as 1.5 between 1 and 2,
	 * without renumbering the others.
	 */
	private Double classSort;
	/**
	 * A string kept as given; its format is set by whoever writes it, and it is not rebuilt here
	 * from parentId.
	 */
	private String classIdString;
	/**
	 * A Long stored as given; nothing here reads it.
	 */
	private Long positionUpDown;
	private Long createUserId;
	private String createUserName;
	private Long createOrgId;
	private Long domainId;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Long getParentId() {
		return parentId;
	}

	public void setParentId(Long parentId) {
		this.parentId = parentId;
	}

	public Long getClassLevel() {
		return classLevel;
	}

	public void setClassLevel(Long classLevel) {
		this.classLevel = classLevel;
	}

	public Double getClassSort() {
		return classSort;
	}

	public void setClassSort(Double classSort) {
		this.classSort = classSort;
	}

	public String getClassIdString() {
		return classIdString;
	}

	public void setClassIdString(String classIdString) {
		this.classIdString = classIdString;
	}

	public Long getPositionUpDown() {
		return positionUpDown;
	}

	public void setPositionUpDown(Long positionUpDown) {
		this.positionUpDown = positionUpDown;
	}

	public Long getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(Long createUserId) {
		this.createUserId = createUserId;
	}

	public String getCreateUserName() {
		return createUserName;
	}

	public void setCreateUserName(String createUserName) {
		this.createUserName = createUserName;
	}

	public Long getCreateOrgId() {
		return createOrgId;
	}

	public void setCreateOrgId(Long createOrgId) {
		this.createOrgId = createOrgId;
	}

	public Long getDomainId() {
		return domainId;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}
}
