package com.cytenia.ezoffice.namecard.po;

import java.io.Serializable;

/**
 * 名片交换通讯录信息维护持久化对象
 */
public class CardEmpInfoPO implements Serializable {

	/**
	 * 名片通讯录主键
	 */
	private Long cardEmpId;

	/**
	 * 电子邮箱
	 */
	private String email;

	/**
	 * 用户ID
	 */
	private Long userId;

	/**
	 * 地址
	 */
	private String address;

	/**
	 * 单位地址2EN
	 */
	private String address2EN;

	/**
	 * 单位名称2
	 */
	private String company2;

	/**
	 * 单位名称2EN
	 */
	private String company2EN;

	/**
	 * WEBSITE
	 */
	private String website;

	/**
	 * 用户名称
	 */
	private String userNameEN;

	/**
	 * 用户名称
	 */
	private String userName;

	/**
	 * 性别
	 */
	private String sex;

	/**
	 * QQ
	 */
	private String qq;

	/**
	 * 邮政编码
	 */
	private String postCode;

	/**
	 * PHS
	 */
	private String phs;

	/**
	 * 办公电话
	 */
	private String officeTel;

	/**
	 * MSN
	 */
	private String msn;

	/**
	 * 手机
	 */
	private String mobile2;

	/**
	 * 手机
	 */
	private String mobile;

	/**
	 * 家庭电话
	 */
	private String homeTel;

	/**
	 * 传真
	 */
	private String fax;

	/**
	 * 电子邮箱
	 */
	private String email2;

	/**
	 * 职务EN
	 */
	private String dutyEN;

	/**
	 * 职务
	 */
	private String duty;

	/**
	 * 所属域
	 */
	private Long domainId;

	/**
	 * 部门
	 */
	private String deptEN;

	/**
	 * 部门
	 */
	private String dept;

	/**
	 * 单位名称
	 */
	private String companyEN;

	/**
	 * 单位名称
	 */
	private String company;

	/**
	 * 地址EN
	 */
	private String addressEN;

	/**
	 * 单位地址2
	 */
	private String address2;

	/**
	 * 职务1
	 */
	private String duty1;

	/**
	 * 职务1EN
	 */
	private String duty1EN;

	/**
	 * 职务2
	 */
	private String duty2;

	/**
	 * 职务2EN
	 */
	private String duty2EN;

	/**
	 * 职务3
	 */
	private String duty3;
	/**
	 * 职务3EN
	 */
	private String duty3EN;
	/**
	 * 职务4
	 */
	private String duty4;
	/**
	 * 职务4EN
	 */
	private String duty4EN;
	/**
	 * 职务5
	 */
	private String duty5;
	/**
	 * 职务5EN
	 */
	private String duty5EN;
	/**
	 * 地址3
	 */
	private String address3;
	/**
	 * 地址3EN
	 */
	private String address3EN;
	/**
	 * 地址4
	 */
	private String address4;
	/**
	 * 地址4EN
	 */
	private String address4EN;

	/**
	 * 机构id
	 */
	private String orgId;
	/**
	 * 二维码的临时文件名称
	 */
	private String qrCodeFileName;
	/**
	 * 二维码的保存路径
	 */
	private String qrCodeSaveName;

	/**
	 * @return the website
	 */
	public String getWebsite() {
		return website;
	}

	/**
	 * @return the userNameEN
	 */
	public String getUserNameEN() {
		// userName and userNameEN carry the same description. The EN field is a separate value and
		// is never filled from userName here.
		return userNameEN;
	}

	/**
	 * @return the userName
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * @return the userId
	 */
	public Long getUserId() {
		// userId is distinct from cardEmpId, which is the key of this record. Both are Long
		// wrappers and stay null until set.
		return userId;
	}

	/**
	 * @return the sex
	 */
	public String getSex() {
		return sex;
	}

	/**
	 * @return the qq
	 */
	public String getQq() {
		return qq;
	}

	/**
	 * @return the postCode
	 */
	public String getPostCode() {
		return postCode;
	}

