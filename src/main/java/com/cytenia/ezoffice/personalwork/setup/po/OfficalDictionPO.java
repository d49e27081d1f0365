/*
 * Persistent stock-phrase row as OfficalDictionEJBBean handles it: empId and empName come from the
 * caller on add, dictionOrderCode decides the position in lists, and dictionIdString is rebuilt
 * whenever an order code is assigned.
 */
package com.cytenia.ezoffice.personalwork.setup.po;

import java.io.Serializable;

/**
 * 常用语：按 dictionOrderCode 排序，dictionIsShare 为 1 时人人可用。
 */
public class OfficalDictionPO implements Serializable {
    private Long id;
    private String dictionContent;
    /**
     * Appended phrases get codes 10000 apart; insertions take the midpoint between neighbours, so
     * gaps shrink with repeated inserts at the same spot.
     */
    private Long dictionOrderCode;
    /**
     * Written as "_" + order code + "$" + id + "$", for example "_15000$7$".
     */
    private String dictionIdString;
    /**
     * Byte flag; add stores 0 when the caller left it null.
     */
    private Byte dictionIsShare;
    private Long empId;
    private String empName;
    private String domainId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDictionContent() {
        return dictionContent;
    }

    public void setDictionContent(String dictionContent) {
        this.dictionContent = dictionContent;
    }

    public Long getDictionOrderCode() {
        return dictionOrderCode;
    }

    public void setDictionOrderCode(Long dictionOrderCode) {
        this.dictionOrderCode = dictionOrderCode;
    }

    public String getDictionIdString() {
        return dictionIdString;
    }

    public void setDictionIdString(String dictionIdString) {
        this.dictionIdString = dictionIdString;
    }

    public Byte getDictionIsShare() {
        return dictionIsShare;
    }

    public void setDictionIsShare(Byte dictionIsShare) {
        this.dictionIsShare = dictionIsShare;
    }

    public Long getEmpId() {
        return empId;
    }

    public void setEmpId(Long empId) {
        this.empId = empId;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getDomainId() {
        return domainId;
    }

    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }
}
