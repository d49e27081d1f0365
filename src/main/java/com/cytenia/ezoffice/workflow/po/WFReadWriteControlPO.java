/*
 * One controlField string with plain accessors; instances are compared by identity, not by field
 * value.
 */
package com.cytenia.ezoffice.workflow.po;

public class WFReadWriteControlPO implements java.io.Serializable {
    private String controlField;

    public String getControlField() {
        return controlField;
    }

    public void setControlField(String controlField) {
        this.controlField = controlField;
    }
}
