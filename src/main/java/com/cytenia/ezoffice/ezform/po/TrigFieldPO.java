/*
 * Serializable record for one field tied to a TrigPO, keeping its field name, table name, full
 * name, a form field string, a paramSetFlag, an id and a sortNo. Each accessor only reads or
 * assigns a field, so no name here is derived from another.
 */
package com.cytenia.ezoffice.ezform.po;

import java.io.Serializable;

public class TrigFieldPO implements Serializable {
    private String fieldName;

    private String formField;

    /**
     * fullName is stored on its own; setFieldName and setTableName do not update it, so it can
     * drift from them unless all are set together.
     */
    private String fullName;

    private Long id;

    private String paramSetFlag;

    private Integer sortNo;

    private String tableName;

    /**
     * Setting trigPO does not add this object to that TrigPO's fieldSet.
     */
    private TrigPO trigPO;

    public String getFieldName() {
        return fieldName;
    }

    public String getFormField() {
        return formField;
    }

    public String getFullName() {
        return fullName;
    }

    public Long getId() {
        return id;
    }

    public String getParamSetFlag() {
        return paramSetFlag;
    }

    public Integer getSortNo() {
        return sortNo;
    }

    public String getTableName() {
        return tableName;
    }

    public TrigPO getTrigPO() {
        return trigPO;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public void setFormField(String formField) {
        this.formField = formField;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setParamSetFlag(String paramSetFlag) {
        this.paramSetFlag = paramSetFlag;
    }

    public void setSortNo(Integer sortNo) {
        this.sortNo = sortNo;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public void setTrigPO(TrigPO trigPO) {
        this.trigPO = trigPO;
    }
}
