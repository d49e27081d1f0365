package com.cytenia.ezoffice.contract.po;

import java.io.Serializable;

/**
 * Plain serializable holder for one change request of a contract. Every field starts null and no
 * setter checks its argument. No serialVersionUID is declared, so Java derives one from the class
 * shape, and adding or removing a field makes earlier serialized copies unreadable.
 */
public class ContractChangePO implements Serializable
{

    /**
     * 申请的Id
     */
    private java.lang.Long changeId;
    /**
     * 合同的Id
     */
    private java.lang.Long contractId;
    /**
     * 声请对象的编码、相当于关联key
     */
    private String talkCode;
    /**
     * 申请对象的金额
     */
    private Double talkMoneyAdd;
    /**
     * 域的值
     */
    private java.lang.Long domainId;
    /**
     * 申请状态
     */
    private java.lang.String appStatus;

    /**
     * 获取申请的id
     * @return  changeId
     */
    public java.lang.Long getChangeId()
    {
        return changeId;
    }

    /**
     * 添加申请的id
     * @param  changeId
     */
    public void setChangeId(java.lang.Long changeId)
    {
        this.changeId = changeId;
    }

    /**
     * 获取合同的id
     * @return  contractId
     */
    public java.lang.Long getContractId()
    {
        return contractId;
    }

    /**
     * 添加合同的id
     * @param  contractId
     */
    public void setContractId(java.lang.Long contractId)
    {
        this.contractId = contractId;
    }

    /**
     * 获取申请的编码
     * @return  talkCode
     */
    public String getTalkCode()
    {
        return talkCode;
    }

    /**
     * 添加申请的编码
     * @param talkCode 需要添加的string类型的申请的编码
     */
    public void setTalkCode(String talkCode)
    {
        this.talkCode = talkCode;
    }

    /**
     * 获得申请对象的金额的值
     * @return  talkMoneyAdd
     */
    public Double getTalkMoneyAdd()
    {
        return talkMoneyAdd;
    }

    /**
     * 添加申请的值的金额
     * @param  talkMoneyAdd
     */
    public void setTalkMoneyAdd(Double talkMoneyAdd)
    {
        // Stored as given, with null and negative values kept as they are. Unboxing a null result
        // into a double throws NullPointerException.
        this.talkMoneyAdd = talkMoneyAdd;
    }


    /**
     * 获取域的值
     * @return  domainId
     */
    public java.lang.Long getDomainId()
    {
        return domainId;
    }

    /**
     * 添加域的值
     * @param  domainId
     */
    public void setDomainId(java.lang.Long domainId)
    {
        this.domainId = domainId;
    }

    /**
     * 获取申请的状态的值
     * @return  appStatus
     */
    public java.lang.String getAppStatus()
    {
        return appStatus;
    }

    /**
     * 添加申请的状态的值
     * @param  appStatus 申请的状态
     */
    public void setAppStatus(java.lang.String appStatus)
    {
        this.appStatus = appStatus;
    }

}
