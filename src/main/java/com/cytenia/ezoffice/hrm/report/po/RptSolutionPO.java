package com.cytenia.ezoffice.hrm.report.po;

import java.io.Serializable;
import java.util.Date;

/**
 * A saved report solution with its module, name, sortBy string and creator details. createOrg,
 * createUser and domainId are plain Long ids, not object references, so nothing here checks that
 * they exist.
 */
public class RptSolutionPO implements Serializable {

    private Long solutionId;
    private String module;
    private String solutionName;
    private String sortBy;
    /**
     * createDate is stored and returned by reference. Changing the returned Date, or the Date
     * passed to setCreateDate, changes this solution.
     */
    private java.util.Date createDate;
    private Long createOrg;
    private Long createUser;
    private Long domainId;
	/**
	 * @return the createDate
	 */
	public Date getCreateDate() {
		return createDate;
	}
	/**
	 * @return the createOrg
	 */
	public Long getCreateOrg() {
		return createOrg;
	}
	/**
	 * @return the createUser
	 */
	public Long getCreateUser() {
		return createUser;
	}
	/**
	 * @return the domainId
	 */
	public Long getDomainId() {
		return domainId;
	}
	/**
	 * @return the module
	 */
	public String getModule() {
		return module;
	}
	/**
	 * @return the solutionId
	 */
	public Long getSolutionId() {
		return solutionId;
	}
	/**
	 * @return the solutionName
	 */
	public String getSolutionName() {
		return solutionName;
	}
	/**
	 * @return the sortBy
	 */
	public String getSortBy() {
		return sortBy;
	}
	/**
	 * @param createDate the createDate to set
	 */
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
	/**
	 * @param createOrg the createOrg to set
	 */
	public void setCreateOrg(Long createOrg) {
		this.createOrg = createOrg;
	}
	/**
	 * @param createUser the createUser to set
	 */
	public void setCreateUser(Long createUser) {
		this.createUser = createUser;
	}
	/**
	 * @param domainId the domainId to set
	 */
	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}
	/**
	 * @param module the module to set
	 */
	public void setModule(String module) {
		this.module = module;
	}
	/**
	 * @param solutionId the solutionId to set
	 */
	public void setSolutionId(Long solutionId) {
		this.solutionId = solutionId;
	}
	/**
	 * @param solutionName the solutionName to set
	 */
	public void setSolutionName(String solutionName) {
		this.solutionName = solutionName;
	}
	/**
	 * @param sortBy the sortBy to set
	 */
	public void setSortBy(String sortBy) {
		this.sortBy = sortBy;
	}
    
    
}
