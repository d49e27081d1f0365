/*
 * Holds one field definition read from the database as a mutable bean: each private property has a
 * plain getter and setter with no checks, conversion or defaults, so every property is null until
 * it is set. A field points at its owning TablePO, its TypePO and its ShowPO by reference, and the
 * setters keep the given objects without copying them, so a change made through getTablePO() is
 * seen by every holder of that table. The three referenced classes and Date all implement
 * Serializable, so serializing a FieldPO carries the whole linked graph, including the table's
 * ModelPO.
 */
package com.cytenia.ezoffice.customdb.customdb.po;

import java.io.Serializable;
import java.util.Date;

/**
 * 功能描述：实体类 用于存放从数据库中读取出来的数据信息
 * 
 */
public class FieldPO implements Serializable {
	/**
	 * 字段ID
	 */
	private Long fieldId;
	private String fieldCode; //字段标识
	private String fieldName; //字段名称
	private String fieldDesName; //备注
	/**
	 * Held by reference, so the same TablePO instance can back many FieldPO and LimitPO objects at
	 * once.
	 */
	private TablePO tablePO;//所属表
	private TypePO typePO;//字段类型
	/**
	 * The Integer properties from here down are wrapper types, so an unset value is null rather
	 * than 0, and a caller unboxing one into an int gets a NullPointerException when nothing was
	 * set.
	 */
	private Integer fieldLen; //字段长度
	private Integer fieldRef; //引用深度
	private Integer fieldIndex; //默认排序
	private Integer fieldNull;//是否为空
	private Integer fieldSort; //字段排序号
	private Integer fieldOnly; //是否唯一
	private String fieldDefault;  //默认值
	private Integer fieldUpdata; //是否可修改
	private String fieldDes; //说明
	private Integer fieldList; //是否为列表
	private String fieldWidth;  //展示宽度
	private ShowPO showPO; //展现方式
	private String fieldValue;//字段关联
	private Integer fieldLimit;  //是否限定
	private String fieldOwner;   // 创建人
	private Date fieldDate;  // 创建时间
	/**
	 * Set on its own; nothing here derives it from the owning table's domainId or checks that the
	 * two match.
	 */
	private Long domainId;  //域id
	private Integer fieldHide; //是否隐藏
	private Integer fieldSequence; //字段显示顺序
	private Integer fieldQuery; //是否可查询
	private Long fieldCodeValue; //字段代码值
	/**
	 * Kept apart from tablePO.getModelPO(); no code in this class keeps the two model references
	 * in step.
	 */
	private Long modelId;
	private String sysAttr;
	/**
	 * The string properties from here to fieldDecnum are kept as raw text; this class applies no
	 * format, so fieldPercent and fieldDecnum are not checked as numbers.
	 */
	private String fieldPercent;
	private String fieldInType;
	private String fieldDs;
	/**
	 * Held as plain text only; nothing in this class runs or validates it.
	 */
	private String fieldSql;
	private String fieldDefSetting;
	private String fieldDecnum;
	
	public Integer getFieldIndex() {
		return fieldIndex;
	}
	public String getFieldDs() {
		return fieldDs;
	}
	public Long getFieldId() {
		return fieldId;
	}
	public String getFieldOwner() {
		return fieldOwner;
	}
	public Integer getFieldList() {
		return fieldList;
	}
	public String getFieldPercent() {
		return fieldPercent;
	}
	public Integer getFieldLimit() {
		return fieldLimit;
	}
	public Integer getFieldOnly() {
		return fieldOnly;
	}
	public String getFieldName() {
		return fieldName;
	}
	public String getFieldWidth() {
		return fieldWidth;
	}
	public Integer getFieldRef() {
		return fieldRef;
	}
	public Long getDomainId() {
		return domainId;
	}
	public String getFieldDefault() {
		return fieldDefault;
	}
	public String getFieldInType() {
		return fieldInType;
	}
	public Integer getFieldQuery() {
		return fieldQuery;
	}
	public Long getFieldCodeValue() {
		return fieldCodeValue;
	}
	public String getFieldCode() {
		return fieldCode;
	}
	public ShowPO getShowPO() {
		return showPO;
	}
	public String getFieldSql() {
		return fieldSql;
	}
	/**
	 * Returns the stored Date object itself, so changing it through the returned reference also
	 * changes this field's creation time.
	 */
	public Date getFieldDate() {
		return fieldDate;
	}
	public String getFieldDefSetting() {
		return fieldDefSetting;
	}
	public Long getModelId() {
		return modelId;
	}
 
