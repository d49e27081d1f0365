package com.cytenia.ezoffice.ezform.ui;

import java.io.Serializable;

/**
 * User and department details carried with a form. Two instances are equal when their userId
 * matches, whatever else they hold, so a set or map of users holds one entry per userId.
 */
public class FormUser implements Serializable {	

	// 域ID
	private long domainId;

	// 人员ID
	private long userId;

	// 姓名
	private String userName;

	// 登录账号
	private String userAccount;

	// 用户英文名
	private String empEnglishName;

	// 员工编号
	private String empNumber;

	// 工作电话
	private String empBusinessPhone;

	// 手机
	private String mobilePhone;
	
	// 职务名称
	private String dutyName;

	// 职务级别
	private String dutyLevel;

	// 员工职位
	private String empPosition;
	
	// 权限范围
	private String browseRange;
	
	// 用户分页大小
	private int userPageSize;
	
	private String empIdCard;

	// 管理角色标识，含"1"为系统角色，"2"为用户角色，"3"为自定义角色
	private String sysManager;

	// 服务器IP地址
	private String serverIP;
	
	// 用户IP地址
	private String userIP;

	// 用户皮肤信息
	private String skin;

	// 部门ID
	private long orgId;

	// 部门名称
	private String orgName;

	// 部门简称
	private String orgSimpleName;

	// 部门自定义编号
	private String orgSelfName;

	// 部门序列
	private String orgSerial;

	// 部门ID字符串
	private String orgIdString;

	// 部门英文名
	private String orgEnglishName;

	// 组ID
	private String groupId;
	
	// 国际化语言区域
	private String locale;

	
	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	
	/**
	 * Return the value associated with the column orgName.
	 * 
	 * @return The value associated with the column orgName.
	 */
	public String getOrgName() {
		return orgName;
	}

	/**
	 * Return the value associated with the column userAccount.
	 * 
	 * @return The value associated with the column userAccount.
	 */
	public String getUserAccount() {
		return userAccount;
	}

	/**
	 * Return the value associated with the column orgIdString.
	 * 
	 * @return The value associated with the column orgIdString.
	 */
	public String getOrgIdString() {
		return orgIdString;
	}

	/**
	 * Return the value associated with the column empEnglishName.
	 * 
	 * @return The value associated with the column empEnglishName.
	 */
	public String getEmpEnglishName() {
		return empEnglishName;
	}

	/**
	 * Return the value associated with the column empPosition.
	 * 
	 * @return The value associated with the column empPosition.
	 */
	public String getEmpPosition() {
		return empPosition;
	}

	/**
	 * Return the value associated with the column orgEnglishName.
	 * 
	 * @return The value associated with the column orgEnglishName.
	 */
	public String getOrgEnglishName() {
		return orgEnglishName;
	}

	/**
	 * Return the value associated with the column orgId.
	 * 
	 * @return The value associated with the column orgId.
	 */
	public long getOrgId() {
		return orgId;
	}

	/**
	 * Return the value associated with the column dutyName.
	 * 
	 * @return The value associated with the column dutyName.
	 */
	public String getDutyName() {
		return dutyName;
	}

	/**
	 * Return the value associated with the column groupId.
	 * 
	 * @return The value associated with the column groupId.
	 */
	public String getGroupId() {
		return groupId;
	}
	
	/**
	 * Return the value associated with the column locale.
	 * 
	 * @return The value associated with the column locale.
	 */
	public String getLocale() {
		return locale;
	}

	/**
	 * Return the value associated with the column empNumber.
	 * 
	 * @return The value associated with the column empNumber.
	 */
	public String getEmpNumber() {
		return empNumber;
	}

	/**
	 * Return the value associated with the column domainId.
	 * 
	 * @return The value associated with the column domainId.
	 */
	public long getDomainId() {
		return domainId;
	}

	/**
	 * Return the value associated with the column userId.
	 * 
	 * @return The value associated with the column userId.
	 */
	public long getUserId() {
		return userId;
	}

	/**
	 * Return the value associated with the column empBusinessPhone.
	 * 
	 * @return The value associated with the column empBusinessPhone.
	 */
	public String getEmpBusinessPhone() {
		return empBusinessPhone;
	}

	/**
	 * Return the value associated with the column userName.
	 * 
	 * @return The value associated with the column userName.
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * Set the value of the column orgSimpleName.
	 * 
	 * @param orgSimpleName
	 *            The value for the column orgSimpleName.
	 */
	public void setOrgSimpleName(String orgSimpleName) {
		this.orgSimpleName = orgSimpleName;
	}

