/*
 * Holds one employee as a large mutable bean. It covers account and login fields, personal and
 * contact details, HR and leaving data, mail and mobile settings and status flags. Raw Sets link
 * the employee to organisations, groups, right scopes and mail rows. Every field is independent
 * and null until set; getEmpOrgIdString is the only derived value, and it reads the organizations
 * set. Getters return the stored objects, so the Sets and Dates handed out are the live ones, and
 * setters keep the caller's reference rather than a copy.
 */
package com.cytenia.org.vo.usermanager;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

/**
 * An employee (user account) of the organisation, row of ORG_EMPLOYEE.
 */
public class EmployeeVO implements Serializable {

    /**
     * Boxed Long, null on an employee not yet given an id; comparing two ids with == compares Long
     * objects, not their values.
     */
    private Long empId;
    /**
     * Held exactly as set; nothing here trims the account, changes its case or checks that it is
     * unique.
     */
    private String userAccounts;
    /**
     * Kept as the String the caller passes, and getUserPassword returns that same value with no
     * conversion.
     */
    private String userPassword;
    private String empName;
    /**
     * userSimpleName, empEnglishName and empName are separate fields, and nothing here builds one
     * from another.
     */
    private String userSimpleName;
    private String empEnglishName;
    /**
     * empNumber and empIdCard are Strings, so leading zeros and any letters are kept exactly as
     * set.
     */
    private String empNumber;
    private String empIdCard;
    /**
     * empSex and empIsMarriage are boxed Bytes that can be null; the meaning of each value comes
     * from the code that fills them, not from this class.
     */
    private Byte empSex;
    private Date empBirth;
    private Byte empIsMarriage;
    /**
     * Height and weight are boxed Shorts, so values above 32767 cannot be stored, and callers
     * holding an int must narrow it before setting.
     */
    private Short empHeight;
    private Short empWeight;
    private Byte empStatus;
    /**
     * empDuty, empDutyLevel, empdisduty and empPosition are free text with no links between them
     * in this class.
     */
    private String empDuty;
    private String empDutyLevel;
    private String empdisduty;
    private String empPosition;
    /**
     * empLeaderId and empLeaderName are stored apart, and setting one never updates the other, so
     * callers keep the id and name in step.
     */
    private String empLeaderId;
    private String empLeaderName;
    /**
     * The three e-mail fields and two mobile fields are independent slots; nothing here orders
     * them or requires the first to be filled before the second.
     */
    private String empEmail;
    private String empEmail2;
    private String empEmail3;
    private String empPhone;
    private String empBusinessPhone;
    private String empBusinessFax;
    private String empMobilePhone;
    private String empMobilePhone2;
    private String empAddress;
    /**
     * empCountry and empCounty differ by one letter and are separate fields, so check which one a
     * caller means before changing either.
     */
    private String empCountry;
    private String empCounty;
    private String empState;
    private String empDescribe;
    private String empWebAddress;
    /**
     * empLivingPhoto stores text only, and this class reads no file.
     */
    private String empLivingPhoto;
    /** The user's instant-messaging id (imid), as the forum, mail and meeting lists show it. */
    private String imId;
    private String empGnome;
    private String nowLivingPostcode;
    private String workAddress;
    /**
     * HR's classification of the employee, as HR's settings count it before one may be deleted: the
     * title (职称, a PersonalPositionPO id), personnel kind (PersonalKindPO id), personnel type
     * (PersonTypePO id) and unit (UnitSettingPO id).
     */
    private String zhicheng;
    /**
     * personalKind and personTypeId are boxed Longs while zhicheng and unitId are Strings, so
     * these four classification fields need different null and comparison handling.
     */
    private Long personalKind;
    private Long personTypeId;
    private String unitId;
    /**
     * intoCompanyDate is a Date, while several other dates in this class, such as partyDate and
     * zzzDate, are Strings; only the Date fields can be compared without parsing.
     */
    private Date intoCompanyDate;
    /**
     * sidelineOrg and sidelineOrgName, like the leader id and name pairs below, are stored as two
     * separate strings, and this class never derives a name from an id.
     */
    private String sidelineOrg;
    private String sidelineOrgName;
    /**
     * chargeLeaderIds and deptLeaderIds are single Strings, so adding one leader means rewriting
     * the whole value in whatever delimiter the filling code uses.
     */
    private String chargeLeaderIds;
    private String chargeLeaderNames;
    private String deptLeaderIds;
    private String deptLeaderNames;
    /**
     * browseRange and browseRangeName are another stored id and name pair with no link kept
     * between them.
     */
    private String browseRange;
    private String browseRangeName;
    /**
     * These flags are Strings, not booleans, so each reads null until set and accepts any text;
     * callers must compare them by string value.
     */
    private String canSendMail;
    private String isAdCheck;
    private String isApplyAccount;
    private String isMobilePush;
    private String isMobileReceive;
    private String isPasswordRule;
    private String mobileUserFlag;
    /**
     * keyValidate and keySerial are plain Strings, with no check that one is set when the other
     * is.
     */
    private String keyValidate;
    private String keySerial;
    private String mailDefaultDomain;
    /**
     * mailboxSize and netDiskSize are Strings too, so any arithmetic on them needs parsing that
     * handles null or non-numeric text.
     */
    private String mailboxSize;
    private String netDiskSize;
    private String skin;
    private String userIsSleep;
    /**
     * userOrderCode is text, so any sort on it compares strings: "10" sorts before "9".
     */
    private String userOrderCode;
    private String copyToMyLinkman;
    /**
     * signatureImgSaveName stores a name only, and this class opens no file.
     */
    private String signatureImgSaveName;
    private String enterprisenumber;
    private String securitypolicy;
    /**
     * createdOrg is a single boxed Long, while the organisations the employee belongs to live in
     * the organizations set; nothing here keeps the two related.
     */
    private Long createdOrg;
    private String domainId;
    /**
     * userIsActive, userIsDeleted and userIsSuper are boxed Bytes, so unboxing a null one in a
     * comparison with a byte throws NullPointerException.
     */
    private Byte userIsActive;
    private Byte userIsDeleted;
    private Byte userIsSuper;
    /**
     * userIsFormalUser is an Integer rather than a Byte like its neighbours, so code that handles
     * these flags together must treat its type separately.
     */
    private Integer userIsFormalUser;
    /**
     * userSuperBegin and userSuperEnd are independent Dates; nothing here checks their order or
     * ties them to userIsSuper.
     */
    private Date userSuperBegin;
    private Date userSuperEnd;
    /**
     * This class never changes time_stamp on its own; the value moves only when setTime_stamp is
     * called.
     */
    private Long time_stamp;
    private String addressId;
    /**
     * postCompetence and currentPostTitle are text fields kept separate from zhicheng.
     */
    private String postCompetence;
    private String currentPostTitle;
    /**
     * jobStatus is free text that nothing here ties to zhuanzhengDate, lizhiDate or empFireDate,
     * so a record may carry any combination of them.
     */
    private String jobStatus;
    private Date zhuanzhengDate;
    private Date lizhiDate;
    /**
     * empFireType, fireReason and the text fields after them are stored as given, with no checks
     * tying them to empFireDate.
     */
    private String empFireType;
    private String fireReason;
    private String lizhiExplain;
    private String notreturnGoods;
    private String chargeKK;
    private String lizhiAdvice;
    /**
     * empFireDate and lizhiDate are two separate Dates, and setting one never fills the other.
     */
    private Date empFireDate;
    private String formerName;
    /**
     * partjobDuty is free text kept apart from sidelineOrg, with nothing linking the two.
     */
    private String partjobDuty;
    private String serial;
    /**
     * marriageStatus is a String while empIsMarriage is a Byte; they are separate fields, and
     * nothing here keeps them in agreement.
     */
    private String marriageStatus;
    private String empNation;
    private String empNativePlace;
    private String empStudyExperience;
    private String isdimissionprove;
    private String section;
    private String empResumeNum;
    private String dignity;
    private String empPolity;
    /**
     * partyDate is held as text, so it cannot be compared as a date without parsing.
     */
    private String partyDate;
    /**
     * This field and the string fields after it are stored exactly as given; none is parsed or
     * validated here.
     */
    private String hkxz;
    private String hujiAddress;
    private String sfzQfjg;
    /**
     * passportNo and passportNo2 are independent slots with no ordering between them.
     */
    private String passportNo;
    private String passportNo2;
    private String sfzAddress;
    private String sfzPostcode;
    private String familyPostcode;
    private String empInterest;
    /**
     * insuranceCardNo and payCardNo are Strings, so digits, spaces and leading zeros are kept as
     * set.
     */
    private String insuranceCardNo;
    private String livingAddress;
    private String payCardNo;
    /**
     * zzzDate is a String, while workPackEndDate just below is a Date.
     */
    private String zzzDate;
    private String zzzNo;
    private Date workPackEndDate;
    /**
     * Raw Sets, so the compiler checks no element type. getEmpOrgIdString casts the organizations
     * elements to OrganizationVO, so any other object stored there makes it throw
     * ClassCastException.
     */
    private Set organizations;
    private Set groups;
    /**
     * rightScopes and RightScopeVO.employee are separate references, and this class never sets a
     * scope's employee when the set changes.
     */
    private Set rightScopes;
    private Set mailUsers;

