/*
 * A persistent bean for one saved web address, with its creator, share settings and per-user
 * markers. AddressBD reads it this way: the creator sees every own entry. Other users see an entry
 * only when isShare is 1, their scope matches the share fields and their id is absent from
 * shareDelUserId.
 */
package com.cytenia.ezoffice.personalwork.netaddress.po;

import java.io.Serializable;

/**
 * 常用网址（oa_netaddress）：isShare 为 1 时按 shareToEmp/shareToOrg/shareToGroup 共享，shareDelUserId 记录从自己列表中删掉共享网址的人（*id*），deskShowUser 记录在桌面显示它的人（*id*）。
 */
public class AddressPO implements Serializable {
    private Long id;
    private String netAddressName;
    private String netAddressUrl;
    /**
     * Category of the address, held as a whole object rather than an id.
     */
    private AddressClassPO addressClass;
    /**
     * Compared with the caller's user id to tell own entries from shared ones.
     */
    private Long createdEmpId;
    private String createdEmpName;
    /**
     * AddressBD's query compares this with 1; any other value hides the entry from everyone but
     * its creator.
     */
    private Byte isShare;
    /**
     * These three fields are handed to ManagerBD.getScopeFinalWhere as po.shareToEmp,
     * po.shareToOrg and po.shareToGroup to build the visibility clause.
     */
    private String shareToEmp;
    private String shareToOrg;
    private String shareToGroup;
    /**
     * Display text for the share targets; it plays no part in the visibility query.
     */
    private String shareToName;
    /**
     * Null or empty means nobody has removed the entry. AddressBD matches a user with like %*id*%,
     * so each id must be wrapped in asterisks.
     */
    private String shareDelUserId;
    private String deskShowUser;
    private String domainId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNetAddressName() {
        return netAddressName;
    }

    public void setNetAddressName(String netAddressName) {
        this.netAddressName = netAddressName;
    }

    public String getNetAddressUrl() {
        return netAddressUrl;
    }

    public void setNetAddressUrl(String netAddressUrl) {
        this.netAddressUrl = netAddressUrl;
    }

    public AddressClassPO getAddressClass() {
        return addressClass;
    }

    public void setAddressClass(AddressClassPO addressClass) {
        this.addressClass = addressClass;
    }

    public Long getCreatedEmpId() {
        return createdEmpId;
    }

    public void setCreatedEmpId(Long createdEmpId) {
        this.createdEmpId = createdEmpId;
    }

    public String getCreatedEmpName() {
        return createdEmpName;
    }

    public void setCreatedEmpName(String createdEmpName) {
        this.createdEmpName = createdEmpName;
    }

    public Byte getIsShare() {
        return isShare;
    }

    public void setIsShare(Byte isShare) {
        this.isShare = isShare;
    }

    public String getShareToEmp() {
        return shareToEmp;
    }

    public void setShareToEmp(String shareToEmp) {
        this.shareToEmp = shareToEmp;
    }

    public String getShareToOrg() {
        return shareToOrg;
    }

    public void setShareToOrg(String shareToOrg) {
        this.shareToOrg = shareToOrg;
    }

    public String getShareToGroup() {
        return shareToGroup;
    }

    public void setShareToGroup(String shareToGroup) {
        this.shareToGroup = shareToGroup;
    }

    public String getShareToName() {
        return shareToName;
    }

    public void setShareToName(String shareToName) {
        this.shareToName = shareToName;
    }

    public String getShareDelUserId() {
        return shareDelUserId;
    }

    public void setShareDelUserId(String shareDelUserId) {
        this.shareDelUserId = shareDelUserId;
    }

    public String getDeskShowUser() {
        return deskShowUser;
    }

    public void setDeskShowUser(String deskShowUser) {
        this.deskShowUser = deskShowUser;
    }

    public String getDomainId() {
        return domainId;
    }

    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }
}
