/*
 * Carries five String values about a field relation from one layer to another as a plain
 * Serializable bean. Each private field has exactly one getter that returns it and one setter that
 * overwrites it, with no validation, defaults or links between fields. All five start null, and a
 * setter stores null or an empty string unchanged.
 */
package com.cytenia.ezoffice.workflow.po;

public class WFWorkFlowFieldRelatePO implements java.io.Serializable {
    private String relateField;
    private String relateSelect;
    private String relateTable;
    private String relateTerm;
    private String relateWhere;

    public String getRelateField() {
        return relateField;
    }

    public void setRelateField(String relateField) {
        this.relateField = relateField;
    }

    public String getRelateSelect() {
        return relateSelect;
    }

    public void setRelateSelect(String relateSelect) {
        this.relateSelect = relateSelect;
    }

    public String getRelateTable() {
        return relateTable;
    }

    public void setRelateTable(String relateTable) {
        this.relateTable = relateTable;
    }

    public String getRelateTerm() {
        return relateTerm;
    }

    public void setRelateTerm(String relateTerm) {
        this.relateTerm = relateTerm;
    }

    public String getRelateWhere() {
        return relateWhere;
    }

    public void setRelateWhere(String relateWhere) {
        this.relateWhere = relateWhere;
    }
}
