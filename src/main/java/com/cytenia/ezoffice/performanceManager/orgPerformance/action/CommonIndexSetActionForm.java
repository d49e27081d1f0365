/*
 * Struts form bean holding the common-index fields as raw Strings. CommonIndexSetAction reads
 * indexId, indexName, fatherId, indexKind and countType and converts them itself, so the form does
 * no parsing or validation.
 */
package com.cytenia.ezoffice.performanceManager.orgPerformance.action;

import org.apache.struts.action.ActionForm;

public class CommonIndexSetActionForm extends ActionForm{

    private String indexId;
    private String indexName;
    private String indexKind;
    private String countType;
    private String indexLevel;
    /**
     * Holds "indexId:level", for example "12:2". add and update split it on the colon and need
     * both parts.
     */
    private String fatherId;
    private String orderCode;
    private String orderCodeString;
    /**
     * The action takes user, organization, creation date and valid flag from the session, the
     * clock and a constant rather than from these fields.
     */
    private String userId;
    private String orgId;
    private String createDate;
    private String validFlag;
    public CommonIndexSetActionForm(){

    }
	public String getFatherId() {
		return fatherId;
	}
	public String getIndexId() {
		return indexId;
	}
	public String getCountType() {
		return countType;
	}
	public String getCreateDate() {
		return createDate;
	}
	public String getIndexName() {
		return indexName;
	}
	public String getIndexLevel() {
		return indexLevel;
	}
	public String getOrderCode() {
		return orderCode;
	}
	public String getUserId() {
		return userId;
	}
	public String getValidFlag() {
		return validFlag;
	}
	public String getOrgId() {
		return orgId;
	}
	public String getIndexKind() {
		return indexKind;
	}
	public void setOrderCodeString(String orderCodeString) {
		this.orderCodeString = orderCodeString;
	}
	public void setFatherId(String fatherId) {
		this.fatherId = fatherId;
	}
	public void setIndexId(String indexId) {
		this.indexId = indexId;
	}
	public void setCountType(String countType) {
		this.countType = countType;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public void setIndexName(String indexName) {
		this.indexName = indexName;
	}
	public void setIndexLevel(String indexLevel) {
		this.indexLevel = indexLevel;
	}
	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setValidFlag(String validFlag) {
		this.validFlag = validFlag;
	}
	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}
	public void setIndexKind(String indexKind) {
		this.indexKind = indexKind;
	}
	public String getOrderCodeString() {
		return orderCodeString;
	}
}
