/*
 * Records that one form record in one module is linked to another record in another module,
 * together with the user and org that set up the link. The moduleId and recordId pair names one
 * side, and the rModuleId and rRecordId pair names the other. Fields are only copied in and out,
 * with no checks on either side.
 */
package com.cytenia.ezoffice.bpm.po;

import java.io.Serializable;

/**
 * 工作流关联工作流
 *
 */
public class BPMRelationProcessPO implements Serializable{
    private Long relationId;//关系ID
    private int moduleId;//设置关联关系的工作流模块ID
    private Long recordId;//工作流对应表单记录ID
    /**
     * The accessors for the r fields are spelled getrModuleId and setrModuleId, with a lower-case
     * r, so callers must use that exact spelling; both module ids are ints that read 0 until set.
     */
    private int rModuleId;//模块ID
    private Long rRecordId;//表单记录ID
    private Long createUserId;//设置关联的用户
    private Long createOrgId;//设置关联的用户所在组织
    
	public Long getRelationId() {
		return relationId;
	}
	public void setRelationId(Long relationId) {
		this.relationId = relationId;
	}
	public int getModuleId() {
		return moduleId;
	}
	public void setModuleId(int moduleId) {
		this.moduleId = moduleId;
	}
	public Long getRecordId() {
		return recordId;
	}
	public void setRecordId(Long recordId) {
		this.recordId = recordId;
	}
	public int getrModuleId() {
		return rModuleId;
	}
	public void setrModuleId(int rModuleId) {
		this.rModuleId = rModuleId;
	}
	public Long getrRecordId() {
		return rRecordId;
	}
	public void setrRecordId(Long rRecordId) {
		this.rRecordId = rRecordId;
	}
	public Long getCreateUserId() {
		return createUserId;
	}
	public void setCreateUserId(Long createUserId) {
		this.createUserId = createUserId;
	}
	public Long getCreateOrgId() {
		return createOrgId;
	}
	public void setCreateOrgId(Long createOrgId) {
		this.createOrgId = createOrgId;
	}
}
