/*
 * Serializable bean for an internally received exchange file, with getters and setters only. It
 * holds a record number, title, sending unit, sign date, the original and saved names for the main
 * text and attachment, the receiving unit ids and a status. It overrides neither equals nor
 * hashCode, so instances compare by reference.
 */
package com.cytenia.govezoffice.exchange.po;

import java.io.Serializable;
import java.util.Date;

//内部接收文件对应的po
public class ExchangeGovCheckFileLocalPO implements Serializable{

    private Long id ;       // 表中的ID，主键，唯一标识
    private String recordId ;     // 记录号
    private String title ;        // 文件标题
    private String comefileUnit ; // 来文单位
    private Date receiveDate ;    // 签收日期
    private String textName ;     // 正文文件名称
    /**
     * The saved name is stored separately from textName, so the two can differ, and neither is
     * derived from the other here.
     */
    private String textSaveName ; // 正文保存时的名称
    private String accessoryName ;     // 附件名称
    private String accessorySaveName ; // 附件文件保存时的名称
    /**
     * Kept as one delimited string; splitting it into single ids is left to callers, and no format
     * is checked on set.
     */
    private String receiveUnitId ; // 接收单位ID  一般为内部单位ID  格式为 id;id;id
    /**
     * Free-form string, with no allowed values checked.
     */
    private String status;
    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    public String getComefileUnit() {
        return comefileUnit;
    }
    public String getTextSaveName() {
        return textSaveName;
    }
    public Long getId() {
        return id;
    }
    public String getAccessorySaveName() {
        return accessorySaveName;
    }
    public String getReceiveUnitId() {
        return receiveUnitId;
    }
    public String getTextName() {
        return textName;
    }
    public String getAccessoryName() {
        return accessoryName;
    }
    public String getTitle() {
        return title;
    }
    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }
    public void setComefileUnit(String comefileUnit) {
        this.comefileUnit = comefileUnit;
    }
    public void setTextSaveName(String textSaveName) {
        this.textSaveName = textSaveName;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public void setAccessorySaveName(String accessorySaveName) {
        this.accessorySaveName = accessorySaveName;
    }
    public void setReceiveUnitId(String receiveUnitId) {
        this.receiveUnitId = receiveUnitId;
    }
    public void setTextName(String textName) {
        this.textName = textName;
    }
    public void setAccessoryName(String accessoryName) {
        this.accessoryName = accessoryName;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setReceiveDate(Date receiveDate) {
        this.receiveDate = receiveDate;
    }
    public String getRecordId() {
        return recordId;
    }
    /**
     * Returns the stored Date itself, not a copy, and setReceiveDate keeps the caller's object, so
     * changing that Date later changes this bean too.
     */
    public Date getReceiveDate() {
        return receiveDate;
    }

}
