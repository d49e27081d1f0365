/*
 * Carries one user row between the sheet reader and the save step. Every value, dates and flags
 * included, is held as text, except domainId. No field is checked or converted here, and each
 * stays null until set.
 */
package com.cytenia.org.imp.po;

/**
 * 导入用户: one row of the user sheet (ImportUtils), before UserImport saves it as an EmployeeVO;
 * the flags are "1"/"0" as ImportUtils converts them.
 */
public class ImpUserPO implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Links the user to an organisation by code, not by id.
	 */
	private String orgCode;
	private String name;
	private String englishName;
	private String accounts;
	/**
	 * Held as the sheet gives it. Nothing here changes it.
	 */
	private String password;
	private String simpleName;
	private String empNumber;
	private String empDuty;
	/**
	 * Kept as one string, exactly as read from the sheet.
	 */
	private String leaders;
	/**
	 * isMobile, isActivity, isSysManager and isUserManager hold "1" or "0" once ImportUtils has
	 * converted them.
	 */
	private String isMobile;
	private String isActivity;
	/**
	 * Kept as text. Any date parsing happens outside this class.
	 */
	private String birthDate;
	private String empIdCard;
	private String empSex;
	private String empMobile;
	/**
	 * The only non-text field; the domain comes as a number.
	 */
	private Long domainId;
	private String isSysManager;
	private String isUserManager;

	public String getOrgCode() {
		return orgCode;
	}

	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEnglishName() {
		return englishName;
	}

	public void setEnglishName(String englishName) {
		this.englishName = englishName;
	}

	public String getAccounts() {
		return accounts;
	}

	public void setAccounts(String accounts) {
		this.accounts = accounts;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getSimpleName() {
		return simpleName;
	}

	public void setSimpleName(String simpleName) {
		this.simpleName = simpleName;
	}

	public String getEmpNumber() {
		return empNumber;
	}

	public void setEmpNumber(String empNumber) {
		this.empNumber = empNumber;
	}

	public String getEmpDuty() {
		return empDuty;
	}

	public void setEmpDuty(String empDuty) {
		this.empDuty = empDuty;
	}

	public String getLeaders() {
		return leaders;
	}

	public void setLeaders(String leaders) {
		this.leaders = leaders;
	}

	public String getIsMobile() {
		return isMobile;
	}

	public void setIsMobile(String isMobile) {
		this.isMobile = isMobile;
	}

	public String getIsActivity() {
		return isActivity;
	}

	public void setIsActivity(String isActivity) {
		this.isActivity = isActivity;
	}

	public String getBirthDate() {
		return birthDate;
	}

	public void setBirthDate(String birthDate) {
		this.birthDate = birthDate;
	}

	public String getEmpIdCard() {
		return empIdCard;
	}

	public void setEmpIdCard(String empIdCard) {
		this.empIdCard = empIdCard;
	}

	public String getEmpSex() {
		return empSex;
	}

	public void setEmpSex(String empSex) {
		this.empSex = empSex;
	}

	public String getEmpMobile() {
		return empMobile;
	}

	public void setEmpMobile(String empMobile) {
		this.empMobile = empMobile;
	}

	public Long getDomainId() {
		return domainId;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}

	public String getIsSysManager() {
		return isSysManager;
	}

	public void setIsSysManager(String isSysManager) {
		this.isSysManager = isSysManager;
	}

	public String getIsUserManager() {
		return isUserManager;
	}

	public void setIsUserManager(String isUserManager) {
		this.isUserManager = isUserManager;
	}
}
