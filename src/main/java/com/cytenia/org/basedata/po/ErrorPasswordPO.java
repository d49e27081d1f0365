/*
 * Holds one wrong-password record as a plain serializable bean: the account and access mode it
 * belongs to, the current and previous error counts, the address and time of the failed logon, and
 * when the record last changed. It only stores values; counting, resetting and locking are done by
 * the code that reads and writes it.
 */
package com.cytenia.org.basedata.po;

import java.io.Serializable;
import java.util.Date;

/**
 * Count of wrong passwords typed for one account and access mode, kept for the logon lock-out.
 */
public class ErrorPasswordPO implements Serializable {

    /**
     * All fields use wrapper types, so an unset value is null rather than 0 and must be checked
     * before unboxing.
     */
    private Long id;
    private String userAccount;
    private Integer accessMode;
    private Integer errorNum;
    private Integer lastErrorNum;
    private String loginIp;
    private Date loginDate;
    private Date updateDate;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public Integer getAccessMode() {
        return accessMode;
    }

    public void setAccessMode(Integer accessMode) {
        this.accessMode = accessMode;
    }

    public Integer getErrorNum() {
        return errorNum;
    }

    public void setErrorNum(Integer errorNum) {
        this.errorNum = errorNum;
    }

    public Integer getLastErrorNum() {
        return lastErrorNum;
    }

    public void setLastErrorNum(Integer lastErrorNum) {
        this.lastErrorNum = lastErrorNum;
    }

    public String getLoginIp() {
        return loginIp;
    }

    public void setLoginIp(String loginIp) {
        this.loginIp = loginIp;
    }

    public Date getLoginDate() {
        return loginDate;
    }

    public void setLoginDate(Date loginDate) {
        this.loginDate = loginDate;
    }

    public Date getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }
}
