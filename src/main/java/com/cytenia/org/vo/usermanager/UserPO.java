/*
 * Carries one user's account, personal, contact, organisational and preference data as a plain
 * serializable bean with an implicit no-arg constructor and one getter and setter per field. The
 * getters and setters store and return values with no checks or conversion. Every field is a
 * wrapper or reference type, so null means not set, and only userIsDeleted starts with a value.
 * Nothing in the class ties one field to another, so rules linking fields, such as a supervisor
 * period or a leader id matching its name, must be kept by the caller.
 */
package com.cytenia.org.vo.usermanager;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

/**
 * The user record kept by user management, the same ORG_EMPLOYEE row as EmployeeVO.
 */
public class UserPO implements Serializable {

    /**
     * No serialVersionUID is declared, so the JVM derives one from the class shape, and changing
     * its fields or methods makes earlier serialized copies fail to read with
     * InvalidClassException. equals and hashCode are not overridden, so two objects with the same
     * empId still count as different in a Set or as map keys.
     */
    private Long empId;
    private String userAccounts;
    /**
     * Stored and returned exactly as set, with no encoding here, and as a non-transient field it
     * is written out with the rest of the object by default serialization.
     */
    private String userPassword;
    private String empName;
    private String userSimpleName;
    private String empEnglishName;
    private String empNumber;
    private String empIdCard;
    /**
     * Byte flag held as a wrapper, so unboxing a null into byte, in a switch or a byte comparison,
     * throws NullPointerException; the same holds for empIsMarriage, empStatus and the Byte user
     * flags below.
     */
    private Byte empSex;
    private Date empBirth;
    private Byte empIsMarriage;
    /**
     * Short limits height and weight to -32768..32767, and a caller narrowing an int with a cast
     * wraps silently, e.g. (short) 40000 becomes -25536.
     */
    private Short empHeight;
    private Short empWeight;
    private Byte empStatus;
    private String empDuty;
    private String empDutyLevel;
    private String empdisduty;
    private String empemail;
    /**
     * The leader id is a String while empId is a Long, so matching a leader to a user needs a
     * conversion such as Long.valueOf, which throws NumberFormatException on non-numeric text.
     */
    private String empLeaderId;
    private String empLeaderName;
    private String empMobilePhone;
    private String empMobilePhone2;
    private String empBusinessPhone;
    private String empLivingPhoto;
    private String workAddress;
    private String sidelineOrg;
    private String sidelineOrgName;
    /**
     * Several ids and several names each sit in one String; the class never splits or joins them,
     * and nothing keeps the ids and names fields in the same count or order.
     */
    private String chargeLeaderIds;
    private String chargeLeaderNames;
    private String deptLeaderIds;
    private String deptLeaderNames;
    /**
     * Same pairing as the leader fields: the range and its display name are separate Strings that
     * setters change one at a time.
     */
    private String browseRange;
    private String browseRangeName;
    /**
     * The flags from here to rtxIsLogin are Strings, unlike the Byte flags, so compare them with
     * equals, since == compares references and can be false for equal text.
     */
    private String canSendMail;
    private String isAdCheck;
    private String isApplyAccount;
    private String isMobilePush;
    private String isMobileReceive;
    private String isPasswordRule;
    private String isChangePwd;
    private String mobileUserFlag;
    private String keyValidate;
    private String keySerial;
    /**
     * Sizes are kept as text, so using them as numbers needs parsing, which throws
     * NumberFormatException on empty or non-numeric values.
     */
    private String mailboxSize;
    private String netDiskSize;
    private String skin;
    private String pageFontsize;
    private String firstAccessHead;
    private String userIsSleep;
    private String userOrderCode;
    /**
     * The two image names are kept apart and neither is derived from the other, so setting only
     * one leaves the pair out of step.
     */
    private String signatureImgName;
    private String signatureImgSaveName;
    private String enterprisenumber;
    private String securitypolicy;
    private String rtxIsLogin;
    private Long createdOrg;
    private String domainId;
    private Byte userIsActive;
    /**
     * The only field with a starting value, so a new instance reads 0 here rather than null and
     * unboxing it works before any setter runs.
     */
    private Byte userIsDeleted = Byte.valueOf((byte) 0); // a user that is added is not deleted
    private Byte userIsSuper;
    /**
     * Integer, unlike the Byte flags beside it, so equals against a Byte is false even for the
     * same number, e.g. Integer.valueOf(1).equals(Byte.valueOf((byte) 1)) returns false.
     */
    private Integer userIsFormalUser;
    /**
     * Begin and end are set separately, and nothing keeps begin before end or requires both, so
     * either may be null.
     */
    private Date userSuperBegin;
    private Date userSuperEnd;
    /**
     * The class never sets or advances this value, so it changes only when setTime_stamp is
     * called.
     */
    private Long time_stamp;
    /**
     * Raw Set with no element type, so elements come back as Object and a wrong cast shows only at
     * runtime as ClassCastException. Default serialization also needs the elements to be
     * Serializable, or writing fails with NotSerializableException.
     */
    private Set organizations;
    /**
     * Same raw-Set rules as organizations; it is null until set, so check before iterating.
     */
    private Set groups;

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

