package com.cytenia.ezoffice.contract.po;

import java.io.Serializable;

/**
 * Serializable holder for one performance term of a contract. Nothing here checks that beginTime
 * precedes endTime or that contractId refers to an existing contract. No serialVersionUID is
 * declared, so field changes break reading of earlier serialized copies.
 */
public class ContractPerformPO implements Serializable
{

	/**
	 * 履行的Id
	 */
	private java.lang.Long performId;
	/**
	 * 合同的Id
	 */
	private java.lang.Long contractId;
	/**
	 * 合同的条款的值
	 */
	private java.lang.String contractTerms;
	/**
	 * 履约的开始时间的值
	 */
	private java.util.Date beginTime;
	/**
	 * 履约的结束时间的值
	 */
	private java.util.Date endTime;
	
	/**
	 * 履约的条件的值
	 */
	private java.lang.String actCond;
	
	/**
	 * 域的值
	 */
	private java.lang.Long domainId;

	/**
	 * 获取履行的id
	 * @return  performId
	 */
	public java.lang.Long getPerformId()
	{
		return performId;
	}

	/**
	 * 添加履行的id
	 * @param  performId
	 */
	public void setPerformId(java.lang.Long performId)
	{
		this.performId = performId;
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
	 * 获取合同的条款的值
	 * @return  contractTerms
	 */
	public java.lang.String getContractTerms()
	{
		return contractTerms;
	}

	/**
	 * 添加合同的条款的值
	 * @param  contractTerms
	 */
	public void setContractTerms(java.lang.String contractTerms)
	{
		this.contractTerms = contractTerms;
	}

	/**
	 * 获取履约的开始时间的值
	 * @return  beginTime
	 */
	public java.util.Date getBeginTime()
	{
		// Returns the stored Date reference, so mutating it also changes this record. The same
		// holds for endTime.
		return beginTime;
	}

	/**
	 * 添加履约的开始时间的值
	 * @param  beginTime 开始时间的值
	 */
	public void setBeginTime(java.util.Date beginTime)
	{
		this.beginTime = beginTime;
	}

	/**
	 * 获取履约的结束时间的值
	 * @return  endTime
	 */
	public java.util.Date getEndTime()
	{
		return endTime;
	}

	/**
	 * 添加履约的结束时间的值
	 * @param  endTime
	 */
	public void setEndTime(java.util.Date endTime)
	{
		this.endTime = endTime;
	}


	/**
	 * 获取到履约的条件的值
	 * @return  获取到履约的条件
	 */
	public java.lang.String getActCond()
	{
		return actCond;
	}

	/**
	 * 添加履约的条件的值
	 * @param  actCond 履约的条件
	 */
	public void setActCond(java.lang.String actCond)
	{
		this.actCond = actCond;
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
