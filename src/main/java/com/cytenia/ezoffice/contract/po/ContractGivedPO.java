package com.cytenia.ezoffice.contract.po;

import java.io.Serializable;

/**
 * Serializable holder for one payment made under a contract. No setter checks its value or relates
 * one amount to another. givedAmount, rate, localMoney and noGivedAmount are each stored as given,
 * so keeping them consistent is left to the caller. No serialVersionUID is declared, so adding or
 * removing a field breaks reading of earlier serialized copies.
 */
public class ContractGivedPO implements Serializable
{

	/**
	 * 支出的Id
	 */
	private java.lang.Long givedId;
	/**
	 * 合同的Id
	 */
	private java.lang.Long contractId;
	/**
	 * 阶段
	 */
	private java.lang.String stage;	
	/**
	 * 支出日期
	 */
	private java.util.Date givedDate;
	/**
	 * 支出的编码
	 */
	private java.lang.String givedCode;
	/**
	 * 支出的币种
	 */
	private java.lang.String moneyType;
	
	/**
	 * 支出的金额
	 */
	private java.lang.Double givedAmount;
	/**
	 * 支出的比率
	 */
	private java.lang.Double rate;
	/**
	 * 支出的人民币
	 */
	private java.lang.Double localMoney;
	/**
	 * 未支出的金额
	 */
	private java.lang.Double noGivedAmount;
	
	/**
	 * 执行人
	 */
	private java.lang.String actPer;
	/**
	 * 域的值
	 */
	private java.lang.Long domainId;

	/**
	 * 获取支出的id
	 * @return  givedId
	 */
	public java.lang.Long getGivedId()
	{
		return givedId;
	}

	/**
	 * 添加支出的id
	 * @param  givedId
	 */
	public void setGivedId(java.lang.Long givedId)
	{
		this.givedId = givedId;
	}

	/**
	 * 获取到合同的id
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
	 * 获取到支出的日期的值
	 * @return  givedDate
	 */
	public java.util.Date getGivedDate()
	{
		// Returns the same Date that was set, not a copy, so mutating it changes this record.
		return givedDate;
	}

	/**
	 * 添加支出的日期的值
	 * @param  givedDate 支出日期
	 */
	public void setGivedDate(java.util.Date givedDate)
	{
		this.givedDate = givedDate;
	}

	/**
	 * 获取支出的编码的值
	 * @return  givedCode
	 */
	public java.lang.String getGivedCode()
	{
		return givedCode;
	}

	/**
	 * 添加支出的编码的值
	 * @param  givedCode 支出的编码
	 */
	public void setGivedCode(java.lang.String givedCode)
	{
		this.givedCode = givedCode;
	}

	/**
	 * 获取支出的币种的值
	 * @return  moneyType
	 */
	public java.lang.String getMoneyType()
	{
		return moneyType;
	}

	/**
	 * 添加支出的币种的值
	 * @param  moneyType
	 */
	public void setMoneyType(java.lang.String moneyType)
	{
		this.moneyType = moneyType;
	}

	/**
	 * 获取支出的金额的值
	 * @return  givedAmount
	 */
	public java.lang.Double getGivedAmount()
	{
		return givedAmount;
	}

	/**
	 * 添加支出的金额的值
	 * @param  givedAmount 支出的金额
	 */
	public void setGivedAmount(java.lang.Double givedAmount)
	{
		// Double is binary floating point: adding 0.1 and 0.2 gives 0.30000000000000004, so
		// compare sums of amounts with a tolerance. A null value unboxed to double throws
		// NullPointerException.
		this.givedAmount = givedAmount;
	}
	
	
	/**
	 * 获取到支出的比率的值
	 * @return  rate
	 */
	public java.lang.Double getRate()
	{
		return rate;
	}

	/**
	 * 添加支出的比率的值
	 * @param  rate 支出的比率
	 */
	public void setRate(java.lang.Double rate)
	{
		this.rate = rate;
	}

	/**
	 * 获取支出的人民币的值
	 * @return  localMoney
	 */
	public java.lang.Double getLocalMoney()
	{
		return localMoney;
	}

	/**
	 * 添加支出的人民币的值
	 * @param  localMoney 支出的人民币
	 */
	public void setLocalMoney(java.lang.Double localMoney)
	{
		this.localMoney = localMoney;
	}
	
	
	/**
	 * 获取未支出的金额的值
	 * @return  noGivedAmount
	 */
	public java.lang.Double getNoGivedAmount()
	{
		return noGivedAmount;
	}

	/**
	 * 添加未支出的金额的值
	 * @param  noGivedAmount
	 */
	public void setNoGivedAmount(java.lang.Double noGivedAmount)
	{
		this.noGivedAmount = noGivedAmount;
	}

	/**
	 * 获取执行人的值
	 * @return  actPer
	 */
	public java.lang.String getActPer()
	{
		return actPer;
	}

	/**
	 * 添加执行人的值
	 * @param  actPer 需要添加的执行人的值
	 */
	public void setActPer(java.lang.String actPer)
	{
		this.actPer = actPer;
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
	 * 发票号
	 */
	private java.lang.String invoice;
	/**
	 * 发票金额
	 */
	private java.lang.Double invoiceAmount;

	public java.lang.String getInvoice()
	{
		return invoice;
	}

	public void setInvoice(java.lang.String invoice)
	{
		this.invoice = invoice;
	}

	public java.lang.Double getInvoiceAmount()
	{
		return invoiceAmount;
	}

	public void setInvoiceAmount(java.lang.Double invoiceAmount)
	{
		this.invoiceAmount = invoiceAmount;
	}

}
