/*
 * Holds one leader-role record that annual and quarterly plans point to, as a plain serializable
 * bean whose values pass through getters and setters unchecked. The seven-argument constructor
 * fills every field except roleId, and the empty one fills none, so roleId is always set
 * separately through setRoleId. DeptPlanPO and PlanTaskPO each carry one of these as their
 * userRole.
 */
package com.cytenia.ezoffice.assessment.po;

import java.io.Serializable;
import java.util.Date;

/**
 * 该对象主要用于年度和季度计划中，主责领导的信息
 */
public class AssUserRolePO implements Serializable{
	/**
	 * 主键
	 */
	private Long roleId;

	/**
	 * 板块类型
	 */
	private Long setId;

	/**
	 * 对应的主责领导的岗位，逗号分割
	 */
	private String roleName;

	/**
	 * 《删除标记》有效:1  无效:0 废弃:-1
	 */
	private Long validFlag;

	/**
	 * 《创建时间》
	 */
	private Date createdate;

	/**
	 * 《对应主责领导》
	 */
	private String leaderIds;

	/**
	 * 《排序号》决定在界面的排序
	 */
	private Long orderCode;

	/**
	 * 主责领导姓名
	 */
	private String leaderNames;

	/**
	 * 
	 * 构造函数
	 * 
	 */
	public AssUserRolePO(Long setId, String roleName, String leaderIds,String leaderNames, Long orderCode, Long validFlag, Date createdate) {
		// roleId is not a parameter, so an object built here keeps a null roleId until setRoleId
		// is called.
		super();
		this.setId = setId;
		this.roleName = roleName;
		this.leaderIds = leaderIds;
		this.leaderNames = leaderNames;
		this.orderCode = orderCode;
		this.validFlag = validFlag;
		this.createdate = createdate;
	}

	/**
	 * 
	 * 构造函数
	 * 
	 */
	public AssUserRolePO() {
		// No field has an initializer, so every property, validFlag and orderCode included, starts
		// as null.
		super();
	}
	
	public Date getCreatedate() {
		return createdate;
	}

	public String getLeaderIds() {
		return leaderIds;
	}
	/**
	 * leaderNames is stored apart from leaderIds, and setting one leaves the other untouched, so
	 * callers keep the two lists matched themselves.
	 */
	public String getLeaderNames(){
		return leaderNames;
	}

	public Long getOrderCode() {
		return orderCode;
	}

	public Long getRoleId() {
		return roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public Long getSetId() {
		return setId;
	}

	public Long getValidFlag() {
		return validFlag;
	}

	public void setCreatedate(Date createdate) {
		this.createdate = createdate;
	}

	public void setLeaderIds(String leaderIds) {
		this.leaderIds = leaderIds;
	}
	public void setLeaderNames(String leaderNames) {
		this.leaderNames = leaderNames;
	}

	public void setOrderCode(Long orderCode) {
		this.orderCode = orderCode;
	}

	public void setRoleId(Long roleId) {
		this.roleId = roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setSetId(Long setId) {
		this.setId = setId;
	}

	public void setValidFlag(Long validFlag) {
		this.validFlag = validFlag;
	}
}
