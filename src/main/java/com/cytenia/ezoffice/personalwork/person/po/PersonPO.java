/*
 * Serializable Hibernate value holder for one address-book contact, with one getter and setter per
 * field and no logic. Because it is Serializable, it can be passed by value through the session
 * beans' remote calls, and PersonOwnEJBBean saves, loads, updates and deletes it as a whole. Most
 * fields are free text. id, createdEmpId and createdOrg are Long, linkManBirth is a Date,
 * linkManType is a Byte, and linkManClass refers to the contact's PersonClassPO category.
 */
package com.cytenia.ezoffice.personalwork.person.po;

import java.io.Serializable;
import java.util.Date;

/**
 * 个人通讯录联系人（OA_LINKMAN）：linkManType 0 为个人联系人，1 为公共联系人。
 */
public class PersonPO implements Serializable {
    /**
     * Null until the contact is saved. PersonOwnEJBBean.add and savePerson return the key that
     * save assigns, and update, delete and load all find the row by this value.
     */
    private Long id;
    private String linkManName;
    private String linkManEnName;
    private String linkManSex;
    /**
     * A java.util.Date, so a time of day can be stored along with the birth date.
     */
    private Date linkManBirth;
    /**
     * A boxed Byte with no default, unlike PersonClassPO.classType, so it is null until it is set.
     */
    private Byte linkManType;
    /**
     * An object reference to the category rather than a bare id; the category reaches back to its
     * contacts through its linkmen set.
     */
    private PersonClassPO linkManClass;
    private String linkManUnit;
    private String linkManDepart;
    private String linkManDuty;
    private String linkManProfession;
    private String linkManEmail;
    private String linkManEmail2;
    private String linkManEmail3;
    private String linkManWebUrl;
    private String linkManCountry;
    private String linkManState;
    private String linkManCounty;
    private String linkManAddress;
    private String linkManPostZip;
    private String linkManDescribe;
    private String linkManLivingPhoto;
    private String bussinessPhone;
    private String bussinessFax;
    /**
     * getPersonOwnByPhone tests this field for exact equality, so a number stored with spaces or a
     * prefix will not match a lookup written without them.
     */
    private String mobilePhone;
    private String fixedPhone;
    private String viewScope;
    private String createUserIds;
    private String createUserNames;
    /**
     * Acts as the owner filter: delBatch deletes a contact only when this equals the caller's
     * employee id. add overwrites it when given a non-null employee id, and update does so when
     * given a non-empty one.
     */
    private Long createdEmpId;
    private String createdEmpName;
    private Long createdOrg;
    private String domainId;
    /**
     * Held as a String, and getPersonOwnByFromOrg_employee binds its lookup value as a string, so
     * the match is made on the text form.
     */
    private String fromOrg_employee;

    public Long getId() {
        return id;
    }

