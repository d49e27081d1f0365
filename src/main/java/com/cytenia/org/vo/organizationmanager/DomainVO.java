/*
 * A plain bean for one domain, with no logic. The numeric settings are Integer wrappers, so null
 * means unset rather than zero.
 */
package com.cytenia.org.vo.organizationmanager;

import java.io.Serializable;

/**
 * A domain (tenant) of the installation, row of ORG_DOMAIN.
 */
public class DomainVO implements Serializable {

    /**
     * Database key of the domain row.
     */
    private Long id;
    /**
     * userNum, inUse, domainInit and noLog are Integers; no range or code is checked here.
     */
    private Integer userNum;
    private Integer inUse;
    private Integer domainInit;
    private String domainType;
    private String domainDataModule;
    private Integer noLog;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getUserNum() {
        return userNum;
    }

    public void setUserNum(Integer userNum) {
        this.userNum = userNum;
    }

    public Integer getInUse() {
        return inUse;
    }

    public void setInUse(Integer inUse) {
        this.inUse = inUse;
    }

    public Integer getDomainInit() {
        return domainInit;
    }

    public void setDomainInit(Integer domainInit) {
        this.domainInit = domainInit;
    }

    public String getDomainType() {
        return domainType;
    }

    public void setDomainType(String domainType) {
        this.domainType = domainType;
    }

    public String getDomainDataModule() {
        return domainDataModule;
    }

    public void setDomainDataModule(String domainDataModule) {
        this.domainDataModule = domainDataModule;
    }

    public Integer getNoLog() {
        return noLog;
    }

    public void setNoLog(Integer noLog) {
        this.noLog = noLog;
    }
}
