package com.cytenia.ezoffice.namecard.po;

import java.io.Serializable;

/**
 * 名片制作内容的ORM实体类
 */
public class CardOrderContentPO implements Serializable{

	/**
	 * 内容主键
	 */
	private Long contentId;
	
	/**
	 * 订单主键
	 */
	private String cardOrderId;
	
	/**
	 * 域ID
	 */
	private String domainId;
	
	/**
	 * 内容编号
	 */
	private Long contentNumber;
	
	/**
	 * 用户ID
	 */
	private Long userId;
	
	/**
	 * 用户名称
	 */
	private String userName;
	
	/**
	 * 用户名称_EN
	 */
	private String userNameEN;
	
	/**
	 * 性别
	 */
	private String sex;
	
	/**
	 * 性别_EN
	 */
	private String sexEN;
	
	/**
	 * 职务
	 */
	private String duty;
	
	/**
	 * 职务_EN
	 */
	private String dutyEN;
	
	/**
	 * 单位名称
	 */
	private String company;
	
	/**
	 * 单位名称_EN
	 */
	private String companyEN;
	
	/**
	 * 单位名称2
	 */
	private String company2;
	
	/**
	 * 单位名称2_EN
	 */
	private String company2EN;
	
	/**
	 * 部门
	 */
	private String dept;
	
	/**
	 * 部门_EN
	 */
	private String deptEN;
	
	/**
	 * 单位地址
	 */
	private String address;
	
	/**
	 * 单位地址_EN
	 */
	private String addressEN;
	
	/**
	 * 单位地址2
	 */
	private String address2;
	
	/**
	 * 单位地址2_EN
	 */
	private String address2EN;
	
	/**
	 * 邮政编码
	 */
	private String postCode;
	
	/**
	 * 邮政编码_EN
	 */
	private String postCodeEN;
	
	/**
	 * 办公电话
	 */
	private String officeTel;
	
	/**
	 * 办公电话_EN
	 */
	private String officeTelEN;
	
	/**
	 * 手机号码
	 */
	private String mobile;
	
	/**
	 * 手机号码_EN
	 */
	private String mobileEN;
	
	/**
	 * 备选手机
	 */
	private String mobile2;
	
	/**
	 * 备选手机_EN
	 */
	private String mobile2EN;

	/**
	 * 家庭电话
	 */
	private String homeTel;
	
	/**
	 * 家庭电话_EN
	 */
	private String homeTelEN;
	
	/**
	 * 电子邮箱
	 */
	private String email;
	
	/**
	 * 电子邮箱_EN
	 */
	private String emailEN;
	
	/**
	 * 备选电子邮箱
	 */
	private String email2;
	
	/**
	 * 备选电子邮箱_EN
	 */
	private String email2EN;
	
	/**
	 * 个人主页
	 */
	private String website;
	
	/**
	 * 个人主页_EN
	 */
	private String websiteEN;
	
	/**
	 * PHS
	 */
	private String phs;
	
	/**
	 * PHS_EN
	 */
	private String phsEN;
	
	/**
	 * 传真号码
	 */
	private String fax;
	
	/**
	 * 传真号码_EN
	 */
	private String faxEN;
	
	/**
	 * QQ
	 */
	private String qq;
	
	/**
	 * QQ_EN
	 */
	private String qqEN;
	
	/**
	 * MSN
	 */
	private String msn;
	
	/**
	 * MSN_EN
	 */
	private String msnEN;
	
	/**
	 * 名片内容
	 */
	private String contentMD;

	/**
	 * @return the address
	 */
	public String getAddress() {
		// Field names match CardEmpInfoPO where both classes have them, so values can be carried
		// over by property name.
		return address;
	}

	/**
	 * @return the address2
	 */
	public String getAddress2() {
		return address2;
	}

	/**
	 * @return the address2EN
	 */
	public String getAddress2EN() {
		return address2EN;
	}

