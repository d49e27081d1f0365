/*
 * Holds one relation entry: a ModuleType string, a ModuleID with its ModuleSubID, an ObjectID and
 * a DomainId. Each is set and read through plain accessors with no checks, so any field may be
 * null. The ObjectID field has the same name and type as the one in RelationObjectPO, which also
 * carries that object's name and type.
 */
package com.cytenia.ezoffice.relation.po;

import java.io.Serializable;

public class RelationModulePO implements Serializable {
	
	 /**
	  * domainid
	  */
	 private Long DomainId;
	
	 /**
	  * 关联模块id
	  */
	private Long ModuleID;	
	
	/**
	 * 关联模块子id
	 */
	private Long ModuleSubID;
	
	/**
	 * 关联模块类型
	 */
	private String ModuleType;
	
	/**
	 * 关联对象ID
	 */
	private Long ObjectID;
	
	
	
	public Long getDomainId() {
		return DomainId;
	}
	public Long getModuleID() {
		return ModuleID;
	}
	public Long getModuleSubID() {
		return ModuleSubID;
	}
	public String getModuleType() {
		return ModuleType;
	}
	public Long getObjectID() {
		return ObjectID;
	}
	public void setDomainId(Long DomainId) {
		this.DomainId = DomainId;
	}
	public void setModuleID(Long ModuleID) {
		this.ModuleID = ModuleID;
	}
	public void setModuleSubID(Long ModuleSubID) {
		this.ModuleSubID = ModuleSubID;
	}
	public void setModuleType(String ModuleType) {
		this.ModuleType = ModuleType;
	}
	public void setObjectID(Long ObjectID) {
		this.ObjectID = ObjectID;
	}
	
}
