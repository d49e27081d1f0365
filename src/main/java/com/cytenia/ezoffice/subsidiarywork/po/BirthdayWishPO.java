/*
 * Serializable bean for a birthday greeting. It holds the chosen card, the target employees, the
 * signature and the message text, plus the creating employee, the creating organisation and a
 * domain id. It has getters and setters only, and nothing here checks or links the fields.
 */
package com.cytenia.ezoffice.subsidiarywork.po;

/**
 * 生日祝福: 贺卡、祝福对象、署名与祝福语。
 */
public class BirthdayWishPO implements java.io.Serializable {
	private Long id;
	/**
	 * wishCard and wishCardName are independent strings, and the bean does not keep them in step,
	 * so callers must set both.
	 */
	private String wishCard;
	private String wishCardName;
	/**
	 * wishEmployees is one string, so a list of several employees has to be encoded by the caller.
	 * The same holds for wishEmployeesName.
	 */
	private String wishEmployees;
	private String wishEmployeesName;
	private String wishSign;
	private String wishContent;
	/**
	 * domainId is a String here, while NetSurveyPO in this package keeps it as a Long.
	 */
	private String domainId;
	private Long createdEmp;
	private Long createdOrg;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getWishCard() {
		return wishCard;
	}

	public void setWishCard(String wishCard) {
		this.wishCard = wishCard;
	}

	public String getWishCardName() {
		return wishCardName;
	}

	public void setWishCardName(String wishCardName) {
		this.wishCardName = wishCardName;
	}

	public String getWishEmployees() {
		return wishEmployees;
	}

	public void setWishEmployees(String wishEmployees) {
		this.wishEmployees = wishEmployees;
	}

	public String getWishEmployeesName() {
		return wishEmployeesName;
	}

	public void setWishEmployeesName(String wishEmployeesName) {
		this.wishEmployeesName = wishEmployeesName;
	}

	public String getWishSign() {
		return wishSign;
	}

	public void setWishSign(String wishSign) {
		this.wishSign = wishSign;
	}

	public String getWishContent() {
		return wishContent;
	}

	public void setWishContent(String wishContent) {
		this.wishContent = wishContent;
	}

	public String getDomainId() {
		return domainId;
	}

	public void setDomainId(String domainId) {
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
}