	/**
	 * Set the value of the column orgName.
	 * 
	 * @param orgName
	 *            The value for the column orgName.
	 */
	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	/**
	 * Set the value of the column userAccount.
	 * 
	 * @param userAccount
	 *            The value for the column userAccount.
	 */
	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}

	/**
	 * Set the value of the column orgIdString.
	 * 
	 * @param orgIdString
	 *            The value for the column orgIdString.
	 */
	public void setOrgIdString(String orgIdString) {
		this.orgIdString = orgIdString;
	}

	/**
	 * Set the value of the column empEnglishName.
	 * 
	 * @param empEnglishName
	 *            The value for the column empEnglishName.
	 */
	public void setEmpEnglishName(String empEnglishName) {
		this.empEnglishName = empEnglishName;
	}

	/**
	 * Set the value of the column empPosition.
	 * 
	 * @param empPosition
	 *            The value for the column empPosition.
	 */
	public void setEmpPosition(String empPosition) {
		this.empPosition = empPosition;
	}

	/**
	 * Set the value of the column orgEnglishName.
	 * 
	 * @param orgEnglishName
	 *            The value for the column orgEnglishName.
	 */
	public void setOrgEnglishName(String orgEnglishName) {
		this.orgEnglishName = orgEnglishName;
	}

	/**
	 * Set the value of the column orgId.
	 * 
	 * @param orgId
	 *            The value for the column orgId.
	 */
	public void setOrgId(long orgId) {
		this.orgId = orgId;
	}

	/**
	 * Set the value of the column dutyName.
	 * 
	 * @param dutyName
	 *            The value for the column dutyName.
	 */
	public void setDutyName(String dutyName) {
		this.dutyName = dutyName;
	}

	/**
	 * Set the value of the column groupId.
	 * 
	 * @param groupId
	 *            The value for the column groupId.
	 */
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	
	/**
	 * Set the value of the column locale.
	 * 
	 * @param locale
	 *            The value for the column locale.
	 */
	public void setLocale(String locale) {
		this.locale = locale;
	}

	/**
	 * Set the value of the column empNumber.
	 * 
	 * @param empNumber
	 *            The value for the column empNumber.
	 */
	public void setEmpNumber(String empNumber) {
		this.empNumber = empNumber;
	}

	/**
	 * Set the value of the column domainId.
	 * 
	 * @param domainId
	 *            The value for the column domainId.
	 */
	public void setDomainId(long domainId) {
		this.domainId = domainId;
	}

	/**
	 * Set the value of the column userId.
	 * 
	 * @param userId
	 *            The value for the column userId.
	 */
	public void setUserId(long userId) {
		this.userId = userId;
	}

	/**
	 * Set the value of the column empBusinessPhone.
	 * 
	 * @param empBusinessPhone
	 *            The value for the column empBusinessPhone.
	 */
	public void setEmpBusinessPhone(String empBusinessPhone) {
		this.empBusinessPhone = empBusinessPhone;
	}

	/**
	 * Set the value of the column userName.
	 * 
	 * @param userName
	 *            The value for the column userName.
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	/**
	 * Stored as given. The three role checks read this string on each call, so no derived result
	 * goes stale after a change.
	 */
	public void setSysManager(String sysManager) {
		this.sysManager = sysManager;
	}

	public void setOrgSerial(String orgSerial) {
		this.orgSerial = orgSerial;
	}

	public void setOrgSelfName(String orgSelfName) {
		this.orgSelfName = orgSelfName;
	}

	public void setBrowseRange(String browseRange) {
		this.browseRange = browseRange;
	}

	public void setSkin(String skin) {
		this.skin = skin;
	}

	public void setServerIP(String serverIP) {
		this.serverIP = serverIP;
	}

	public void setUserPageSize(int userPageSize) {
		this.userPageSize = userPageSize;
	}

	public void setUserIP(String userIP) {
		this.userIP = userIP;
	}

	public void setDutyLevel(String dutyLevel) {
		this.dutyLevel = dutyLevel;
	}
	
	public String getOrgSimpleName() {
		return orgSimpleName;
	}
	
	public String getSysManager() {
		return sysManager;
	}
	
	public String getOrgSerial() {
		return orgSerial;
	}

	public String getOrgSelfName() {
		return orgSelfName;
	}

	public String getBrowseRange() {
		return browseRange;
	}

	/**
	 * Matches "3" anywhere in sysManager, so a value such as "13" makes both isDefineRole and
	 * isSysRole true. A null sysManager gives false.
	 */
	public boolean isDefineRole(){
		return sysManager != null ? sysManager.indexOf("3")!=-1 : false;
	}
	
	public String getSkin() {
		return skin;
	}

	public String getServerIP() {
		return serverIP;
	}
	
	/**
	 * Any "1" in the string counts, including one inside a longer value such as "12". A null
	 * sysManager gives false.
	 */
	public boolean isSysRole(){
		return sysManager != null ? sysManager.indexOf("1")!=-1 : false;
	}
	
	/**
	 * A stored 0, which is also the default for a field never set, reads back as 15, so this never
	 * returns 0. Negative values are returned unchanged.
	 */
	public int getUserPageSize() {
		return (userPageSize == 0 ?15 : userPageSize);
	}
	
	/**
	 * Any "2" in the string counts, alongside whatever other role digits it holds. A null
	 * sysManager gives false.
	 */
	public boolean isUserRole(){
		return sysManager != null ? sysManager.indexOf("2")!=-1 : false;
	}
	
	public String getUserIP() {
		return userIP;
	}

	public String getDutyLevel() {
		return dutyLevel;
	}

	public String getEmpIdCard() {
		return empIdCard;
	}

	public void setEmpIdCard(String empIdCard) {
		this.empIdCard = empIdCard;
	}


	/**
	 * Equality is by userId alone; name, department and role fields are ignored. getClass is
	 * compared rather than instanceof, so a subclass instance is never equal to a plain FormUser.
	 * Two users whose userId was never set both hold 0 and compare equal.
	 */
	@Override
	public boolean equals(Object obj) {
		
		if(obj==null)return false;
		if(obj.getClass() != this.getClass())return false;
		FormUser user = (FormUser)obj;
		if(this.userId==user.getUserId())return true;
		return false;
	}

	/**
	 * Folds the high 32 bits into the low ones. For example, userId 5 gives 5, and 4294967297
	 * (high word 1, low word 1) gives 0. Because the hash depends only on userId, changing userId
	 * while the object sits in a hash set or serves as a map key makes it unreachable there.
	 */
	@Override
	public int hashCode() {
		// consistent with equals, which compares userId only
		return (int) (userId ^ (userId >>> 32));
	}

}
