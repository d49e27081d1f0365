/*
 * Holds one table definition as a mutable bean with plain getters and setters, no checks, and each
 * property null until set. A table links to its ModelPO by reference. FieldPO and LimitPO in turn
 * reference the table, so one TablePO instance is shared by the fields and limits that point to
 * it. Visibility is recorded as four separate strings, one of names and three of user, department
 * and group ids, whose format is not parsed here.
 */
package com.cytenia.ezoffice.customdb.customdb.po;

import java.io.Serializable;
import java.util.Date;

public class TablePO implements Serializable {
	/**
	 * 表主键Id
	 */
	private Long tableId;
	private String tableCode;  //表标识
	private String tableName; //表名称
	private String tableDesName;  //表名称备注
	private ModelPO modelPO;  //对应模型
	private String tableFilePath; //文件路径
	/**
	 * Stored as a String, unlike createUserId which is a Long, so comparing the two needs a
	 * conversion by the caller.
	 */
	private String tableManId; // 管理员ID
	private String tableMan; // 管理员
	/**
	 * An Integer, so an unset right is null, not 0; callers unboxing it must handle null.
	 */
	private Integer tableRight; //表权限
	private String tableOwner;  //表创建人
	private Date tableDate; //表创建时间
	private Long domainId;  //域id
	/**
	 * Kept as one string; any splitting into several field names happens outside this class.
	 */
	private String tableTotField; //参与合计统计的字段名称
	private Long createUserId; //创建用户Id
	private Long createOrgId; //创建用户部门id
	private String sysAttr;
	/**
	 * The four scope strings are set one at a time, and nothing keeps scopeNames in step with the
	 * id lists.
	 */
	private String scopeNames;//可视范围名称
	private String scopeUserIds;//可视范围人员ID
	private String scopeOrgIds;//可视范围部门ID
	private String scopeGroupIds;//可视范围用户组ID
	/**
	 * Set separately from the model's own wfModuleId; no code here copies one into the other.
	 */
	private Long wfModuleId;//流程模块ID
	
	public String getTableManId() {
		return tableManId;
	}
	public String getScopeGroupIds() {
		return scopeGroupIds;
	}
	public String getScopeNames() {
		return scopeNames;
	}
	public String getScopeUserIds() {
		return scopeUserIds;
	}
	public String getScopeOrgIds() {
		return scopeOrgIds;
	}
	public String getTableTotField() {
		return tableTotField;
	}
	public String getTableMan() {
		return tableMan;
	}
	public String getTableOwner() {
		return tableOwner;
	}
	public ModelPO getModelPO() {
		return modelPO;
	}
	public String getTableName() {
		return tableName;
	}
	public String getTableCode() {
		return tableCode;
	}
	public Long getDomainId() {
		return domainId;
	}
	public Long getTableId() {
		return tableId;
	}
	public Long getCreateOrgId() {
		return createOrgId;
	}
	public String getTableDesName() {
		return tableDesName;
	}
	public String getTableFilePath() {
		return tableFilePath;
	}
	/**
	 * Returns the stored Date itself, so edits through it change this table's creation time.
	 */
	public Date getTableDate() {
		return tableDate;
	}
	public Integer getTableRight() {
		return tableRight;
	}
	public Long getCreateUserId() {
		return createUserId;
	}
	public void setSysAttr(String sysAttr) {
		this.sysAttr = sysAttr;
	}
	public void setTableManId(String tableManId) {
		this.tableManId = tableManId;
	}
	public void setScopeGroupIds(String scopeGroupIds) {
		this.scopeGroupIds = scopeGroupIds;
	}
	public void setScopeNames(String scopeNames) {
		this.scopeNames = scopeNames;
	}
	public void setScopeUserIds(String scopeUserIds) {
		this.scopeUserIds = scopeUserIds;
	}
	public void setScopeOrgIds(String scopeOrgIds) {
		this.scopeOrgIds = scopeOrgIds;
	}
	public void setTableTotField(String tableTotField) {
		this.tableTotField = tableTotField;
	}
	public void setTableMan(String tableMan) {
		this.tableMan = tableMan;
	}
	public void setTableOwner(String tableOwner) {
		this.tableOwner = tableOwner;
	}
	/**
	 * Stores the given reference, null included, so the table shares that ModelPO with any other
	 * holder.
	 */
	public void setModelPO(ModelPO modelPO) {
		this.modelPO = modelPO;
	}
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
	public void setTableCode(String tableCode) {
		this.tableCode = tableCode;
	}
	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}
	public void setTableId(Long tableId) {
		this.tableId = tableId;
	}
	public void setCreateOrgId(Long createOrgId) {
		this.createOrgId = createOrgId;
	}
	public void setTableDesName(String tableDesName) {
		this.tableDesName = tableDesName;
	}
	public void setTableFilePath(String tableFilePath) {
		this.tableFilePath = tableFilePath;
	}
	public void setTableDate(Date tableDate) {
		this.tableDate = tableDate;
	}
	public void setTableRight(Integer tableRight) {
		this.tableRight = tableRight;
	}
	public void setCreateUserId(Long createUserId) {
		this.createUserId = createUserId;
	}
	public String getSysAttr() {
		return sysAttr;
	}
	public Long getWfModuleId() {
		return wfModuleId;
	}
	public void setWfModuleId(Long wfModuleId) {
		this.wfModuleId = wfModuleId;
	}
	
}
