/*
 * Holds one relation object's id, name, type and DomainId. Each is read and written through a
 * plain getter and setter with no checks, so every field may be null until set. ObjectID matches
 * the field of the same name in RelationModulePO.
 */
package com.cytenia.ezoffice.relation.po;

import java.io.Serializable;

public class RelationObjectPO implements Serializable {
	
	 /**
	  * domainid
	  */
	 private Long DomainId;
	
	 /**
	  * 关联对象id
	  */
	private Long ObjectID;	
	
	/**
	 * 关联对象名字
	 */
	private String ObjectName;
	
	/**
	 * 关联对象类型
	 */
	private String ObjectType;

	
	public Long getDomainId() {
		return DomainId;
	}
	public Long getObjectID() {
		return ObjectID;
	}
	public String getObjectName() {
		return ObjectName;
	}
	public String getObjectType() {
		return ObjectType;
	}
	public void setDomainId(Long DomainId) {
		this.DomainId = DomainId;
	}
	public void setObjectID(Long ObjectID) {
		this.ObjectID = ObjectID;
	}
	public void setObjectName(String ObjectName) {
		this.ObjectName = ObjectName;
	}
	public void setObjectType(String ObjectType) {
		this.ObjectType = ObjectType;
	}

	
}