	/**
	 * @return the phs
	 */
	public String getPhs() {
		return phs;
	}

	/**
	 * @return the officeTel
	 */
	public String getOfficeTel() {
		return officeTel;
	}

	/**
	 * @return the msn
	 */
	public String getMsn() {
		return msn;
	}

	/**
	 * @return the mobile2
	 */
	public String getMobile2() {
		// mobile and mobile2 share the description 手机 but are independent. Clearing one leaves the
		// other unchanged.
		return mobile2;
	}

	/**
	 * @return the mobile
	 */
	public String getMobile() {
		return mobile;
	}

	/**
	 * @return the homeTel
	 */
	public String getHomeTel() {
		return homeTel;
	}

	/**
	 * @return the fax
	 */
	public String getFax() {
		return fax;
	}

	/**
	 * @return the email2
	 */
	public String getEmail2() {
		// email2 is a second, independent address; getEmail never returns it in place of a null
		// email.
		return email2;
	}

	/**
	 * @return the dutyEN
	 */
	public String getDutyEN() {
		return dutyEN;
	}

	/**
	 * @return the duty
	 */
	public String getDuty() {
		return duty;
	}

	/**
	 * @return the domainId
	 */
	public Long getDomainId() {
		// domainId is a Long here, matching CardEmpInfoFieldPO but not CardOrderContentPO, where
		// it is a String.
		return domainId;
	}

	/**
	 * @return the deptEN
	 */
	public String getDeptEN() {
		return deptEN;
	}

	/**
	 * @return the dept
	 */
	public String getDept() {
		return dept;
	}

	/**
	 * @return the companyEN
	 */
	public String getCompanyEN() {
		return companyEN;
	}

	/**
	 * @return the company2EN
	 */
	public String getCompany2EN() {
		return company2EN;
	}

	/**
	 * @return the company2
	 */
	public String getCompany2() {
		return company2;
	}

	/**
	 * @return the company
	 */
	public String getCompany() {
		return company;
	}

	/**
	 * @return the cardEmpId
	 */
	public Long getCardEmpId() {
		// This is the record's primary key per its description. It is null on an object that has
		// not been assigned one.
		return cardEmpId;
	}

	/**
	 * @return the addressEN
	 */
	public String getAddressEN() {
		return addressEN;
	}

	/**
	 * @return the address2EN
	 */
	public String getAddress2EN() {
		return address2EN;
	}

	/**
	 * @return the address2
	 */
	public String getAddress2() {
		return address2;
	}

	/**
	 * @param address
	 *            the address to set
	 */
	public void setAddress(String address) {
		// Setters in this class store the reference as given. Null, empty and over-long strings
		// all pass through unchanged.
		this.address = address;
	}

	/**
	 * @param website
	 *            the website to set
	 */
	public void setWebsite(String website) {
		this.website = website;
	}

	/**
	 * @param userNameEN
	 *            the userNameEN to set
	 */
	public void setUserNameEN(String userNameEN) {
		this.userNameEN = userNameEN;
	}

	/**
	 * @param userName
	 *            the userName to set
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * @param userId
	 *            the userId to set
	 */
	public void setUserId(Long userId) {
		this.userId = userId;
	}

	/**
	 * @param sex
	 *            the sex to set
	 */
	public void setSex(String sex) {
		this.sex = sex;
	}

	/**
	 * @param qq
	 *            the qq to set
	 */
	public void setQq(String qq) {
		this.qq = qq;
	}

