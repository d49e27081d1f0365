/*
 * Serializable link record placing one FieldPO within one FormTablePO, with its own id and a
 * sortNo for ordering; its accessors only read or assign the fields.
 */
package com.cytenia.ezoffice.ezform.po;

import com.cytenia.ezoffice.customdb.customdb.po.FieldPO;

import java.io.Serializable;

public class FormFieldPO implements Serializable {

    /**
     * The setters store the given FieldPO and FormTablePO references as they are, so the caller's
     * objects are shared, not copied.
     */
    private FieldPO fieldPO;

    private FormTablePO formTablePO;

    private Long id;

    private Integer sortNo;

    public FieldPO getFieldPO() {
        return fieldPO;
    }

    public FormTablePO getFormTablePO() {
        return formTablePO;
    }

    public Long getId() {
        return id;
    }

    public Integer getSortNo() {
        return sortNo;
    }

    public void setFieldPO(FieldPO fieldPO) {
        this.fieldPO = fieldPO;
    }

    public void setFormTablePO(FormTablePO formTablePO) {
        this.formTablePO = formTablePO;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setSortNo(Integer sortNo) {
        this.sortNo = sortNo;
    }
}
