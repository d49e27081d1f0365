package com.cytenia.ezoffice.namecard.po;

import java.io.Serializable;

/**
 * 名片通讯录字段长度实体bean
 */
public class CardEmpInfoFieldLengthPO implements Serializable{

	/**
	 * id
	 */
	private Long id;
	
	/**
	 * 所属域
	 */
	private String domainId;
	
	/**
	 * 字段名称
	 */
	private String fieldName;
	
	/**
	 * 字段长度
	 */
	private String fieldLength;
	
	/**
	 * @return the domainId
	 */
	public String getDomainId() {
		// domainId is a String here, while CardEmpInfoFieldPO holds it as a Long, so matching the
		// two by domain needs a conversion.
		return domainId;
	}

	/**
	 * @return the fieldLength
	 */
	public String getFieldLength() {
		// The length is kept as text, not a number. A caller must parse it and handle a null or
		// non-numeric value itself.
		return fieldLength;
	}

	/**
	 * @return the fieldName
	 */
	public String getFieldName() {
		return fieldName;
	}

	/**
	 * @return the id
	 */
	public Long getId() {
		return id;
	}

	/**
	 * @param domainId the domainId to set
	 */
	public void setDomainId(String domainId) {
		this.domainId = domainId;
	}

	/**
	 * @param fieldLength the fieldLength to set
	 */
	public void setFieldLength(String fieldLength) {
		this.fieldLength = fieldLength;
	}

	/**
	 * @param fieldName the fieldName to set
	 */
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(Long id) {
		this.id = id;
	}

}
