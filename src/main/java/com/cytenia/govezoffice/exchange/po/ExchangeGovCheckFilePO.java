/*
 * Serializable bean for one incoming document-exchange receive request, each field behind a plain
 * getter and setter. It holds the same file details as ExchangeGovCheckFileLocalPO plus a
 * unitAccounts string. Neither class converts to the other. With no equals or hashCode override,
 * instances compare by reference.
 */
package com.cytenia.govezoffice.exchange.po;

import java.io.Serializable;
import java.util.Date;

//公文交换的接收请求po对象
public class ExchangeGovCheckFilePO implements Serializable{

    private Long id ;       // 表中的ID，主键，唯一标识
    private String recordId ;     // 记录号
    private String title ;        // 文件标题
    private String comefileUnit ; // 来文单位
    private Date receiveDate ;    // 签收日期
    private String textName ;     // 正文文件名称
    private String textSaveName ; // 正文保存时的名称
    private String accessoryName ;     // 附件名称
    private String accessorySaveName ; // 附件文件保存时的名称
    /**
     * One delimited string; nothing here splits it or checks that it matches that format.
     */
    private String receiveUnitId ; // 接收单位ID  格式为 id;id;id
    /**
     * Any string is accepted, and no state values are defined or enforced here.
     */
    private String status;
    /**
     * Plain string with no format enforced; this class ties it to nothing in receiveUnitId, so
     * keeping the two consistent is the caller's job.
     */
    private String unitAccounts;
    
    
    public String getReceiveUnitId() {
        return receiveUnitId;
    }
    public String getTextName() {
        return textName;
    }
    public String getUnitAccounts() {
        return unitAccounts;
    }
    public String getRecordId() {
        return recordId;
    }
    public String getTextSaveName() {
        return textSaveName;
    }
    public String getComefileUnit() {
        return comefileUnit;
    }
    public String getAccessorySaveName() {
        return accessorySaveName;
    }
    public Long getId() {
        return id;
    }
    public String getAccessoryName() {
        return accessoryName;
    }
    public String getStatus() {
        return status;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setReceiveUnitId(String receiveUnitId) {
        this.receiveUnitId = receiveUnitId;
    }
    public void setTextName(String textName) {
        this.textName = textName;
    }
    public void setUnitAccounts(String unitAccounts) {
        this.unitAccounts = unitAccounts;
    }
    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }
    public void setTextSaveName(String textSaveName) {
        this.textSaveName = textSaveName;
    }
    public void setComefileUnit(String comefileUnit) {
        this.comefileUnit = comefileUnit;
    }
    public void setAccessorySaveName(String accessorySaveName) {
        this.accessorySaveName = accessorySaveName;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public void setAccessoryName(String accessoryName) {
        this.accessoryName = accessoryName;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    public void setReceiveDate(Date receiveDate) {
        this.receiveDate = receiveDate;
    }
    public String getTitle() {
        return title;
    }
    /**
     * Returns the stored Date object itself, and setReceiveDate stores the caller's object, so
     * later changes to it show through.
     */
    public Date getReceiveDate() {
        return receiveDate;
    }

}