    /**
     * Returns the stored Date object itself, so a caller that calls setTime on it changes this
     * record as well.
     */
    public Date getEmpBirth() {
        return empBirth;
    }

    /**
     * Keeps the caller's Date rather than a copy, so changing that Date afterwards changes the
     * birth date held here.
     */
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

    public String getEmpemail() {
        return empemail;
    }

    public void setEmpemail(String empemail) {
        this.empemail = empemail;
    }

    public String getEmpdisduty() {
        return empdisduty;
    }

    public void setEmpdisduty(String empdisduty) {
        this.empdisduty = empdisduty;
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

    public String getEmpBusinessPhone() {
        return empBusinessPhone;
    }

    public void setEmpBusinessPhone(String empBusinessPhone) {
        this.empBusinessPhone = empBusinessPhone;
    }

    public String getEmpLivingPhoto() {
        return empLivingPhoto;
    }

    public void setEmpLivingPhoto(String empLivingPhoto) {
        this.empLivingPhoto = empLivingPhoto;
    }

    public String getWorkAddress() {
        return workAddress;
    }

    public void setWorkAddress(String workAddress) {
        this.workAddress = workAddress;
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

    public String getIsChangePwd() {
        return isChangePwd;
    }

    public void setIsChangePwd(String isChangePwd) {
        this.isChangePwd = isChangePwd;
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

    public String getPageFontsize() {
        return pageFontsize;
    }

    public void setPageFontsize(String pageFontsize) {
        this.pageFontsize = pageFontsize;
    }

    public String getFirstAccessHead() {
        return firstAccessHead;
    }

    public void setFirstAccessHead(String firstAccessHead) {
        this.firstAccessHead = firstAccessHead;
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

    public String getSignatureImgName() {
        return signatureImgName;
    }

    public void setSignatureImgName(String signatureImgName) {
        this.signatureImgName = signatureImgName;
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

    public String getRtxIsLogin() {
        return rtxIsLogin;
    }

    public void setRtxIsLogin(String rtxIsLogin) {
        this.rtxIsLogin = rtxIsLogin;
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

    /**
     * Accepts null and replaces the starting 0, after which callers that unbox the result throw
     * NullPointerException.
     */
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

    /**
     * Returns the stored Set itself, or null if never set, so adding to or removing from it
     * changes this record directly.
     */
    public Set getOrganizations() {
        return organizations;
    }

    public void setOrganizations(Set organizations) {
        this.organizations = organizations;
    }

    public Set getGroups() {
        return groups;
    }

    public void setGroups(Set groups) {
        this.groups = groups;
    }
}
