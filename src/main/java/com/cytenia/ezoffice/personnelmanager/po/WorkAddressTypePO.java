/*
 * Holds one contact-address type record, together with its creator and owning organisation, as a
 * serializable bean whose getters and setters pass values through unchanged.
 */
package com.cytenia.ezoffice.personnelmanager.po;

import java.io.Serializable;

/**
 * 联系地址类型实体类
 *
 */
public class WorkAddressTypePO implements Serializable {
	private Long type_id;//类型id
	private String typeName;//名称
	/**
	 * A nullable Long; nothing here orders records by it, so any sorting is left to the caller.
	 */
	private Long ordercode;//排序号
	private String createName;//创建人名称
	private Long createID;//创建人id
	private String creatOrgName;//所属机构名称
	private Long createOrgId;//所属机构id
	public Long getType_id() {
		return type_id;
	}
	public void setType_id(Long type_id) {
		this.type_id = type_id;
	}
	public String getTypeName() {
		return typeName;
	}
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	public Long getOrdercode() {
		return ordercode;
	}
	public void setOrdercode(Long ordercode) {
		this.ordercode = ordercode;
	}
	public String getCreateName() {
		return createName;
	}
	public void setCreateName(String createName) {
		this.createName = createName;
	}
	public Long getCreateID() {
		return createID;
	}
	public void setCreateID(Long createID) {
		this.createID = createID;
	}
	public String getCreatOrgName() {
		return creatOrgName;
	}
	public void setCreatOrgName(String creatOrgName) {
		this.creatOrgName = creatOrgName;
	}
	public Long getCreateOrgId() {
		return createOrgId;
	}
	public void setCreateOrgId(Long createOrgId) {
		this.createOrgId = createOrgId;
	}
	
}
