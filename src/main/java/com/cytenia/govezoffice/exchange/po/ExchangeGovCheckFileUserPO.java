/*
 * Serializable bean for one signer record of an exchange file, with only getters and setters. It
 * holds the file (exFileId), the signer's unit, sign time and status, the target units and users
 * as delimited strings, and the current signer's id and name. With no equals or hashCode override,
 * instances compare by reference.
 */
package com.cytenia.govezoffice.exchange.po;

import java.io.Serializable;
import java.util.Date;

//签收人员PO
public class ExchangeGovCheckFileUserPO implements Serializable{

    private Long id ;       // 表中的ID，主键，唯一标识
    private Date receiveDate ;      // 签收时间
    private Long exFileId;          // 签收的交换文件ID
    /**
     * exUnitId is a Long while currReceiveUserId and the receive id strings are text, so matching
     * them against each other needs a conversion by the caller.
     */
    private Long exUnitId;          // 签收人所在单位id
    private String exUnitName;      // 签收人所在单位名字
    /**
     * The 0/1 meaning is a convention only, and setReceiveStatus stores any string.
     */
    private String receiveStatus ;  // 签收状态 0-未签收，1-已签收；描述：未签收/已签收
    private String receiveUnitIdString;// 签收单位ID，一般为内部单位ID  格式为 1;1;1
    private String receiveUnitAccount;// 签发的目的单位
    /**
     * User ids and user names are kept in two separate delimited strings, and nothing here keeps
     * their entry counts or order in step.
     */
    private String receiveUserIdString;// 签发的目的用户ID  格式为 1;1;1
    private String receiveUserNameString;// 签发的目的用户Name
    /**
     * A single id held as a String, unlike the Long ids above.
     */
    private String currReceiveUserId;   // 当前签收人员id
    private String currReceiveUserName; // 当前签收人员名字
    public Long getId() {
        return id;
    }
    public Long getExUnitId() {
        return exUnitId;
    }
    public String getExUnitName() {
        return exUnitName;
    }
    public Date getReceiveDate() {
        return receiveDate;
    }
    public String getReceiveStatus() {
        return receiveStatus;
    }
    public void setExFileId(Long exFileId) {
        this.exFileId = exFileId;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public void setExUnitId(Long exUnitId) {
        this.exUnitId = exUnitId;
    }
    public void setExUnitName(String exUnitName) {
        this.exUnitName = exUnitName;
    }
    /**
     * Keeps the caller's Date object, not a copy, so later edits to it change this record.
     */
    public void setReceiveDate(Date receiveDate) {
        this.receiveDate = receiveDate;
    }
    public void setReceiveStatus(String receiveStatus) {
        this.receiveStatus = receiveStatus;
    }
    public void setReceiveUserIdString(String receiveUserIdString) {
        this.receiveUserIdString = receiveUserIdString;
    }
    public void setReceiveUnitAccount(String receiveUnitAccount) {
        this.receiveUnitAccount = receiveUnitAccount;
    }
    public void setReceiveUnitIdString(String receiveUnitIdString) {
        this.receiveUnitIdString = receiveUnitIdString;
    }
    public void setReceiveUserNameString(String receiveUserNameString) {
        this.receiveUserNameString = receiveUserNameString;
    }
    public void setCurrReceiveUserId(String currReceiveUserId) {
        this.currReceiveUserId = currReceiveUserId;
    }
    public void setCurrReceiveUserName(String currReceiveUserName) {
        this.currReceiveUserName = currReceiveUserName;
    }
    public Long getExFileId() {
        return exFileId;
    }
    public String getReceiveUserIdString() {
        return receiveUserIdString;
    }
    public String getReceiveUnitAccount() {
        return receiveUnitAccount;
    }
    public String getReceiveUnitIdString() {
        return receiveUnitIdString;
    }
    public String getReceiveUserNameString() {
        return receiveUserNameString;
    }
    public String getCurrReceiveUserId() {
        return currReceiveUserId;
    }
    public String getCurrReceiveUserName() {
        return currReceiveUserName;
    }

}
