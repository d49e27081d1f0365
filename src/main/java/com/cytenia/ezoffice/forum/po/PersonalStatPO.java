/*
 * Holds one user's post count as a serializable bean with no logic: empId and domainId are
 * nullable Longs, while forumNum is a plain int that starts at 0 and is stored as set, with no
 * bounds or increment here.
 */
package com.cytenia.ezoffice.forum.po;

import java.io.Serializable;

/**
 * 论坛 a user's post count (forumNum).
 */
public class PersonalStatPO implements Serializable {

	private Long id;
	private Long empId;
	private int forumNum;
	private Long domainId;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getEmpId() {
		return empId;
	}

	public void setEmpId(Long empId) {
		this.empId = empId;
	}

	public int getForumNum() {
		return forumNum;
	}

	public void setForumNum(int forumNum) {
		this.forumNum = forumNum;
	}

	public Long getDomainId() {
		return domainId;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}
}
