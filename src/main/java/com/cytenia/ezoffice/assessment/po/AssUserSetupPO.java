/*
 * Records which user a plan-area setting belongs to, with the creator, the creator's organisation,
 * the domain and a delete flag. The six-argument constructor fills everything but setId, the empty
 * one fills nothing, and the getters and setters pass values through unchecked.
 */
package com.cytenia.ezoffice.assessment.po;

import java.io.Serializable;
import java.util.Date;

/**
 * 计划的板块人员设置类
 */
public class AssUserSetupPO implements Serializable{
	private Long setId;	//主键;

	private Date createdate;	//创建时间;

	private Long userId;	//人员id;

	private Long createOrgId;	//创建人机构id;

	private Long createUserId;	//创建人id;

	private Long domainId;	//所属域id;

	private Long validFlag;	//删除标记;
	
	/**
	 * constructor
	 */
	public AssUserSetupPO(Long userId, Long createUserId, Long createOrgId,
			Long domainId, Long validFlag,Date createdate) {
		// setId is not among the parameters, so it stays null here until setSetId assigns it.
		super();
		this.userId = userId;
		this.createUserId = createUserId;
		this.createOrgId = createOrgId;
		this.domainId = domainId;
		this.validFlag = validFlag;
		this.createdate = createdate;
	}

	/**
	 * Leaves every field null, so the object is filled through the setters.
	 */
	public AssUserSetupPO(){
	}
	
	/**
	 * get和set方法
	 */
	
	public void setSetId(Long setId){
		this.setId=setId;
	}

	public Long getSetId(){
		return this.setId;
	}

	public void setCreatedate(Date createdate){
		this.createdate=createdate;
	}

	public Date getCreatedate(){
		return this.createdate;
	}

	public void setUserId(Long userId){
		this.userId=userId;
	}

	public Long getUserId(){
		return this.userId;
	}

	public void setCreateOrgId(Long createOrgId){
		this.createOrgId=createOrgId;
	}

	public Long getCreateOrgId(){
		return this.createOrgId;
	}

	public void setCreateUserId(Long createUserId){
		this.createUserId=createUserId;
	}

	public Long getCreateUserId(){
		return this.createUserId;
	}

	public void setDomainId(Long domainId){
		this.domainId=domainId;
	}

	public Long getDomainId(){
		return this.domainId;
	}

	/**
	 * Any Long, null included, is stored as given, and the class does not restrict its range.
	 */
	public void setValidFlag(Long validFlag){
		this.validFlag=validFlag;
	}

	public Long getValidFlag(){
		return this.validFlag;
	}

}
