/*
 * Holds one limit record as a plain bean with unchecked getters and setters; every property is
 * null until set. A limit ties to two table and field pairs, its own tablePO and fieldPO plus
 * pryTablePO and fryFieldPO. All four are held by reference and shared with any other holder. No
 * code here checks that fieldPO belongs to tablePO or that fryFieldPO belongs to pryTablePO.
 */
package com.cytenia.ezoffice.customdb.customdb.po;

import java.io.Serializable;
import java.util.Date;

public class LimitPO implements Serializable {
	private Long limitId;  //限制ID
	private String limitName;  //限制名称
	private String limitDes; //限制说明
	private TablePO tablePO;  //所属表
	private FieldPO fieldPO; //所属字段
	private String limitGroup;  //限制组
	/**
	 * An Integer whose values are not interpreted here; null and 0 stay distinct.
	 */
	private Integer limitType; //限制类型
	private TablePO pryTablePO; //外联操作的从表
	private FieldPO fryFieldPO; //外联操作的字段
	private String limitOwner;  //限制创建人
	private Date limitDate; //限制创建时间
	/**
	 * Set separately from tablePO's domainId; nothing here keeps them equal.
	 */
	private Long domainId;  //域 id
	public Long getDomainId() {
		return domainId;
	}
	public FieldPO getFieldPO() {
		return fieldPO;
	}
	public FieldPO getFryFieldPO() {
		return fryFieldPO;
	}
	/**
	 * Returns the stored Date itself, not a copy, so edits through it change this limit.
	 */
	public Date getLimitDate() {
		return limitDate;
	}
	public String getLimitDes() {
		return limitDes;
	}
	public String getLimitGroup() {
		return limitGroup;
	}
	public Long getLimitId() {
		return limitId;
	}
	public String getLimitName() {
		return limitName;
	}
	public String getLimitOwner() {
		return limitOwner;
	}
	public Integer getLimitType() {
		return limitType;
	}
	public TablePO getPryTablePO() {
		return pryTablePO;
	}
	public TablePO getTablePO() {
		return tablePO;
	}
	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}
	public void setFieldPO(FieldPO fieldPO) {
		this.fieldPO = fieldPO;
	}
	public void setFryFieldPO(FieldPO fryFieldPO) {
		this.fryFieldPO = fryFieldPO;
	}
	public void setLimitDate(Date limitDate) {
		this.limitDate = limitDate;
	}
	public void setLimitDes(String limitDes) {
		this.limitDes = limitDes;
	}
	public void setLimitGroup(String limitGroup) {
		this.limitGroup = limitGroup;
	}
	public void setLimitId(Long limitId) {
		this.limitId = limitId;
	}
	public void setLimitName(String limitName) {
		this.limitName = limitName;
	}
	public void setLimitOwner(String limitOwner) {
		this.limitOwner = limitOwner;
	}
	public void setLimitType(Integer limitType) {
		this.limitType = limitType;
	}
	public void setPryTablePO(TablePO pryTablePO) {
		this.pryTablePO = pryTablePO;
	}
	public void setTablePO(TablePO tablePO) {
		this.tablePO = tablePO;
	}
}
