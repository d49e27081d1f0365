/*
 * Serializable bean holding one graph report definition. It has identifiers, a name, type codes,
 * the SQL text for its data, x and y names and values, y minimum, maximum and decimal values, an
 * XML string, a system flag, a sort number, and the creating employee and organization. It has no
 * logic beyond getters and setters, so all rules about these values live in the code that fills
 * and reads it.
 */
package com.cytenia.component.graphreport.po;

import java.io.Serializable;

public class GraphReportPO implements Serializable{

	/**
	 * A fixed serialVersionUID keeps serialized instances readable across changes that Java
	 * serialization treats as compatible.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Numeric properties use Long wrappers, so each can be null when unset, and callers that unbox
	 * them must check for null first.
	 */
	private Long id;
	private String name;
	private Long typeId;
	private Long dataType;
	private Long graphType;
	/**
	 * dataSQL is held as plain text; this class neither checks nor runs it.
	 */
	private String dataSQL;
	private String xname;
	private String yname;
	private String xvalue;
	private String yvalue;
	private Long yminValue;
	private Long ymaxValue;
	private Long yvalueDecimals;
	private String dataXML;
	/**
	 * isSys is a Long rather than a boolean, so its meaning depends on the stored number.
	 */
	private Long isSys;
	private Long sortNo;
    /**
     * The creator fields are Strings, while id and typeId are Longs.
     */
    private String createdEmp;
    private String createdOrg;
    
    public String getCreatedEmp() {
		return createdEmp;
	}
	public void setCreatedEmp(String createdEmp) {
		this.createdEmp = createdEmp;
	}
	public String getCreatedOrg() {
		return createdOrg;
	}
	public void setCreatedOrg(String createdOrg) {
		this.createdOrg = createdOrg;
	}

	/**
	 * @return the id
	 */
	public Long getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(Long id) {
		this.id = id;
	}
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @return the typeId
	 */
	public Long getTypeId() {
		return typeId;
	}
	/**
	 * @param typeId the typeId to set
	 */
	public void setTypeId(Long typeId) {
		this.typeId = typeId;
	}
	/**
	 * @return the dataType
	 */
	public Long getDataType() {
		return dataType;
	}
	/**
	 * @param dataType the dataType to set
	 */
	public void setDataType(Long dataType) {
		this.dataType = dataType;
	}
	/**
	 * @return the graphType
	 */
	public Long getGraphType() {
		return graphType;
	}
	/**
	 * @param graphType the graphType to set
	 */
	public void setGraphType(Long graphType) {
		this.graphType = graphType;
	}
	/**
	 * @return the dataSQL
	 */
	public String getDataSQL() {
		return dataSQL;
	}
	/**
	 * @param dataSQL the dataSQL to set
	 */
	public void setDataSQL(String dataSQL) {
		this.dataSQL = dataSQL;
	}
	/**
	 * @return the xname
	 */
	public String getXname() {
		return xname;
	}
	/**
	 * @param xname the xname to set
	 */
	public void setXname(String xname) {
		this.xname = xname;
	}
	/**
	 * @return the yname
	 */
	public String getYname() {
		return yname;
	}
	/**
	 * @param yname the yname to set
	 */
	public void setYname(String yname) {
		this.yname = yname;
	}
	/**
	 * @return the xvalue
	 */
	public String getXvalue() {
		return xvalue;
	}
	/**
	 * @param xvalue the xvalue to set
	 */
	public void setXvalue(String xvalue) {
		this.xvalue = xvalue;
	}
	/**
	 * @return the yvalue
	 */
	public String getYvalue() {
		return yvalue;
	}
	/**
	 * @param yvalue the yvalue to set
	 */
	public void setYvalue(String yvalue) {
		this.yvalue = yvalue;
	}
	/**
	 * @return the dataXML
	 */
	public String getDataXML() {
		return dataXML;
	}
	/**
	 * @param dataXML the dataXML to set
	 */
	public void setDataXML(String dataXML) {
		this.dataXML = dataXML;
	}
	public Long getSortNo() {
		return sortNo;
	}
	public void setSortNo(Long sortNo) {
		this.sortNo = sortNo;
	}
	public Long getIsSys() {
		return isSys;
	}
	public void setIsSys(Long isSys) {
		this.isSys = isSys;
	}
	public Long getYminValue() {
		return yminValue;
	}
	public void setYminValue(Long yminValue) {
		this.yminValue = yminValue;
	}
	public Long getYmaxValue() {
		return ymaxValue;
	}
	public void setYmaxValue(Long ymaxValue) {
		this.ymaxValue = ymaxValue;
	}
	public Long getYvalueDecimals() {
		return yvalueDecimals;
	}
	public void setYvalueDecimals(Long yvalueDecimals) {
		this.yvalueDecimals = yvalueDecimals;
	}
	

}