    public Long getEmpId() {
        return empId;
    }

    public void setEmpId(Long empId) {
        this.empId = empId;
    }

    public String getUserAccounts() {
        return userAccounts;
    }

    public void setUserAccounts(String userAccounts) {
        this.userAccounts = userAccounts;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getUserSimpleName() {
        return userSimpleName;
    }

    public void setUserSimpleName(String userSimpleName) {
        this.userSimpleName = userSimpleName;
    }

    public String getEmpEnglishName() {
        return empEnglishName;
    }

    public void setEmpEnglishName(String empEnglishName) {
        this.empEnglishName = empEnglishName;
    }

    public String getEmpNumber() {
        return empNumber;
    }

    public void setEmpNumber(String empNumber) {
        this.empNumber = empNumber;
    }

    public String getEmpIdCard() {
        return empIdCard;
    }

    public void setEmpIdCard(String empIdCard) {
        this.empIdCard = empIdCard;
    }

    public Byte getEmpSex() {
        return empSex;
    }

    public void setEmpSex(Byte empSex) {
        this.empSex = empSex;
    }

    public Date getEmpBirth() {
        // Returns the stored Date, not a copy, so calling setTime on the result changes this
        // employee's birth date.
        return empBirth;
    }

    public void setEmpBirth(Date empBirth) {
        this.empBirth = empBirth;
    }

    public Byte getEmpIsMarriage() {
        return empIsMarriage;
    }

    public void setEmpIsMarriage(Byte empIsMarriage) {
        this.empIsMarriage = empIsMarriage;
    }

    public Short getEmpHeight() {
        return empHeight;
    }

    public void setEmpHeight(Short empHeight) {
        this.empHeight = empHeight;
    }

    public Short getEmpWeight() {
        return empWeight;
    }

    public void setEmpWeight(Short empWeight) {
        this.empWeight = empWeight;
    }

    public Byte getEmpStatus() {
        return empStatus;
    }

    public void setEmpStatus(Byte empStatus) {
        this.empStatus = empStatus;
    }

    public String getEmpDuty() {
        return empDuty;
    }

    public void setEmpDuty(String empDuty) {
        this.empDuty = empDuty;
    }

    public String getEmpDutyLevel() {
        return empDutyLevel;
    }

    public void setEmpDutyLevel(String empDutyLevel) {
        this.empDutyLevel = empDutyLevel;
    }

    public String getEmpdisduty() {
        return empdisduty;
    }

    public void setEmpdisduty(String empdisduty) {
        this.empdisduty = empdisduty;
    }

    public String getEmpPosition() {
        return empPosition;
    }

    public void setEmpPosition(String empPosition) {
        this.empPosition = empPosition;
    }

    public String getEmpLeaderId() {
        return empLeaderId;
    }

    public void setEmpLeaderId(String empLeaderId) {
        this.empLeaderId = empLeaderId;
    }

    public String getEmpLeaderName() {
        return empLeaderName;
    }

    public void setEmpLeaderName(String empLeaderName) {
        this.empLeaderName = empLeaderName;
    }

    public String getEmpEmail() {
        return empEmail;
    }

    public void setEmpEmail(String empEmail) {
        this.empEmail = empEmail;
    }

    public String getEmpEmail2() {
        return empEmail2;
    }

    public void setEmpEmail2(String empEmail2) {
        this.empEmail2 = empEmail2;
    }

    public String getEmpEmail3() {
        return empEmail3;
    }

    public void setEmpEmail3(String empEmail3) {
        this.empEmail3 = empEmail3;
    }

    public String getEmpPhone() {
        return empPhone;
    }

    public void setEmpPhone(String empPhone) {
        this.empPhone = empPhone;
    }

    public String getEmpBusinessPhone() {
        return empBusinessPhone;
    }

    public void setEmpBusinessPhone(String empBusinessPhone) {
        this.empBusinessPhone = empBusinessPhone;
    }

    public String getEmpBusinessFax() {
        return empBusinessFax;
    }

    public void setEmpBusinessFax(String empBusinessFax) {
        this.empBusinessFax = empBusinessFax;
    }

    public String getEmpMobilePhone() {
        return empMobilePhone;
    }

    public void setEmpMobilePhone(String empMobilePhone) {
        this.empMobilePhone = empMobilePhone;
    }

    public String getEmpMobilePhone2() {
        return empMobilePhone2;
    }

    public void setEmpMobilePhone2(String empMobilePhone2) {
        this.empMobilePhone2 = empMobilePhone2;
    }

    public String getEmpAddress() {
        return empAddress;
    }

    public void setEmpAddress(String empAddress) {
        this.empAddress = empAddress;
    }

    public String getEmpCountry() {
        return empCountry;
    }

    public void setEmpCountry(String empCountry) {
        this.empCountry = empCountry;
    }

    public String getEmpCounty() {
        return empCounty;
    }

    public void setEmpCounty(String empCounty) {
        this.empCounty = empCounty;
    }

    public String getEmpState() {
        return empState;
    }

    public void setEmpState(String empState) {
        this.empState = empState;
    }

    public String getEmpDescribe() {
        return empDescribe;
    }

    public void setEmpDescribe(String empDescribe) {
        this.empDescribe = empDescribe;
    }

    public String getEmpWebAddress() {
        return empWebAddress;
    }

    public void setEmpWebAddress(String empWebAddress) {
        this.empWebAddress = empWebAddress;
    }

    public String getEmpLivingPhoto() {
        return empLivingPhoto;
    }

    public void setEmpLivingPhoto(String empLivingPhoto) {
        this.empLivingPhoto = empLivingPhoto;
    }

    public String getImId() {
        return imId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public String getEmpGnome() {
        return empGnome;
    }

    public void setEmpGnome(String empGnome) {
        this.empGnome = empGnome;
    }

    public String getNowLivingPostcode() {
        return nowLivingPostcode;
    }

    public void setNowLivingPostcode(String nowLivingPostcode) {
        this.nowLivingPostcode = nowLivingPostcode;
    }

    public String getWorkAddress() {
        return workAddress;
    }

    public void setWorkAddress(String workAddress) {
        this.workAddress = workAddress;
    }

    public Date getIntoCompanyDate() {
        return intoCompanyDate;
    }

    public void setIntoCompanyDate(Date intoCompanyDate) {
        this.intoCompanyDate = intoCompanyDate;
    }

    public String getSidelineOrg() {
        return sidelineOrg;
    }

    public void setSidelineOrg(String sidelineOrg) {
        this.sidelineOrg = sidelineOrg;
    }

    public String getSidelineOrgName() {
        return sidelineOrgName;
    }

    public void setSidelineOrgName(String sidelineOrgName) {
        this.sidelineOrgName = sidelineOrgName;
    }

    public String getChargeLeaderIds() {
        return chargeLeaderIds;
    }

    public void setChargeLeaderIds(String chargeLeaderIds) {
        this.chargeLeaderIds = chargeLeaderIds;
    }

    public String getChargeLeaderNames() {
        return chargeLeaderNames;
    }

    public void setChargeLeaderNames(String chargeLeaderNames) {
        this.chargeLeaderNames = chargeLeaderNames;
    }

    public String getDeptLeaderIds() {
        return deptLeaderIds;
    }

    public void setDeptLeaderIds(String deptLeaderIds) {
        this.deptLeaderIds = deptLeaderIds;
    }

    public String getDeptLeaderNames() {
        return deptLeaderNames;
    }

    public void setDeptLeaderNames(String deptLeaderNames) {
        this.deptLeaderNames = deptLeaderNames;
    }

    public String getBrowseRange() {
        return browseRange;
    }

    public void setBrowseRange(String browseRange) {
        this.browseRange = browseRange;
    }

    public String getBrowseRangeName() {
        return browseRangeName;
    }

    public void setBrowseRangeName(String browseRangeName) {
        this.browseRangeName = browseRangeName;
    }

    public String getCanSendMail() {
        return canSendMail;
    }

    public void setCanSendMail(String canSendMail) {
        this.canSendMail = canSendMail;
    }

    public String getIsAdCheck() {
        return isAdCheck;
    }

    public void setIsAdCheck(String isAdCheck) {
        this.isAdCheck = isAdCheck;
    }

    public String getIsApplyAccount() {
        return isApplyAccount;
    }

    public void setIsApplyAccount(String isApplyAccount) {
        this.isApplyAccount = isApplyAccount;
    }

    public String getIsMobilePush() {
        return isMobilePush;
    }

    public void setIsMobilePush(String isMobilePush) {
        this.isMobilePush = isMobilePush;
    }

    public String getIsMobileReceive() {
        return isMobileReceive;
    }

    public void setIsMobileReceive(String isMobileReceive) {
        this.isMobileReceive = isMobileReceive;
    }

    public String getIsPasswordRule() {
        return isPasswordRule;
    }

    public void setIsPasswordRule(String isPasswordRule) {
        this.isPasswordRule = isPasswordRule;
    }

    public String getMobileUserFlag() {
        return mobileUserFlag;
    }

    public void setMobileUserFlag(String mobileUserFlag) {
        this.mobileUserFlag = mobileUserFlag;
    }

    public String getKeyValidate() {
        return keyValidate;
    }

    public void setKeyValidate(String keyValidate) {
        this.keyValidate = keyValidate;
    }

    public String getKeySerial() {
        return keySerial;
    }

    public void setKeySerial(String keySerial) {
        this.keySerial = keySerial;
    }

    public String getMailDefaultDomain() {
        return mailDefaultDomain;
    }

    public void setMailDefaultDomain(String mailDefaultDomain) {
        this.mailDefaultDomain = mailDefaultDomain;
    }

    public String getMailboxSize() {
        return mailboxSize;
    }

    public void setMailboxSize(String mailboxSize) {
        this.mailboxSize = mailboxSize;
    }

    public String getNetDiskSize() {
        return netDiskSize;
    }

    public void setNetDiskSize(String netDiskSize) {
        this.netDiskSize = netDiskSize;
    }

    public String getSkin() {
        return skin;
    }

    public void setSkin(String skin) {
        this.skin = skin;
    }

    public String getUserIsSleep() {
        return userIsSleep;
    }

    public void setUserIsSleep(String userIsSleep) {
        this.userIsSleep = userIsSleep;
    }

    public String getUserOrderCode() {
        return userOrderCode;
    }

    public void setUserOrderCode(String userOrderCode) {
        this.userOrderCode = userOrderCode;
    }

    public String getCopyToMyLinkman() {
        return copyToMyLinkman;
    }

    public void setCopyToMyLinkman(String copyToMyLinkman) {
        this.copyToMyLinkman = copyToMyLinkman;
    }

    public String getSignatureImgSaveName() {
        return signatureImgSaveName;
    }

    public void setSignatureImgSaveName(String signatureImgSaveName) {
        this.signatureImgSaveName = signatureImgSaveName;
    }

    public String getEnterprisenumber() {
        return enterprisenumber;
    }

    public void setEnterprisenumber(String enterprisenumber) {
        this.enterprisenumber = enterprisenumber;
    }

    public String getSecuritypolicy() {
        return securitypolicy;
    }

    public void setSecuritypolicy(String securitypolicy) {
        this.securitypolicy = securitypolicy;
    }

    public Long getCreatedOrg() {
        return createdOrg;
    }

    public void setCreatedOrg(Long createdOrg) {
        this.createdOrg = createdOrg;
    }

    public String getDomainId() {
        return domainId;
    }

    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }

    public Byte getUserIsActive() {
        return userIsActive;
    }

    public void setUserIsActive(Byte userIsActive) {
        this.userIsActive = userIsActive;
    }

    public Byte getUserIsDeleted() {
        return userIsDeleted;
    }

    public void setUserIsDeleted(Byte userIsDeleted) {
        this.userIsDeleted = userIsDeleted;
    }

    public Byte getUserIsSuper() {
        return userIsSuper;
    }

    public void setUserIsSuper(Byte userIsSuper) {
        this.userIsSuper = userIsSuper;
    }

    public Integer getUserIsFormalUser() {
        return userIsFormalUser;
    }

    public void setUserIsFormalUser(Integer userIsFormalUser) {
        this.userIsFormalUser = userIsFormalUser;
    }

    public Date getUserSuperBegin() {
        return userSuperBegin;
    }

    public void setUserSuperBegin(Date userSuperBegin) {
        this.userSuperBegin = userSuperBegin;
    }

    public Date getUserSuperEnd() {
        return userSuperEnd;
    }

    public void setUserSuperEnd(Date userSuperEnd) {
        this.userSuperEnd = userSuperEnd;
    }

    public Long getTime_stamp() {
        return time_stamp;
    }

    public void setTime_stamp(Long time_stamp) {
        this.time_stamp = time_stamp;
    }

    public Set getOrganizations() {
        // Returns the stored Set itself, so adding to it changes what getEmpOrgIdString later
        // sees.
        return organizations;
    }

    public void setOrganizations(Set organizations) {
        // Keeps the caller's reference, so a later change to the caller's Set also shows up here.
        this.organizations = organizations;
    }

    public Set getGroups() {
        return groups;
    }

    public void setGroups(Set groups) {
        this.groups = groups;
    }

    public Set getRightScopes() {
        return rightScopes;
    }

    public void setRightScopes(Set rightScopes) {
        this.rightScopes = rightScopes;
    }

    /** The employee's internal mail rows (InnerMailUserPO), as InnerMailEJBBean's HQL joins them. */
    public Set getMailUsers() {
        return mailUsers;
    }

    public void setMailUsers(Set mailUsers) {
        this.mailUsers = mailUsers;
    }

    /** The orgIdString of the employee's (first) organisation, "" when none. */
    public String getEmpOrgIdString() {
        // A null set and an empty set both fall through to the empty-string return, so callers
        // cannot tell an employee with no organisations from one whose set was never set.
        if (organizations != null) {
            // The loop returns on its first pass, so it reads one element only. Set promises no
            // order unless the concrete Set keeps one, so with two organisations the one returned
            // may differ after the set changes.
            for (Object org : organizations) {
                // The value is passed through unchanged: if the first element's getOrgIdString
                // returns "X", this method returns "X".
                return ((com.cytenia.org.vo.organizationmanager.OrganizationVO) org).getOrgIdString();
            }
        }
        // The no-organisation result is the empty string, not null, so callers can append it
        // without a null check.
        return "";
    }

    public String getZhicheng() {
        return zhicheng;
    }

    public void setZhicheng(String zhicheng) {
        this.zhicheng = zhicheng;
    }

    public Long getPersonalKind() {
        return personalKind;
    }

    public void setPersonalKind(Long personalKind) {
        this.personalKind = personalKind;
    }

    public Long getPersonTypeId() {
        return personTypeId;
    }

    public void setPersonTypeId(Long personTypeId) {
        this.personTypeId = personTypeId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getPostCompetence() {
        return postCompetence;
    }

    public void setPostCompetence(String postCompetence) {
        this.postCompetence = postCompetence;
    }

    public String getCurrentPostTitle() {
        return currentPostTitle;
    }

    public void setCurrentPostTitle(String currentPostTitle) {
        this.currentPostTitle = currentPostTitle;
    }

    public String getJobStatus() {
        return jobStatus;
    }

    public void setJobStatus(String jobStatus) {
        this.jobStatus = jobStatus;
    }

    public Date getZhuanzhengDate() {
        return zhuanzhengDate;
    }

    public void setZhuanzhengDate(Date zhuanzhengDate) {
        this.zhuanzhengDate = zhuanzhengDate;
    }

    public Date getLizhiDate() {
        return lizhiDate;
    }

    public void setLizhiDate(Date lizhiDate) {
        this.lizhiDate = lizhiDate;
    }

    public String getEmpFireType() {
        return empFireType;
    }

    public void setEmpFireType(String empFireType) {
        this.empFireType = empFireType;
    }

    public String getFireReason() {
        return fireReason;
    }

    public void setFireReason(String fireReason) {
        this.fireReason = fireReason;
    }

    public String getLizhiExplain() {
        return lizhiExplain;
    }

    public void setLizhiExplain(String lizhiExplain) {
        this.lizhiExplain = lizhiExplain;
    }

    public String getNotreturnGoods() {
        return notreturnGoods;
    }

    public void setNotreturnGoods(String notreturnGoods) {
        this.notreturnGoods = notreturnGoods;
    }

    public String getChargeKK() {
        return chargeKK;
    }

    public void setChargeKK(String chargeKK) {
        this.chargeKK = chargeKK;
    }

    public String getLizhiAdvice() {
        return lizhiAdvice;
    }

    public void setLizhiAdvice(String lizhiAdvice) {
        this.lizhiAdvice = lizhiAdvice;
    }

    public Date getEmpFireDate() {
        return empFireDate;
    }

    public void setEmpFireDate(Date empFireDate) {
        this.empFireDate = empFireDate;
    }

    public String getFormerName() {
        return formerName;
    }

    public void setFormerName(String formerName) {
        this.formerName = formerName;
    }

    public String getPartjobDuty() {
        return partjobDuty;
    }

    public void setPartjobDuty(String partjobDuty) {
        this.partjobDuty = partjobDuty;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getMarriageStatus() {
        return marriageStatus;
    }

    public void setMarriageStatus(String marriageStatus) {
        this.marriageStatus = marriageStatus;
    }

    public String getEmpNation() {
        return empNation;
    }

    public void setEmpNation(String empNation) {
        this.empNation = empNation;
    }

    public String getEmpNativePlace() {
        return empNativePlace;
    }

    public void setEmpNativePlace(String empNativePlace) {
        this.empNativePlace = empNativePlace;
    }

    public String getEmpStudyExperience() {
        return empStudyExperience;
    }

    public void setEmpStudyExperience(String empStudyExperience) {
        this.empStudyExperience = empStudyExperience;
    }

    public String getIsdimissionprove() {
        return isdimissionprove;
    }

    public void setIsdimissionprove(String isdimissionprove) {
        this.isdimissionprove = isdimissionprove;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getEmpResumeNum() {
        return empResumeNum;
    }

    public void setEmpResumeNum(String empResumeNum) {
        this.empResumeNum = empResumeNum;
    }

    public String getDignity() {
        return dignity;
    }

    public void setDignity(String dignity) {
        this.dignity = dignity;
    }

    public String getEmpPolity() {
        return empPolity;
    }

    public void setEmpPolity(String empPolity) {
        this.empPolity = empPolity;
    }

    public String getPartyDate() {
        return partyDate;
    }

    public void setPartyDate(String partyDate) {
        this.partyDate = partyDate;
    }

    public String getHkxz() {
        return hkxz;
    }

    public void setHkxz(String hkxz) {
        this.hkxz = hkxz;
    }

    public String getHujiAddress() {
        return hujiAddress;
    }

    public void setHujiAddress(String hujiAddress) {
        this.hujiAddress = hujiAddress;
    }

    public String getSfzQfjg() {
        return sfzQfjg;
    }

    public void setSfzQfjg(String sfzQfjg) {
        this.sfzQfjg = sfzQfjg;
    }

    public String getPassportNo() {
        return passportNo;
    }

    public void setPassportNo(String passportNo) {
        this.passportNo = passportNo;
    }

    public String getPassportNo2() {
        return passportNo2;
    }

    public void setPassportNo2(String passportNo2) {
        this.passportNo2 = passportNo2;
    }

    public String getSfzAddress() {
        return sfzAddress;
    }

    public void setSfzAddress(String sfzAddress) {
        this.sfzAddress = sfzAddress;
    }

    public String getSfzPostcode() {
        return sfzPostcode;
    }

    public void setSfzPostcode(String sfzPostcode) {
        this.sfzPostcode = sfzPostcode;
    }

    public String getFamilyPostcode() {
        return familyPostcode;
    }

    public void setFamilyPostcode(String familyPostcode) {
        this.familyPostcode = familyPostcode;
    }

    public String getEmpInterest() {
        return empInterest;
    }

    public void setEmpInterest(String empInterest) {
        this.empInterest = empInterest;
    }

    public String getInsuranceCardNo() {
        return insuranceCardNo;
    }

    public void setInsuranceCardNo(String insuranceCardNo) {
        this.insuranceCardNo = insuranceCardNo;
    }

    public String getLivingAddress() {
        return livingAddress;
    }

    public void setLivingAddress(String livingAddress) {
        this.livingAddress = livingAddress;
    }

    public String getPayCardNo() {
        return payCardNo;
    }

    public void setPayCardNo(String payCardNo) {
        this.payCardNo = payCardNo;
    }

    public String getZzzDate() {
        return zzzDate;
    }

    public void setZzzDate(String zzzDate) {
        this.zzzDate = zzzDate;
    }

    public String getZzzNo() {
        return zzzNo;
    }

    public void setZzzNo(String zzzNo) {
        this.zzzNo = zzzNo;
    }

    public Date getWorkPackEndDate() {
        return workPackEndDate;
    }

    public void setWorkPackEndDate(Date workPackEndDate) {
        this.workPackEndDate = workPackEndDate;
    }

	/**
	 * kqUser is held by reference like the Sets and stays null until set.
	 */
	private com.cytenia.ezoffice.hrm.kq.po.KQUserPO kqUser;

	public com.cytenia.ezoffice.hrm.kq.po.KQUserPO getKqUser() {
		return kqUser;
	}

	public void setKqUser(com.cytenia.ezoffice.hrm.kq.po.KQUserPO kqUser) {
		this.kqUser = kqUser;
	}

	/**
	 * welfareFfOnoff and welfareBcffOnoff are Strings, so any text is accepted and null means
	 * never set; their allowed values are fixed by the code that writes them.
	 */
	private String welfareFfOnoff;
	private String welfareBcffOnoff;

	public String getWelfareFfOnoff() {
		return welfareFfOnoff;
	}

	public void setWelfareFfOnoff(String welfareFfOnoff) {
		this.welfareFfOnoff = welfareFfOnoff;
	}

	public String getWelfareBcffOnoff() {
		return welfareBcffOnoff;
	}

	public void setWelfareBcffOnoff(String welfareBcffOnoff) {
		this.welfareBcffOnoff = welfareBcffOnoff;
	}
}
