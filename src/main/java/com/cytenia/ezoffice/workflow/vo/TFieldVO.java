/*
 * Holds one field's description as Serializable bean properties (names, type, length, default and
 * value, as text or int), each with a plain getter and setter.
 */
package com.cytenia.ezoffice.workflow.vo;

public class TFieldVO implements java.io.Serializable {
    private String fieldDefault;
    private String fieldDesName;
    private int fieldId;
    /**
     * fieldLen is only stored. No setter trims or checks fieldValue or fieldDefault against it, so
     * a longer value is kept as given.
     */
    private int fieldLen;
    private String fieldName;
    /**
     * fieldNull and fieldShow are ints, not booleans, and are never checked, so any int may be
     * stored; a never-set instance reads 0 for both.
     */
    private int fieldNull;
    private int fieldShow;
    /**
     * fieldType is free text, and the bean does not tie it to the form of fieldValue or
     * fieldDefault.
     */
    private String fieldType;
    private String fieldValue;

    public String getFieldDefault() {
        return fieldDefault;
    }

    public void setFieldDefault(String fieldDefault) {
        this.fieldDefault = fieldDefault;
    }

    public String getFieldDesName() {
        return fieldDesName;
    }

    public void setFieldDesName(String fieldDesName) {
        this.fieldDesName = fieldDesName;
    }

    public int getFieldId() {
        return fieldId;
    }

    public void setFieldId(int fieldId) {
        this.fieldId = fieldId;
    }

    public int getFieldLen() {
        return fieldLen;
    }

    public void setFieldLen(int fieldLen) {
        this.fieldLen = fieldLen;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public int getFieldNull() {
        return fieldNull;
    }

    public void setFieldNull(int fieldNull) {
        this.fieldNull = fieldNull;
    }

    public int getFieldShow() {
        return fieldShow;
    }

    public void setFieldShow(int fieldShow) {
        this.fieldShow = fieldShow;
    }

    public String getFieldType() {
        return fieldType;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }
}
