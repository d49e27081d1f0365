package com.cytenia.ezoffice.ezcard.po;

import java.io.Serializable;
import java.util.Date;

/**
 * The fields ezCardId through domainId are public, so code may write them directly. The setters
 * add no checks, so both paths leave the same state. No serialVersionUID is declared, so the
 * serialized form depends on the class's fields.
 */
public class EzCardPO implements Serializable {

	/**主键*/
	public Long ezCardId;
	/**创建者Id*/
	public Long ezCardUserId;
	/**创建者姓名*/
	public String ezCardUserName;
	/**创建者部门ID*/
	public Long ezCardOrgId;
	/**创建者部门*/
	public String ezCardOrgName;
	/**创建时间*/
	public Date ezCardDate;
	/**模板ID*/
	public  String ezCardTemplateId;
	/**所属单位*/
	public Long domainId;
	/**卡片号码*/
	private String ezCardNum;
	/**卡片地址*/
	private String ezCardAddress;
	/**待办事宜*/
	private Long oaflowId;
	/**卡片状态*/
	private String ezCardStatus;
	
	public String getEzCardNum() {
		return ezCardNum;
	}
	
	public void setEzCardNum(String ezCardNum) {
		this.ezCardNum = ezCardNum;
	}
	
	public String getEzCardAddress() {
		return ezCardAddress;
	}
	
	public void setEzCardAddress(String ezCardAddress) {
		this.ezCardAddress = ezCardAddress;
	}
	
	public Long getOaflowId() {
		return oaflowId;
	}
	
	public void setOaflowId(Long oaflowId) {
		this.oaflowId = oaflowId;
	}
	/**
	 * @return the ezCardId
	 */
	public Long getEzCardId() {
		// The ids are Long wrappers and stay null until set. Unboxing a null into a long throws
		// NullPointerException.
		return ezCardId;
	}
	/**
	 * @param ezCardId the ezCardId to set
	 */
	public void setEzCardId(Long ezCardId) {
		this.ezCardId = ezCardId;
	}
	/**
	 * @return the ezCardUserId
	 */
	public Long getEzCardUserId() {
		return ezCardUserId;
	}
	/**
	 * @param ezCardUserId the ezCardUserId to set
	 */
	public void setEzCardUserId(Long ezCardUserId) {
		this.ezCardUserId = ezCardUserId;
	}
	/**
	 * @return the ezCardUserName
	 */
	public String getEzCardUserName() {
		return ezCardUserName;
	}
	/**
	 * @param ezCardUserName the ezCardUserName to set
	 */
	public void setEzCardUserName(String ezCardUserName) {
		this.ezCardUserName = ezCardUserName;
	}
	/**
	 * @return the ezCardOrgId
	 */
	public Long getEzCardOrgId() {
		return ezCardOrgId;
	}
	/**
	 * @param ezCardOrgId the ezCardOrgId to set
	 */
	public void setEzCardOrgId(Long ezCardOrgId) {
		this.ezCardOrgId = ezCardOrgId;
	}
	/**
	 * @return the ezCardOrgName
	 */
	public String getEzCardOrgName() {
		return ezCardOrgName;
	}
	/**
	 * @param ezCardOrgName the ezCardOrgName to set
	 */
	public void setEzCardOrgName(String ezCardOrgName) {
		this.ezCardOrgName = ezCardOrgName;
	}
	/**
	 * @return the ezCardDate
	 */
	public Date getEzCardDate() {
		// This returns the stored Date itself, so changing the result also changes this card.
		return ezCardDate;
	}
	/**
	 * @param ezCardDate the ezCardDate to set
	 */
	public void setEzCardDate(Date ezCardDate) {
		this.ezCardDate = ezCardDate;
	}
	/**
	 * @return the ezCardTemplateId
	 */
	public String getEzCardTemplateId() {
		// Unlike the other ids, this one is a String rather than a Long. Convert it before
		// matching it against numeric ids.
		return ezCardTemplateId;
	}
	/**
	 * @param ezCardTemplateId the ezCardTemplateId to set
	 */
	public void setEzCardTemplateId(String ezCardTemplateId) {
		this.ezCardTemplateId = ezCardTemplateId;
	}
	/**
	 * @return the domainId
	 */
	public Long getDomainId() {
		return domainId;
	}
	/**
	 * @param domainId the domainId to set
	 */
	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}

	public String getEzCardStatus() {
		return ezCardStatus;
	}

	public void setEzCardStatus(String ezCardStatus) {
		this.ezCardStatus = ezCardStatus;
	}
}