	/**
	 * @return the addressEN
	 */
	public String getAddressEN() {
		return addressEN;
	}

	/**
	 * @return the cardOrderId
	 */
	public String getCardOrderId() {
		// cardOrderId is a String here, but the same order key is a Long in CardOrderInfoPO.
		// Relating the two needs a conversion that copes with null or non-numeric text.
		return cardOrderId;
	}

	/**
	 * @return the company
	 */
	public String getCompany() {
		return company;
	}

	/**
	 * @return the company2
	 */
	public String getCompany2() {
		return company2;
	}

	/**
	 * @return the company2EN
	 */
	public String getCompany2EN() {
		return company2EN;
	}

	/**
	 * @return the companyEN
	 */
	public String getCompanyEN() {
		return companyEN;
	}

	/**
	 * @return the contentId
	 */
	public Long getContentId() {
		// contentId is this content row's own key, separate from cardOrderId. It is null until
		// assigned.
		return contentId;
	}

	/**
	 * @return the contentMD
	 */
	public String getContentMD() {
		// The card content is held as one string. No format or length is checked here, and
		// CardOrderInfoPO has a field of the same name.
		return contentMD;
	}

	/**
	 * @return the contentNumber
	 */
	public Long getContentNumber() {
		// contentNumber is also present in CardOrderInfoPO, where the backing field is spelled
		// ContentNumber. Nothing in this class assigns or increments it.
		return contentNumber;
	}

	/**
	 * @return the dept
	 */
	public String getDept() {
		return dept;
	}

	/**
	 * @return the deptEN
	 */
	public String getDeptEN() {
		return deptEN;
	}

	/**
	 * @return the domainId
	 */
	public String getDomainId() {
		// domainId is a String here but a Long in CardOrderInfoPO and both employee info classes.
		return domainId;
	}

	/**
	 * @return the duty
	 */
	public String getDuty() {
		return duty;
	}

	/**
	 * @return the dutyEN
	 */
	public String getDutyEN() {
		return dutyEN;
	}

	/**
	 * @return the email
	 */
	public String getEmail() {
		return email;
	}

	/**
	 * @return the email2
	 */
	public String getEmail2() {
		return email2;
	}

	/**
	 * @return the email2EN
	 */
	public String getEmail2EN() {
		return email2EN;
	}

	/**
	 * @return the emailEN
	 */
	public String getEmailEN() {
		return emailEN;
	}

	/**
	 * @return the fax
	 */
	public String getFax() {
		return fax;
	}

	/**
	 * @return the faxEN
	 */
	public String getFaxEN() {
		return faxEN;
	}

	/**
	 * @return the homeTel
	 */
	public String getHomeTel() {
		return homeTel;
	}

	/**
	 * @return the homeTelEN
	 */
	public String getHomeTelEN() {
		return homeTelEN;
	}

	/**
	 * @return the mobile
	 */
	public String getMobile() {
		return mobile;
	}

	/**
	 * @return the mobile2
	 */
	public String getMobile2() {
		return mobile2;
	}

	/**
	 * @return the mobile2EN
	 */
	public String getMobile2EN() {
		return mobile2EN;
	}

	/**
	 * @return the mobileEN
	 */
	public String getMobileEN() {
		return mobileEN;
	}

	/**
	 * @return the msn
	 */
	public String getMsn() {
		return msn;
	}

	/**
	 * @return the msnEN
	 */
	public String getMsnEN() {
		return msnEN;
	}

	/**
	 * @return the officeTel
	 */
	public String getOfficeTel() {
		return officeTel;
	}

	/**
	 * @return the officeTelEN
	 */
	public String getOfficeTelEN() {
		return officeTelEN;
	}

	/**
	 * @return the phs
	 */
	public String getPhs() {
		return phs;
	}

	/**
	 * @return the phsEN
	 */
	public String getPhsEN() {
		return phsEN;
	}

	/**
	 * @return the postCode
	 */
	public String getPostCode() {
		return postCode;
	}