    /**
     * update and updatePerson use this id to choose the row to rewrite, so it must be set before
     * either call.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getLinkManName() {
        return linkManName;
    }

    public void setLinkManName(String linkManName) {
        this.linkManName = linkManName;
    }

    public String getLinkManEnName() {
        return linkManEnName;
    }

    public void setLinkManEnName(String linkManEnName) {
        this.linkManEnName = linkManEnName;
    }

    public String getLinkManSex() {
        return linkManSex;
    }

    public void setLinkManSex(String linkManSex) {
        this.linkManSex = linkManSex;
    }

    public Date getLinkManBirth() {
        return linkManBirth;
    }

    public void setLinkManBirth(Date linkManBirth) {
        this.linkManBirth = linkManBirth;
    }

    public Byte getLinkManType() {
        return linkManType;
    }

    public void setLinkManType(Byte linkManType) {
        this.linkManType = linkManType;
    }

    public PersonClassPO getLinkManClass() {
        return linkManClass;
    }

    public void setLinkManClass(PersonClassPO linkManClass) {
        this.linkManClass = linkManClass;
    }

    public String getLinkManUnit() {
        return linkManUnit;
    }

    public void setLinkManUnit(String linkManUnit) {
        this.linkManUnit = linkManUnit;
    }

    public String getLinkManDepart() {
        return linkManDepart;
    }

    public void setLinkManDepart(String linkManDepart) {
        this.linkManDepart = linkManDepart;
    }

    public String getLinkManDuty() {
        return linkManDuty;
    }

    public void setLinkManDuty(String linkManDuty) {
        this.linkManDuty = linkManDuty;
    }

    public String getLinkManProfession() {
        return linkManProfession;
    }

    public void setLinkManProfession(String linkManProfession) {
        this.linkManProfession = linkManProfession;
    }

    public String getLinkManEmail() {
        return linkManEmail;
    }

    public void setLinkManEmail(String linkManEmail) {
        this.linkManEmail = linkManEmail;
    }

    public String getLinkManEmail2() {
        return linkManEmail2;
    }

    public void setLinkManEmail2(String linkManEmail2) {
        this.linkManEmail2 = linkManEmail2;
    }

    public String getLinkManEmail3() {
        return linkManEmail3;
    }

    public void setLinkManEmail3(String linkManEmail3) {
        this.linkManEmail3 = linkManEmail3;
    }

    public String getLinkManWebUrl() {
        return linkManWebUrl;
    }

    public void setLinkManWebUrl(String linkManWebUrl) {
        this.linkManWebUrl = linkManWebUrl;
    }

    public String getLinkManCountry() {
        return linkManCountry;
    }

    public void setLinkManCountry(String linkManCountry) {
        this.linkManCountry = linkManCountry;
    }

    public String getLinkManState() {
        return linkManState;
    }

    public void setLinkManState(String linkManState) {
        this.linkManState = linkManState;
    }

    public String getLinkManCounty() {
        return linkManCounty;
    }

    public void setLinkManCounty(String linkManCounty) {
        this.linkManCounty = linkManCounty;
    }

    public String getLinkManAddress() {
        return linkManAddress;
    }

    public void setLinkManAddress(String linkManAddress) {
        this.linkManAddress = linkManAddress;
    }

    public String getLinkManPostZip() {
        return linkManPostZip;
    }

    public void setLinkManPostZip(String linkManPostZip) {
        this.linkManPostZip = linkManPostZip;
    }

    public String getLinkManDescribe() {
        return linkManDescribe;
    }

    public void setLinkManDescribe(String linkManDescribe) {
        this.linkManDescribe = linkManDescribe;
    }

    public String getLinkManLivingPhoto() {
        return linkManLivingPhoto;
    }

    public void setLinkManLivingPhoto(String linkManLivingPhoto) {
        this.linkManLivingPhoto = linkManLivingPhoto;
    }

    public String getBussinessPhone() {
        return bussinessPhone;
    }

    public void setBussinessPhone(String bussinessPhone) {
        this.bussinessPhone = bussinessPhone;
    }

    public String getBussinessFax() {
        return bussinessFax;
    }

    public void setBussinessFax(String bussinessFax) {
        this.bussinessFax = bussinessFax;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getFixedPhone() {
        return fixedPhone;
    }

    public void setFixedPhone(String fixedPhone) {
        this.fixedPhone = fixedPhone;
    }

    public String getViewScope() {
        return viewScope;
    }

    public void setViewScope(String viewScope) {
        this.viewScope = viewScope;
    }

    public String getCreateUserIds() {
        return createUserIds;
    }

    public void setCreateUserIds(String createUserIds) {
        this.createUserIds = createUserIds;
    }

    public String getCreateUserNames() {
        return createUserNames;
    }

    public void setCreateUserNames(String createUserNames) {
        this.createUserNames = createUserNames;
    }

    public Long getCreatedEmpId() {
        return createdEmpId;
    }

    /**
     * PersonOwnEJBBean.add and update overwrite this when they receive an employee id, so a value
     * set here before those calls may be replaced.
     */
    public void setCreatedEmpId(Long createdEmpId) {
        this.createdEmpId = createdEmpId;
    }

    public String getCreatedEmpName() {
        return createdEmpName;
    }

    public void setCreatedEmpName(String createdEmpName) {
        this.createdEmpName = createdEmpName;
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

    public String getFromOrg_employee() {
        return fromOrg_employee;
    }

    /**
     * This value must equal the one later passed to getPersonOwnByFromOrg_employee for that lookup
     * to find the contact; when several contacts share it, only the first listed is returned.
     */
    public void setFromOrg_employee(String fromOrg_employee) {
        this.fromOrg_employee = fromOrg_employee;
    }
}
