package com.cytenia.ezoffice.assunittest.po;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

/**
 * Plain state holder. Setters store any value, null included, without checks, and getters return
 * the stored references as they are.
 */
public class JobRewardsPO implements Serializable{
    //JobRewards
    private Long JobRewardsId;
    private String jobYear;
    /**
     * Boxed and may be null; unboxing a null score to double throws NullPointerException.
     */
    private Double score;
    private String reason;
    private Long deptId;
    private String deptName;
    /**
     * Raw Set, so element types are not checked. The getter returns this same instance, so adding
     * or removing elements through it changes this object.
     */
    private Set dealAccessorys;
    private String auditstatus;
    /**
     * The field name is capitalised; getAppOpinion and setAppOpinion are the only accessors that
     * reach it.
     */
    private String AppOpinion;
    //basic
	private Long createOrgId;
	private Long domainId;
	/**
	 * Date is mutable and the getter returns the stored instance, so changing it changes this
	 * object's value.
	 */
	private Date createDate;
	private Long createUserId;
	private String createOrgName;
	private String createUserName;
    
    
	/**
     * @return the appOpinion
     */
    public String getAppOpinion()    {
        return this.AppOpinion;
    }
    /**
     * @return the auditstatus
     */
    public String getAuditstatus()    {
        return this.auditstatus;
    }
    /**
     * @return the createDate
     */
    public Date getCreateDate()    {
        return this.createDate;
    }
    /**
     * @return the createOrgId
     */
    public Long getCreateOrgId()    {
        return this.createOrgId;
    }
    /**
     * @return the createOrgName
     */
    public String getCreateOrgName()    {
        return this.createOrgName;
    }
    /**
     * @return the createUserId
     */
    public Long getCreateUserId()    {
        return this.createUserId;
    }
    /**
     * @return the createUserName
     */
    public String getCreateUserName()    {
        return this.createUserName;
    }
    /**
     * @return the dealAccessorys
     */
    public Set getDealAccessorys()    {
        return this.dealAccessorys;
    }
    /**
     * @return the deptId
     */
    public Long getDeptId()    {
        return this.deptId;
    }
    /**
     * @return the deptName
     */
    public String getDeptName()    {
        return this.deptName;
    }
    /**
     * @return the domainId
     */
    public Long getDomainId()    {
        return this.domainId;
    }
    /**
     * @return the jobRewardsId
     */
    public Long getJobRewardsId()    {
        // Reads the capitalised JobRewardsId field, even though the accessor pair is spelled
        // jobRewardsId.
        return this.JobRewardsId;
    }
    /**
     * @return the jobYear
     */
    public String getJobYear()    {
        return this.jobYear;
    }
    /**
     * @return the reason
     */
    public String getReason()    {
        return this.reason;
    }
    /**
     * @return the score
     */
    public Double getScore()    {
        return this.score;
    }
    /**
     * @param AppOpinion the appOpinion to set
     */
    public void setAppOpinion(String AppOpinion)    {
        // The parameter shadows the field of the same name. Without "this." the value would be
        // assigned back to the parameter and the field would stay unchanged.
        this.AppOpinion = AppOpinion;
    }
    /**
     * @param auditstatus the auditstatus to set
     */
    public void setAuditstatus(String auditstatus)    {
        this.auditstatus = auditstatus;
    }
    /**
     * @param createDate the createDate to set
     */
    public void setCreateDate(Date createDate)    {
        this.createDate = createDate;
    }
    /**
     * @param createOrgId the createOrgId to set
     */
    public void setCreateOrgId(Long createOrgId)    {
        this.createOrgId = createOrgId;
    }
    /**
     * @param createOrgName the createOrgName to set
     */
    public void setCreateOrgName(String createOrgName)    {
        this.createOrgName = createOrgName;
    }
    /**
     * @param createUserId the createUserId to set
     */
    public void setCreateUserId(Long createUserId)    {
        this.createUserId = createUserId;
    }
    /**
     * @param createUserName the createUserName to set
     */
    public void setCreateUserName(String createUserName)    {
        this.createUserName = createUserName;
    }
    /**
     * @param dealAccessorys the dealAccessorys to set
     */
    public void setDealAccessorys(Set dealAccessorys)    {
        this.dealAccessorys = dealAccessorys;
    }
    /**
     * @param deptId the deptId to set
     */
    public void setDeptId(Long deptId)    {
        this.deptId = deptId;
    }
    /**
     * @param deptName the deptName to set
     */
    public void setDeptName(String deptName)    {
        this.deptName = deptName;
    }
    /**
     * @param domainId the domainId to set
     */
    public void setDomainId(Long domainId)    {
        this.domainId = domainId;
    }
    /**
     * @param jobRewardsId the jobRewardsId to set
     */
    public void setJobRewardsId(Long jobRewardsId)    {
        this.JobRewardsId = jobRewardsId;
    }
    /**
     * @param jobYear the jobYear to set
     */
    public void setJobYear(String jobYear)    {
        this.jobYear = jobYear;
    }
    /**
     * @param reason the reason to set
     */
    public void setReason(String reason)    {
        this.reason = reason;
    }
    /**
     * @param score the score to set
     */
    public void setScore(Double score)    {
        this.score = score;
    }
}
