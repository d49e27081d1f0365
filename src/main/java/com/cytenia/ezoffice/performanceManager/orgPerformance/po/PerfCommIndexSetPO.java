/*
 * Holds one shared index definition: its name, kind, assessment period, level, parent link,
 * ordering, creator, organisation, creation time and status flag. Values come in through the
 * eleven-argument constructor, or through the empty constructor and then the setters, and go out
 * through the getters. No method checks, converts or derives anything. Every field is a boxed type
 * or a reference, so any of them can be null. The Serializable marker works because Long, String
 * and Date are serializable themselves.
 */
package com.cytenia.ezoffice.performanceManager.orgPerformance.po;

import java.io.Serializable;
import java.util.Date;

public class PerfCommIndexSetPO implements Serializable{
	/**
	 * Row identifier. The long constructor never assigns it, so it stays null until setIndexId is
	 * called.
	 */
	private Long indexId;
	private String indexName;		//指标名称 
	private Long indexKind;			//指标种类： 1 定量,2 定性,3 民意指标
	private Long countType;			//考核类别： 1 季度,2 年度
	/**
	 * The 2 to 6 range in the note is not checked here; any Long, including null, is stored
	 * exactly as passed.
	 */
	private Long indexLevel;		//指标级别（2-6）
	/**
	 * Holds the id of the parent index, so entries form a tree together with indexLevel.
	 */
	private Long fatherId;			//父ID
	private Long orderCode;			//排序
	/**
	 * Stored independently of orderCode: setting one leaves the other as it was, so both need
	 * updating together if anything sorts by the string.
	 */
	private String orderCodeString; //排序转换字符串
	private Long userId;			//添加人
	private Long orgId;
	private Date createDate;		//创建时间
	private Long validFlag;			//状态
	
	public PerfCommIndexSetPO(String indexName,
							  Long indexKind,
							  Long countType,
							  Long indexLevel,
							  Long fatherId,
							  Long orderCode,
							  String orderCodeString,
							  Long userId,
							  Long orgId,
							  Date createDate,
							  Long validFlag){
		this.indexName=indexName;		//指标名称 
		this.indexKind=indexKind;		//指标种类： 1 定量,2 定性,3 民意指标
		this.countType=countType;		//考核类别： 1 季度,2 年度
		this.indexLevel=indexLevel;		//指标级别（2-6）
		this.fatherId=fatherId;			//父ID
		this.orderCode=orderCode;		//排序
		this.orderCodeString=orderCodeString; //排序转换字符串
		this.userId=userId;				//添加人
		this.orgId=orgId;
		this.createDate=createDate;		//创建时间
		this.validFlag=validFlag;		//状态
	}
	/**
	 * Builds an instance with every field null, to be filled through the setters.
	 */
	public PerfCommIndexSetPO(){
	}
	public Long getCountType() {
		return countType;
	}
	public Date getCreateDate() {
		return createDate;
	}
	public Long getFatherId() {
		return fatherId;
	}
	public Long getIndexId() {
		return indexId;
	}
	public Long getIndexKind() {
		return indexKind;
	}
	public Long getIndexLevel() {
		return indexLevel;
	}
	public String getIndexName() {
		return indexName;
	}
	public Long getOrderCode() {
		return orderCode;
	}
	public String getOrderCodeString() {
		return orderCodeString;
	}
	public Long getOrgId() {
		return orgId;
	}
	public Long getUserId() {
		return userId;
	}
	public Long getValidFlag() {
		return validFlag;
	}
	public void setCountType(Long countType) {
		this.countType = countType;
	}
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
	public void setFatherId(Long fatherId) {
		this.fatherId = fatherId;
	}
	public void setIndexId(Long indexId) {
		this.indexId = indexId;
	}
	public void setIndexKind(Long indexKind) {
		this.indexKind = indexKind;
	}
	public void setIndexLevel(Long indexLevel) {
		this.indexLevel = indexLevel;
	}
	public void setIndexName(String indexName) {
		this.indexName = indexName;
	}
	public void setOrderCode(Long orderCode) {
		this.orderCode = orderCode;
	}
	public void setOrderCodeString(String orderCodeString) {
		this.orderCodeString = orderCodeString;
	}
	public void setOrgId(Long orgId) {
		this.orgId = orgId;
	}
	public void setUserId(Long userId) {
		this.userId = userId;
	}
	public void setValidFlag(Long validFlag) {
		this.validFlag = validFlag;
	}
	

}
