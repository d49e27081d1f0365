package com.cytenia.ezoffice.hrm.kq.po;

import java.io.Serializable;

/**
 * One work-time rule with parallel AM and PM settings for begin, end, late, leave-early,
 * absenteeism and overtime. Nothing here checks that begin comes before end or that the AM values
 * precede the PM ones. Callers must keep that order.
 */
public class KQWorkTimePO implements Serializable {

    private Long id;
    private String name;
    private Long domainId;
    //作用域
    private String scopeName;
    /**
     * The three scope id lists are plain Strings. This class neither parses nor validates them,
     * and each can be set independently of scopeName.
     */
    private String scopeOrgIds;
    private String scopeGroupIds;
    private String scopeUserIds;
    /**
     * All time settings are boxed Integer, so null means not configured. Unboxing a null into int
     * throws NullPointerException. The setters store values exactly as given, with no range or
     * ordering check, and passing null clears a setting.
     */
    private Integer beginTimeAM;
    private Integer endTimeAM;
    private Integer beginTimePM;
    private Integer endTimePM;
    private Integer lateTimeAM;
    private Integer lateTimePM;
    private Integer leaveEarlyTimeAM;
    private Integer leaveEarlyTimePM;
    private Integer absenteeismTimeAM;
    private Integer absenteeismTimePM;
    private Integer overTimeAM;
    private Integer overTimePM;
	/**
	 * @return the absenteeismTimeAM
	 */
	public Integer getAbsenteeismTimeAM() {
		return absenteeismTimeAM;
	}
	/**
	 * @return the absenteeismTimePM
	 */
	public Integer getAbsenteeismTimePM() {
		return absenteeismTimePM;
	}
	/**
	 * @return the beginTimeAM
	 */
	public Integer getBeginTimeAM() {
		return beginTimeAM;
	}
	/**
	 * @return the beginTimePM
	 */
	public Integer getBeginTimePM() {
		return beginTimePM;
	}
	/**
	 * @return the domainId
	 */
	public Long getDomainId() {
		return domainId;
	}
	/**
	 * @return the endTimeAM
	 */
	public Integer getEndTimeAM() {
		return endTimeAM;
	}
	/**
	 * @return the endTimePM
	 */
	public Integer getEndTimePM() {
		return endTimePM;
	}
	/**
	 * @return the id
	 */
	public Long getId() {
		return id;
	}
	/**
	 * @return the lateTimeAM
	 */
	public Integer getLateTimeAM() {
		return lateTimeAM;
	}
	/**
	 * @return the lateTimePM
	 */
	public Integer getLateTimePM() {
		return lateTimePM;
	}
	/**
	 * @return the leaveEarlyTimeAM
	 */
	public Integer getLeaveEarlyTimeAM() {
		return leaveEarlyTimeAM;
	}
	/**
	 * @return the leaveEarlyTimePM
	 */
	public Integer getLeaveEarlyTimePM() {
		return leaveEarlyTimePM;
	}
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	/**
	 * @return the overTimeAM
	 */
	public Integer getOverTimeAM() {
		return overTimeAM;
	}
	/**
	 * @return the overTimePM
	 */
	public Integer getOverTimePM() {
		return overTimePM;
	}

	/**
	 * @return the scopeGroupIds
	 */
	public String getScopeGroupIds() {
		return scopeGroupIds;
	}
	/**
	 * @return the scopeName
	 */
	public String getScopeName() {
		return scopeName;
	}
	/**
	 * @return the scopeOrgIds
	 */
	public String getScopeOrgIds() {
		return scopeOrgIds;
	}
	/**
	 * @return the scopeUserIds
	 */
	public String getScopeUserIds() {
		return scopeUserIds;
	}
	/**
	 * @param absenteeismTimeAM the absenteeismTimeAM to set
	 */
	public void setAbsenteeismTimeAM(Integer absenteeismTimeAM) {
		this.absenteeismTimeAM = absenteeismTimeAM;
	}
	/**
	 * @param absenteeismTimePM the absenteeismTimePM to set
	 */
	public void setAbsenteeismTimePM(Integer absenteeismTimePM) {
		this.absenteeismTimePM = absenteeismTimePM;
	}
	/**
	 * @param beginTimeAM the beginTimeAM to set
	 */
	public void setBeginTimeAM(Integer beginTimeAM) {
		this.beginTimeAM = beginTimeAM;
	}
	/**
	 * @param beginTimePM the beginTimePM to set
	 */
	public void setBeginTimePM(Integer beginTimePM) {
		this.beginTimePM = beginTimePM;
	}
	/**
	 * @param domainId the domainId to set
	 */
	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}
	/**
	 * @param endTimeAM the endTimeAM to set
	 */
	public void setEndTimeAM(Integer endTimeAM) {
		this.endTimeAM = endTimeAM;
	}
	/**
	 * @param endTimePM the endTimePM to set
	 */
	public void setEndTimePM(Integer endTimePM) {
		this.endTimePM = endTimePM;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(Long id) {
		this.id = id;
	}
	/**
	 * @param lateTimeAM the lateTimeAM to set
	 */
	public void setLateTimeAM(Integer lateTimeAM) {
		this.lateTimeAM = lateTimeAM;
	}
	/**
	 * @param lateTimePM the lateTimePM to set
	 */
	public void setLateTimePM(Integer lateTimePM) {
		this.lateTimePM = lateTimePM;
	}
	/**
	 * @param leaveEarlyTimeAM the leaveEarlyTimeAM to set
	 */
	public void setLeaveEarlyTimeAM(Integer leaveEarlyTimeAM) {
		this.leaveEarlyTimeAM = leaveEarlyTimeAM;
	}
	/**
	 * @param leaveEarlyTimePM the leaveEarlyTimePM to set
	 */
	public void setLeaveEarlyTimePM(Integer leaveEarlyTimePM) {
		this.leaveEarlyTimePM = leaveEarlyTimePM;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @param overTimeAM the overTimeAM to set
	 */
	public void setOverTimeAM(Integer overTimeAM) {
		this.overTimeAM = overTimeAM;
	}
	/**
	 * @param overTimePM the overTimePM to set
	 */
	public void setOverTimePM(Integer overTimePM) {
		this.overTimePM = overTimePM;
	}
	/**
	 * @param scopeGroupIds the scopeGroupIds to set
	 */
	public void setScopeGroupIds(String scopeGroupIds) {
		this.scopeGroupIds = scopeGroupIds;
	}
	/**
	 * @param scopeName the scopeName to set
	 */
	public void setScopeName(String scopeName) {
		this.scopeName = scopeName;
	}
	/**
	 * @param scopeOrgIds the scopeOrgIds to set
	 */
	public void setScopeOrgIds(String scopeOrgIds) {
		this.scopeOrgIds = scopeOrgIds;
	}
	/**
	 * @param scopeUserIds the scopeUserIds to set
	 */
	public void setScopeUserIds(String scopeUserIds) {
		this.scopeUserIds = scopeUserIds;
	}
    
    
}
