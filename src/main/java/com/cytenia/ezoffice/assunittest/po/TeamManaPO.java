package com.cytenia.ezoffice.assunittest.po;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

/**
 * Java serialization also walks teamManaBase and the elements of teamManaItems, so these must be
 * serializable as well.
 */
public class TeamManaPO implements Serializable{
	
	private Long id;
	private TeamManaBasePO teamManaBase;
	private Long assessmentDeptId;// '考核部门ID',
	private String assessmentDeptName;// '考核部门名称',
	/**
	 * Raw Set, so element types are not checked. The getter returns this same instance, so changes
	 * made through it change this object.
	 */
	private Set teamManaItems;

	//basic
	private Long createOrgId;
	private Long domainId;
	/**
	 * The getter returns the stored Date instance, so changing it changes this object's value.
	 */
	private Date createDate;
	private Long createUserId;
	/**
	 * @return the assessmentDeptId
	 */
	public Long getAssessmentDeptId(){
		return this.assessmentDeptId;
	}
	/**
	 * @return the assessmentDeptName
	 */
	public String getAssessmentDeptName(){
		return this.assessmentDeptName;
	}
	/**
	 * @return the createDate
	 */
	public Date getCreateDate(){
		return this.createDate;
	}
	/**
	 * @return the createOrgId
	 */
	public Long getCreateOrgId(){
		return this.createOrgId;
	}
	/**
	 * @return the createUserId
	 */
	public Long getCreateUserId(){
		return this.createUserId;
	}
	/**
	 * @return the domainId
	 */
	public Long getDomainId(){
		return this.domainId;
	}
	/**
	 * @return the id
	 */
	public Long getId(){
		return this.id;
	}
	/**
	 * @return the teamManaBase
	 */
	public TeamManaBasePO getTeamManaBase(){
		return this.teamManaBase;
	}
	/**
	 * @return the teamManaItems
	 */
	public Set getTeamManaItems(){
		return this.teamManaItems;
	}
	/**
	 * @param assessmentDeptId the assessmentDeptId to set
	 */
	public void setAssessmentDeptId(Long assessmentDeptId){
		this.assessmentDeptId = assessmentDeptId;
	}
	/**
	 * @param assessmentDeptName the assessmentDeptName to set
	 */
	public void setAssessmentDeptName(String assessmentDeptName){
		this.assessmentDeptName = assessmentDeptName;
	}
	/**
	 * @param createDate the createDate to set
	 */
	public void setCreateDate(Date createDate){
		this.createDate = createDate;
	}
	/**
	 * @param createOrgId the createOrgId to set
	 */
	public void setCreateOrgId(Long createOrgId){
		this.createOrgId = createOrgId;
	}
	/**
	 * @param createUserId the createUserId to set
	 */
	public void setCreateUserId(Long createUserId){
		this.createUserId = createUserId;
	}
	/**
	 * @param domainId the domainId to set
	 */
	public void setDomainId(Long domainId){
		this.domainId = domainId;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(Long id){
		this.id = id;
	}
	/**
	 * @param teamManaBase the teamManaBase to set
	 */
	public void setTeamManaBase(TeamManaBasePO teamManaBase){
		this.teamManaBase = teamManaBase;
	}
	/**
	 * @param teamManaItems the teamManaItems to set
	 */
	public void setTeamManaItems(Set teamManaItems){
		// Stores the set as given. It does not point each item's teamMana back at this object.
		this.teamManaItems = teamManaItems;
	}
}
