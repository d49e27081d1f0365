/*
 * A serializable bean recording one web address placed on one employee's desktop. It keeps its own
 * copy of the address name and URL next to netAddressId.
 */
package com.cytenia.ezoffice.personalwork.netaddress.po;

import java.io.Serializable;

/**
 * 在某人桌面上显示的常用网址（oa_netaddressshow）。
 */
public class AddressShowPO implements Serializable {
    private Long id;
    /**
     * Employee whose desktop shows the entry.
     */
    private Long empId;
    private Long netAddressId;
    /**
     * The name and URL are stored as plain text on this row, beside netAddressId, rather than
     * reached through an object reference.
     */
    private String netAddress;
    private String netAddressURL;
    private String domainId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getEmpId() {
        return empId;
    }

    public void setEmpId(Long empId) {
        this.empId = empId;
    }

    public Long getNetAddressId() {
        return netAddressId;
    }

    public void setNetAddressId(Long netAddressId) {
        this.netAddressId = netAddressId;
    }

    public String getNetAddress() {
        return netAddress;
    }

    public void setNetAddress(String netAddress) {
        this.netAddress = netAddress;
    }

    public String getNetAddressURL() {
        return netAddressURL;
    }

    public void setNetAddressURL(String netAddressURL) {
        this.netAddressURL = netAddressURL;
    }

    public String getDomainId() {
        return domainId;
    }

    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }
}
