/*
 * Serializable JavaBean with no logic: every field is set and read as given, and all of them start
 * as null.
 */
package com.cytenia.ezoffice.urge.po;

import java.io.Serializable;

/**
 * One receiver of an urging of a jointly supervised task: isLook "1" once read, isFeedBack 1 once
 * answered.
 */
public class UnionTaskPressUserPO implements Serializable {
	private Long id;
	private String pressId;
	private String userId;
	/**
	 * The two flags differ in type: isLook is a String and isFeedBack an Integer, so one is tested
	 * as text and the other as a number.
	 */
	private String isLook;
	private Integer isFeedBack;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getPressId() {
		return pressId;
	}

	public void setPressId(String pressId) {
		this.pressId = pressId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getIsLook() {
		return isLook;
	}

	public void setIsLook(String isLook) {
		this.isLook = isLook;
	}

	public Integer getIsFeedBack() {
		return isFeedBack;
	}

	public void setIsFeedBack(Integer isFeedBack) {
		this.isFeedBack = isFeedBack;
	}
}