	/**
	 * @return the postCodeEN
	 */
	public String getPostCodeEN() {
		// Unlike the employee info classes, this class gives every field an EN copy, including
		// postCode, phone numbers and sex. CardEmpInfoPO has no field to fill sexEN, postCodeEN,
		// officeTelEN, mobileEN, emailEN, faxEN, qqEN, msnEN, phsEN, homeTelEN, websiteEN,
		// mobile2EN or email2EN.
		return postCodeEN;
	}

	/**
	 * @return the qq
	 */
	public String getQq() {
		return qq;
	}

	/**
	 * @return the qqEN
	 */
	public String getQqEN() {
		return qqEN;
	}

	/**
	 * @return the sex
	 */
	public String getSex() {
		return sex;
	}

	/**
	 * @return the sexEN
	 */
	public String getSexEN() {
		// sexEN is independent of sex. Setting one leaves the other null unless it is set as well.
		return sexEN;
	}

	/**
	 * @return the userId
	 */
	public Long getUserId() {
		return userId;
	}

	/**
	 * @return the userName
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * @return the userNameEN
	 */
	public String getUserNameEN() {
		return userNameEN;
	}

	/**
	 * @return the website
	 */
	public String getWebsite() {
		// Here website is described as a personal homepage. It is stored as plain text and is not
		// checked as a URL.
		return website;
	}

	/**
	 * @return the websiteEN
	 */
	public String getWebsiteEN() {
		return websiteEN;
	}

	/**
	 * @param address the address to set
	 */
	public void setAddress(String address) {
		// Every setter in this class stores its argument unchanged, with null allowed, so an unset
		// value and a cleared value look the same.
		this.address = address;
	}

	/**
	 * @param address2 the address2 to set
	 */
	public void setAddress2(String address2) {
		this.address2 = address2;
	}

	/**
	 * @param address2EN the address2EN to set
	 */
	public void setAddress2EN(String address2EN) {
		this.address2EN = address2EN;
	}

	/**
	 * @param addressEN the addressEN to set
	 */
	public void setAddressEN(String addressEN) {
		this.addressEN = addressEN;
	}

	/**
	 * @param cardOrderId the cardOrderId to set
	 */
	public void setCardOrderId(String cardOrderId) {
		this.cardOrderId = cardOrderId;
	}

	/**
	 * @param company the company to set
	 */
	public void setCompany(String company) {
		this.company = company;
	}

	/**
	 * @param company2 the company2 to set
	 */
	public void setCompany2(String company2) {
		this.company2 = company2;
	}

	/**
	 * @param company2EN the company2EN to set
	 */
	public void setCompany2EN(String company2EN) {
		this.company2EN = company2EN;
	}

	/**
	 * @param companyEN the companyEN to set
	 */
	public void setCompanyEN(String companyEN) {
		this.companyEN = companyEN;
	}

	/**
	 * @param contentId the contentId to set
	 */
	public void setContentId(Long contentId) {
		this.contentId = contentId;
	}

	/**
	 * @param contentMD the contentMD to set
	 */
	public void setContentMD(String contentMD) {
		this.contentMD = contentMD;
	}

	/**
	 * @param contentNumber the contentNumber to set
	 */
	public void setContentNumber(Long contentNumber) {
		this.contentNumber = contentNumber;
	}

	/**
	 * @param dept the dept to set
	 */
	public void setDept(String dept) {
		this.dept = dept;
	}

	/**
	 * @param deptEN the deptEN to set
	 */
	public void setDeptEN(String deptEN) {
		this.deptEN = deptEN;
	}

	/**
	 * @param domainId the domainId to set
	 */
	public void setDomainId(String domainId) {
		this.domainId = domainId;
	}

	/**
	 * @param duty the duty to set
	 */
	public void setDuty(String duty) {
		this.duty = duty;
	}

	/**
	 * @param dutyEN the dutyEN to set
	 */
	public void setDutyEN(String dutyEN) {
		this.dutyEN = dutyEN;
	}

