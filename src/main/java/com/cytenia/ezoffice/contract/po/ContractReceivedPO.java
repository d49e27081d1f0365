package com.cytenia.ezoffice.contract.po;

import java.io.Serializable;

/**
 * Serializable holder for one receipt under a contract, field for field the same shape as
 * ContractGivedPO with received in place of gived. No setter validates or cross-checks
 * receivedAmount, rate, localMoney and noReceivedAmount; each is kept exactly as passed. Without a
 * declared serialVersionUID, any field change breaks reading of earlier serialized copies.
 */
public class ContractReceivedPO implements Serializable
{

	/**
	 * 收入的Id
	 */
	private java.lang.Long receivedId;
	/**
	 * 合同的Id
	 */
	private java.lang.Long contractId;
	/**
	 * 阶段
	 */
	private java.lang.String stage;	
	/**
	 * 收款日期
	 */
	private java.util.Date receivedDate;
	/**
	 * 收款的编码
	 */
	private java.lang.String receivedCode;
	/**
	 * 收款的币种
	 */
	private java.lang.String moneyType;
	
	/**
	 * 收款的金额
	 */
	private java.lang.Double receivedAmount;
	/**
	 * 收款的比率
	 */
	private java.lang.Double rate;
	/**
	 * 收款的人民币
	 */
	private java.lang.Double localMoney;
	/**
	 * 未收款的金额
	 */
	private java.lang.Double noReceivedAmount;
	
	/**
	 * 执行人
	 */
	private java.lang.String actPer;
	/**
	 * 域的值
	 */
	private java.lang.Long domainId;

	/**
	 * 获取收入的id
	 * @return  receivedId
	 */
	public java.lang.Long getReceivedId()
	{
		return receivedId;
	}

	/**
	 * 添加收入的id
	 * @param  receivedId
	 */
	public void setReceivedId(java.lang.Long receivedId)
	{
		this.receivedId = receivedId;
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
	 * 获取到收款的日期的值
	 * @return  receivedDate
	 */
	public java.util.Date getReceivedDate()
	{
		// The stored Date is returned as is, so a caller that mutates it also changes this record.
		return receivedDate;
	}

	/**
	 * 添加收款的日期的值
	 * @param  receivedDate 收款日期
	 */
	public void setReceivedDate(java.util.Date receivedDate)
	{
		this.receivedDate = receivedDate;
	}

	/**
	 * 获取收款的编码的值
	 * @return  receivedCode
	 */
	public java.lang.String getReceivedCode()
	{
		return receivedCode;
	}

	/**
	 * 添加收款的编码的值
	 * @param  receivedCode 收款的编码
	 */
	public void setReceivedCode(java.lang.String receivedCode)
	{
		this.receivedCode = receivedCode;
	}

	/**
	 * 获取收款的币种的值
	 * @return  moneyType
	 */
	public java.lang.String getMoneyType()
	{
		return moneyType;
	}

	/**
	 * 添加收款的币种的值
	 * @param  moneyType
	 */
	public void setMoneyType(java.lang.String moneyType)
	{
		this.moneyType = moneyType;
	}

	/**
	 * 获取收款的金额的值
	 * @return  receivedAmount
	 */
	public java.lang.Double getReceivedAmount()
	{
		return receivedAmount;
	}

	/**
	 * 添加收款的金额的值
	 * @param  receivedAmount 收款的金额
	 */
	public void setReceivedAmount(java.lang.Double receivedAmount)
	{
		// Double amounts can be null, and unboxing null throws NullPointerException. They are
		// binary floating point, so 0.1 plus 0.2 gives 0.30000000000000004 and sums need a
		// tolerance when compared.
		this.receivedAmount = receivedAmount;
	}
	
	
	/**
	 * 获取到收款的比率的值
	 * @return  rate
	 */
	public java.lang.Double getRate()
	{
		return rate;
	}

	/**
	 * 添加收款的比率的值
	 * @param  rate 收款的比率
	 */
	public void setRate(java.lang.Double rate)
	{
		this.rate = rate;
	}

	/**
	 * 获取收款的人民币的值
	 * @return  localMoney
	 */
	public java.lang.Double getLocalMoney()
	{
		return localMoney;
	}

	/**
	 * 添加收款的人民币的值
	 * @param  localMoney 收款的人民币
	 */
	public void setLocalMoney(java.lang.Double localMoney)
	{
		this.localMoney = localMoney;
	}
	
	
	/**
	 * 获取未收款的金额的值
	 * @return  noReceivedAmount
	 */
	public java.lang.Double getNoReceivedAmount()
	{
		return noReceivedAmount;
	}

	/**
	 * 添加未收款的金额的值
	 * @param  noReceivedAmount
	 */
	public void setNoReceivedAmount(java.lang.Double noReceivedAmount)
	{
		this.noReceivedAmount = noReceivedAmount;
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
