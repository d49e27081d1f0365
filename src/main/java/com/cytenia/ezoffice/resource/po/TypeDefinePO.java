package com.cytenia.ezoffice.resource.po;

import java.io.Serializable;

/**
 * Unlike SupplyUnitPO, the domain ID here is a Long, not a String.
 */
public class TypeDefinePO implements Serializable {

	private Long id;// 自增长ID

	private Long domainID;// 域ID

	private String typeDefineMode;// 类型编码

	private String typeDefineName;// 类型名称

	/**
	 * @return 域ID
	 */
	public Long getDomainID() {
		// Because of the capitalised "ID", the bean property name is "domainID", and mappings must
		// use that spelling.
		return domainID;
	}

	/**
	 * @return 自增长ID
	 */
	public Long getId() {
		return id;
	}

	/**
	 * @return 类型编码
	 */
	public String getTypeDefineMode() {
		return typeDefineMode;
	}

	/**
	 * @return 类型名称
	 */
	public String getTypeDefineName() {
		return typeDefineName;
	}

	/**
	 * @param domainID 域ID
	 */
	public void setDomainID(Long domainID) {
		this.domainID = domainID;
	}

	/**
	 * @param id 自增长ID
	 */
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * @param typeDefineMode 类型编码
	 */
	public void setTypeDefineMode(String typeDefineMode) {
		this.typeDefineMode = typeDefineMode;
	}

	/**
	 * @param typeDefineName 类型名称
	 */
	public void setTypeDefineName(String typeDefineName) {
		this.typeDefineName = typeDefineName;
	}
}