	public Integer getFieldSort() {
		return fieldSort;
	}
	public Integer getFieldUpdata() {
		return fieldUpdata;
	}
	public TypePO getTypePO() {
		return typePO;
	}
	public TablePO getTablePO() {
		return tablePO;
	}
	public String getFieldValue() {
		return fieldValue;
	}
	public String getFieldDesName() {
		return fieldDesName;
	}
	public String getFieldDes() {
		return fieldDes;
	}
	public Integer getFieldHide() {
		return fieldHide;
	}
	public Integer getFieldLen() {
		return fieldLen;
	}
	public Integer getFieldSequence() {
		return fieldSequence;
	}
	public Integer getFieldNull() {
		return fieldNull;
	}
	public void setSysAttr(String sysAttr) {
		this.sysAttr = sysAttr;
	}
	public void setFieldIndex(Integer fieldIndex) {
		this.fieldIndex = fieldIndex;
	}
	public void setFieldDs(String fieldDs) {
		this.fieldDs = fieldDs;
	}
	public void setFieldId(Long fieldId) {
		this.fieldId = fieldId;
	}
	public void setFieldOwner(String fieldOwner) {
		this.fieldOwner = fieldOwner;
	}
	public void setFieldList(Integer fieldList) {
		this.fieldList = fieldList;
	}
	public void setFieldPercent(String fieldPercent) {
		this.fieldPercent = fieldPercent;
	}
	public void setFieldLimit(Integer fieldLimit) {
		this.fieldLimit = fieldLimit;
	}
	public void setFieldOnly(Integer fieldOnly) {
		this.fieldOnly = fieldOnly;
	}
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}
	public void setFieldWidth(String fieldWidth) {
		this.fieldWidth = fieldWidth;
	}
	public void setFieldRef(Integer fieldRef) {
		this.fieldRef = fieldRef;
	}
	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}
	public void setFieldDefault(String fieldDefault) {
		this.fieldDefault = fieldDefault;
	}
	public void setFieldInType(String fieldInType) {
		this.fieldInType = fieldInType;
	}
	public void setFieldQuery(Integer fieldQuery) {
		this.fieldQuery = fieldQuery;
	}
	public void setFieldCodeValue(Long fieldCodeValue) {
		this.fieldCodeValue = fieldCodeValue;
	}
	public void setFieldCode(String fieldCode) {
		this.fieldCode = fieldCode;
	}
	public void setShowPO(ShowPO showPO) {
		this.showPO = showPO;
	}
	public void setFieldSql(String fieldSql) {
		this.fieldSql = fieldSql;
	}
	/**
	 * Keeps the caller's Date instance, so later changes the caller makes to that Date also show
	 * here.
	 */
	public void setFieldDate(Date fieldDate) {
		this.fieldDate = fieldDate;
	}
	public void setFieldDefSetting(String fieldDefSetting) {
		this.fieldDefSetting = fieldDefSetting;
	}
	public void setModelId(Long modelId) {
		this.modelId = modelId;
	}
	
	public void setFieldSort(Integer fieldSort) {
		this.fieldSort = fieldSort;
	}
	public void setFieldUpdata(Integer fieldUpdata) {
		this.fieldUpdata = fieldUpdata;
	}
	public void setTypePO(TypePO typePO) {
		this.typePO = typePO;
	}
	/**
	 * Accepts null, which leaves the field with no owning table; nothing here rejects it.
	 */
	public void setTablePO(TablePO tablePO) {
		this.tablePO = tablePO;
	}
	public void setFieldValue(String fieldValue) {
		this.fieldValue = fieldValue;
	}
	public void setFieldDesName(String fieldDesName) {
		this.fieldDesName = fieldDesName;
	}
	public void setFieldDes(String fieldDes) {
		this.fieldDes = fieldDes;
	}
	public void setFieldHide(Integer fieldHide) {
		this.fieldHide = fieldHide;
	}
	public void setFieldLen(Integer fieldLen) {
		this.fieldLen = fieldLen;
	}
	public void setFieldSequence(Integer fieldSequence) {
		this.fieldSequence = fieldSequence;
	}
	public void setFieldNull(Integer fieldNull) {
		this.fieldNull = fieldNull;
	}
	public String getSysAttr() {
		return sysAttr;
	}
	/**
	 * Returns the text exactly as set, possibly null.
	 */
	public String getFieldDecnum() {
		return fieldDecnum;
	}
	public void setFieldDecnum(String fieldDecnum) {
		this.fieldDecnum = fieldDecnum;
	}
}