	/**
	 * @param email the email to set
	 */
	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * @param email2 the email2 to set
	 */
	public void setEmail2(String email2) {
		this.email2 = email2;
	}

	/**
	 * @param email2EN the email2EN to set
	 */
	public void setEmail2EN(String email2EN) {
		this.email2EN = email2EN;
	}

	/**
	 * @param emailEN the emailEN to set
	 */
	public void setEmailEN(String emailEN) {
		this.emailEN = emailEN;
	}

	/**
	 * @param fax the fax to set
	 */
	public void setFax(String fax) {
		this.fax = fax;
	}

	/**
	 * @param faxEN the faxEN to set
	 */
	public void setFaxEN(String faxEN) {
		this.faxEN = faxEN;
	}

	/**
	 * @param homeTel the homeTel to set
	 */
	public void setHomeTel(String homeTel) {
		this.homeTel = homeTel;
	}

	/**
	 * @param homeTelEN the homeTelEN to set
	 */
	public void setHomeTelEN(String homeTelEN) {
		this.homeTelEN = homeTelEN;
	}

	/**
	 * @param mobile the mobile to set
	 */
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	/**
	 * @param mobile2 the mobile2 to set
	 */
	public void setMobile2(String mobile2) {
		this.mobile2 = mobile2;
	}

	/**
	 * @param mobile2EN the mobile2EN to set
	 */
	public void setMobile2EN(String mobile2EN) {
		this.mobile2EN = mobile2EN;
	}

	/**
	 * @param mobileEN the mobileEN to set
	 */
	public void setMobileEN(String mobileEN) {
		this.mobileEN = mobileEN;
	}

	/**
	 * @param msn the msn to set
	 */
	public void setMsn(String msn) {
		this.msn = msn;
	}

	/**
	 * @param msnEN the msnEN to set
	 */
	public void setMsnEN(String msnEN) {
		this.msnEN = msnEN;
	}

	/**
	 * @param officeTel the officeTel to set
	 */
	public void setOfficeTel(String officeTel) {
		this.officeTel = officeTel;
	}

	/**
	 * @param officeTelEN the officeTelEN to set
	 */
	public void setOfficeTelEN(String officeTelEN) {
		this.officeTelEN = officeTelEN;
	}

	/**
	 * @param phs the phs to set
	 */
	public void setPhs(String phs) {
		this.phs = phs;
	}

	/**
	 * @param phsEN the phsEN to set
	 */
	public void setPhsEN(String phsEN) {
		this.phsEN = phsEN;
	}

	/**
	 * @param postCode the postCode to set
	 */
	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}

	/**
	 * @param postCodeEN the postCodeEN to set
	 */
	public void setPostCodeEN(String postCodeEN) {
		this.postCodeEN = postCodeEN;
	}

	/**
	 * @param qq the qq to set
	 */
	public void setQq(String qq) {
		this.qq = qq;
	}

	/**
	 * @param qqEN the qqEN to set
	 */
	public void setQqEN(String qqEN) {
		this.qqEN = qqEN;
	}

	/**
	 * @param sex the sex to set
	 */
	public void setSex(String sex) {
		this.sex = sex;
	}

	/**
	 * @param sexEN the sexEN to set
	 */
	public void setSexEN(String sexEN) {
		this.sexEN = sexEN;
	}

	/**
	 * @param userId the userId to set
	 */
	public void setUserId(Long userId) {
		this.userId = userId;
	}

	/**
	 * @param userName the userName to set
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * @param userNameEN the userNameEN to set
	 */
	public void setUserNameEN(String userNameEN) {
		this.userNameEN = userNameEN;
	}

	/**
	 * @param website the website to set
	 */
	public void setWebsite(String website) {
		this.website = website;
	}

	/**
	 * @param websiteEN the websiteEN to set
	 */
	public void setWebsiteEN(String websiteEN) {
		this.websiteEN = websiteEN;
	}
}
