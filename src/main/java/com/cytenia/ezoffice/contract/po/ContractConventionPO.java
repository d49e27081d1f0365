package com.cytenia.ezoffice.contract.po;

import java.io.Serializable;

/**
 * Serializable holder for one agreed stage of a contract. No serialVersionUID is declared, so any
 * change to the fields changes the derived one and breaks reading of older serialized copies.
 */
public class ContractConventionPO implements Serializable
{

	/**
	 * 约定的Id
	 */
	private java.lang.Long conventionId;
	/**
	 * 合同的Id
	 */
	private java.lang.Long contractId;
	/**
	 * 阶段
	 */
	private java.lang.String stage;	
	/**
	 * 约定的条件
	 */
	private java.lang.String conventionTerms;
	/**
	 * 约定的收入
	 */
	private java.lang.Double getMoney;
	/**
	 * 约定的提醒
	 */
	private java.util.Date remindTime;
	/**
	 * 域的值
	 */
	private java.lang.Long domainId;

	/**
	 * 获取约定的id
	 * @return  conventionId
	 */
	public java.lang.Long getConventionId()
	{
		return conventionId;
	}

	/**
	 * 添加约定的id
	 * @param  conventionId
	 */
	public void setConventionId(java.lang.Long conventionId)
	{
		this.conventionId = conventionId;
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
	 * 阶段
	 * @return  stage
	 */
	public java.lang.String getStage()
	{
		return stage;
	}

	/**
	 * 添加阶段
	 * @param  stage 阶段
	 */
	public void setStage(java.lang.String stage)
	{
		this.stage = stage;
	}
	
	
	/**
	 * 获取到约定的条件的值
	 * @return  conventionTerms
	 */
	public java.lang.String getConventionTerms()
	{
		return conventionTerms;
	}

	/**
	 * 添加约定的条件的值
	 * @param  conventionTerms 约定的条件
	 */
	public void setConventionTerms(java.lang.String conventionTerms)
	{
		this.conventionTerms = conventionTerms;
	}

	/**
	 * 获取签订的收入的值
	 * @return  getMoney
	 */
	public java.lang.Double getGetMoney()
	{
		// The field is named getMoney, so bean tools see a property called getMoney and these
		// accessors carry the doubled name. Renaming either side changes that property name.
		return getMoney;
	}

	/**
	 * 添加签订的收入的值
	 * @param  getMoney
	 */
	public void setGetMoney(java.lang.Double getMoney)
	{
		this.getMoney = getMoney;
	}

	
	/**
	 * 获取约定的提醒的值
	 * @return  remindTime
	 */
	public java.util.Date getRemindTime()
	{
		// Returns the stored Date itself, so changing it through setTime also changes this object.
		return remindTime;
	}

	/**
	 * 添加约定的提醒的值
	 * @param  remindTime 约定的提醒
	 */
	public void setRemindTime(java.util.Date remindTime)
	{
		this.remindTime = remindTime;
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
}