	/**
	 * @param postCode
	 *            the postCode to set
	 */
	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}

	/**
	 * @param phs
	 *            the phs to set
	 */
	public void setPhs(String phs) {
		this.phs = phs;
	}

	/**
	 * @param officeTel
	 *            the officeTel to set
	 */
	public void setOfficeTel(String officeTel) {
		this.officeTel = officeTel;
	}

	/**
	 * @param msn
	 *            the msn to set
	 */
	public void setMsn(String msn) {
		this.msn = msn;
	}

	/**
	 * @param mobile2
	 *            the mobile2 to set
	 */
	public void setMobile2(String mobile2) {
		this.mobile2 = mobile2;
	}

	/**
	 * @param mobile
	 *            the mobile to set
	 */
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	/**
	 * @param homeTel
	 *            the homeTel to set
	 */
	public void setHomeTel(String homeTel) {
		this.homeTel = homeTel;
	}

	/**
	 * @param fax
	 *            the fax to set
	 */
	public void setFax(String fax) {
		this.fax = fax;
	}

	/**
	 * @param email2
	 *            the email2 to set
	 */
	public void setEmail2(String email2) {
		this.email2 = email2;
	}

	/**
	 * @param dutyEN
	 *            the dutyEN to set
	 */
	public void setDutyEN(String dutyEN) {
		this.dutyEN = dutyEN;
	}

	/**
	 * @param duty
	 *            the duty to set
	 */
	public void setDuty(String duty) {
		this.duty = duty;
	}

	/**
	 * @param domainId
	 *            the domainId to set
	 */
	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}

	/**
	 * @param deptEN
	 *            the deptEN to set
	 */
	public void setDeptEN(String deptEN) {
		this.deptEN = deptEN;
	}

	/**
	 * @param dept
	 *            the dept to set
	 */
	public void setDept(String dept) {
		this.dept = dept;
	}

	/**
	 * @param companyEN
	 *            the companyEN to set
	 */
	public void setCompanyEN(String companyEN) {
		this.companyEN = companyEN;
	}

	/**
	 * @param company2EN
	 *            the company2EN to set
	 */
	public void setCompany2EN(String company2EN) {
		this.company2EN = company2EN;
	}

	/**
	 * @param company2
	 *            the company2 to set
	 */
	public void setCompany2(String company2) {
		this.company2 = company2;
	}

	/**
	 * @param company
	 *            the company to set
	 */
	public void setCompany(String company) {
		this.company = company;
	}

	/**
	 * @param cardEmpId
	 *            the cardEmpId to set
	 */
	public void setCardEmpId(Long cardEmpId) {
		this.cardEmpId = cardEmpId;
	}

	/**
	 * @param addressEN
	 *            the addressEN to set
	 */
	public void setAddressEN(String addressEN) {
		this.addressEN = addressEN;
	}

	/**
	 * @param address2EN
	 *            the address2EN to set
	 */
	public void setAddress2EN(String address2EN) {
		this.address2EN = address2EN;
	}

	/**
	 * @param address2
	 *            the address2 to set
	 */
	public void setAddress2(String address2) {
		this.address2 = address2;
	}

	/**
	 * @param email
	 *            the email to set
	 */
	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * @return the address
	 */
	public String getAddress() {
		return address;
	}

	/**
	 * @return the email
	 */
	public String getEmail() {
		return email;
	}

	/**
	 * orgId is held as a String, while userId, cardEmpId and domainId are Long. Comparing it with
	 * a numeric id needs a conversion.
	 */
	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	/**
	 * @return the duty1
	 */
	public String getDuty1() {
		// duty1 to duty5 and their EN partners are independent of duty and dutyEN. Setting one
		// never changes another.
		return duty1;
	}

	/**
	 * @param duty1
	 *            the duty1 to set
	 */
	public void setDuty1(String duty1) {
		this.duty1 = duty1;
	}

	/**
	 * @return the duty1EN
	 */
	public String getDuty1EN() {
		return duty1EN;
	}

	/**
	 * @param duty1EN
	 *            the duty1EN to set
	 */
	public void setDuty1EN(String duty1EN) {
		this.duty1EN = duty1EN;
	}

	/**
	 * @return the duty2
	 */
	public String getDuty2() {
		return duty2;
	}

	/**
	 * @param duty2
	 *            the duty2 to set
	 */
	public void setDuty2(String duty2) {
		this.duty2 = duty2;
	}

	/**
	 * @return the duty2EN
	 */
	public String getDuty2EN() {
		return duty2EN;
	}

	/**
	 * @param duty2EN
	 *            the duty2EN to set
	 */
	public void setDuty2EN(String duty2EN) {
		this.duty2EN = duty2EN;
	}

	/**
	 * @return the duty3
	 */
	public String getDuty3() {
		return duty3;
	}

	/**
	 * @param duty3
	 *            the duty3 to set
	 */
	public void setDuty3(String duty3) {
		this.duty3 = duty3;
	}

	/**
	 * @return the duty3EN
	 */
	public String getDuty3EN() {
		return duty3EN;
	}

	/**
	 * @param duty3EN
	 *            the duty3EN to set
	 */
	public void setDuty3EN(String duty3EN) {
		this.duty3EN = duty3EN;
	}

	/**
	 * @return the duty4
	 */
	public String getDuty4() {
		return duty4;
	}

	/**
	 * @param duty4
	 *            the duty4 to set
	 */
	public void setDuty4(String duty4) {
		this.duty4 = duty4;
	}

	/**
	 * @return the duty4EN
	 */
	public String getDuty4EN() {
		return duty4EN;
	}

	/**
	 * @param duty4EN
	 *            the duty4EN to set
	 */
	public void setDuty4EN(String duty4EN) {
		this.duty4EN = duty4EN;
	}

	/**
	 * @return the duty5
	 */
	public String getDuty5() {
		return duty5;
	}

	/**
	 * @param duty5
	 *            the duty5 to set
	 */
	public void setDuty5(String duty5) {
		this.duty5 = duty5;
	}

	/**
	 * @return the duty5EN
	 */
	public String getDuty5EN() {
		return duty5EN;
	}

	/**
	 * @param duty5EN
	 *            the duty5EN to set
	 */
	public void setDuty5EN(String duty5EN) {
		this.duty5EN = duty5EN;
	}

	/**
	 * @return the address3
	 */
	public String getAddress3() {
		// address3, address4 and their EN partners follow the same pattern as address and
		// address2.
		return address3;
	}

	/**
	 * @return the address3EN
	 */
	public String getAddress3EN() {
		return address3EN;
	}

	/**
	 * @return the address4
	 */
	public String getAddress4() {
		return address4;
	}

	/**
	 * @return the address4EN
	 */
	public String getAddress4EN() {
		return address4EN;
	}

	/**
	 * @param address3
	 *            the address3 to set
	 */
	public void setAddress3(String address3) {
		this.address3 = address3;
	}

	/**
	 * @param address3EN
	 *            the address3EN to set
	 */
	public void setAddress3EN(String address3EN) {
		this.address3EN = address3EN;
	}

	/**
	 * @param address4
	 *            the address4 to set
	 */
	public void setAddress4(String address4) {
		this.address4 = address4;
	}

	/**
	 * @param address4EN
	 *            the address4EN to set
	 */
	public void setAddress4EN(String address4EN) {
		this.address4EN = address4EN;
	}

	/**
	 * 二维码的临时文件名称
	 * @return the qrCodeFileName
	 */
	public String getQrCodeFileName() {
		// Per its description this is the name of a temporary QR code file. The object only holds
		// the name and never creates, reads or deletes a file.
		return qrCodeFileName;
	}

	/**
	 * 二维码的临时文件名称
	 * @param qrCodeFileName the qrCodeFileName to set
	 */
	public void setQrCodeFileName(String qrCodeFileName) {
		this.qrCodeFileName = qrCodeFileName;
	}

	/**
	 * 二维码的保存路径
	 * @return the qrCodeSaveName
	 */
	public String getQrCodeSaveName() {
		// The save path is stored as given. Nothing here checks that it exists or that it relates
		// to qrCodeFileName.
		return qrCodeSaveName;
	}

	/**
	 * 二维码的保存路径
	 * @param qrCodeSaveName the qrCodeSaveName to set
	 */
	public void setQrCodeSaveName(String qrCodeSaveName) {
		this.qrCodeSaveName = qrCodeSaveName;
	}
}
