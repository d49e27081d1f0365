/*
 * Plain serializable holder for one employee's self-service profile, with a getter and setter per
 * field and no logic, so values pass through as set, null included.
 */
package com.cytenia.ezoffice.personalwork.setup.po;

import java.io.Serializable;

/**
 * 个人信息：当前用户在 ORG_EMPLOYEE 中可自行查看和修改的字段。
 */
public class MyInfoPO implements Serializable {

    /**
     * Boxed Long, so an unset id stays null instead of 0.
     */
    private Long id;
    /**
     * Login account kept apart from the numeric id; the local EJB interface takes accounts
     * separately in updatePhoto and updateSuperUserPassword.
     */
    private String userAccounts;
    private String empName;
    private String userSimpleName;
    private String empEnglishName;
    /**
     * Boxed Integer, so a missing value reads as null rather than 0.
     */
    private Integer empsex;
    private String nickName;
    /**
     * Two mobile numbers are independent fields; neither is derived from the other.
     */
    private String empMobilePhone;
    private String empMobilePhone2;
    private String empbusPhone;
    private String empPhone;
    /**
     * Three separate email slots, each optional.
     */
    private String empEmail;
    private String empEmail2;
    private String empEmail3;
    private String empDescribe;
    /**
     * Held as a String, not as image bytes.
     */
    private String empLivingPhoto;
    private String empGnome;
    private Long time_stamp;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserAccounts() {
        return userAccounts;
    }

    public void setUserAccounts(String userAccounts) {
        this.userAccounts = userAccounts;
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

    /**
     * getEmpsex/setEmpsex give the bean property name "empsex" with a lower-case s, which form and
     * mapping names must match.
     */
    public Integer getEmpsex() {
        return empsex;
    }

    public void setEmpsex(Integer empsex) {
        this.empsex = empsex;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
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

    /**
     * The accessor names make the bean property "empbusPhone", not "empBusPhone".
     */
    public String getEmpbusPhone() {
        return empbusPhone;
    }

    public void setEmpbusPhone(String empbusPhone) {
        this.empbusPhone = empbusPhone;
    }

    public String getEmpPhone() {
        return empPhone;
    }

    public void setEmpPhone(String empPhone) {
        this.empPhone = empPhone;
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

    public String getEmpDescribe() {
        return empDescribe;
    }

    public void setEmpDescribe(String empDescribe) {
        this.empDescribe = empDescribe;
    }

    public String getEmpLivingPhoto() {
        return empLivingPhoto;
    }

    public void setEmpLivingPhoto(String empLivingPhoto) {
        this.empLivingPhoto = empLivingPhoto;
    }

    public String getEmpGnome() {
        return empGnome;
    }

    public void setEmpGnome(String empGnome) {
        this.empGnome = empGnome;
    }

    /**
     * The accessors keep the underscore, so the bean property is "time_stamp".
     */
    public Long getTime_stamp() {
        return time_stamp;
    }

    public void setTime_stamp(Long time_stamp) {
        this.time_stamp = time_stamp;
    }
}
