/*
 * Records printing of an information item as a mutable bean: the item, the printing user, a print
 * count, the print time, a unit ID and its own key.
 */
package com.cytenia.ezoffice.information.infomanager.po;

import java.io.Serializable;
import java.util.Date;

/**
 * 信息打印PO类
 * 
 *
 */
public class InformationPrintPO implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long printId;			//主键ID
	private Long informationId;		//信息ID
	private Long userId;				//打印用户ID
	/**
	 * A boxed Long count, so it is null until set; code that adds to it must handle that case
	 * before doing arithmetic.
	 */
	private Long printNum;	//打印次数
	private Date printTime;				//打印时间
	private Long domainId;			//单位ID
	
	public Long getPrintId() {
		return printId;
	}
	public void setPrintId(Long printId) {
		this.printId = printId;
	}
	public Long getInformationId() {
		return informationId;
	}
	public void setInformationId(Long informationId) {
		this.informationId = informationId;
	}
	public Long getUserId() {
		return userId;
	}
	public void setUserId(Long userId) {
		this.userId = userId;
	}
	public Long getPrintNum() {
		return printNum;
	}
	public void setPrintNum(Long printNum) {
		this.printNum = printNum;
	}
	public Date getPrintTime() {
		return printTime;
	}
	/**
	 * The Date is kept by reference, so changing the passed object afterwards also changes this
	 * record's print time.
	 */
	public void setPrintTime(Date printTime) {
		this.printTime = printTime;
	}
	public Long getDomainId() {
		return domainId;
	}
	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}
	
}
