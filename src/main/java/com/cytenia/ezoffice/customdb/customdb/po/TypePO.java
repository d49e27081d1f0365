/*
 * Holds one field type, referenced from FieldPO.typePO, as a four-property bean whose getters and
 * setters store and return values unchanged; every property is null until set.
 */
package com.cytenia.ezoffice.customdb.customdb.po;

import java.io.Serializable;

public class TypePO implements Serializable {
	/*字段类型PO
	* 
	*/
	private Long typeId;
	/**
	 * typeName, typeDes and typeDesName are free text with no format checks here.
	 */
	private String typeName;
	private String typeDes;
	private String typeDesName;
	
	public String getTypeDes() {
		return typeDes;
	}
	public String getTypeDesName() {
		return typeDesName;
	}
	public Long getTypeId() {
		return typeId;
	}
	public String getTypeName() {
		return typeName;
	}
	public void setTypeDes(String typeDes) {
		this.typeDes = typeDes;
	}
	public void setTypeDesName(String typeDesName) {
		this.typeDesName = typeDesName;
	}
	public void setTypeId(Long typeId) {
		this.typeId = typeId;
	}
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	} 
	
	
}
