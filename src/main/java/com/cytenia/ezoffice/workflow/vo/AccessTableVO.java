/*
 * Carries four values for one accessible table as a Serializable bean, with a getter and setter
 * per field and no logic. id is a primitive int, so it starts at 0 and cannot be null, while the
 * three Strings start null.
 */
package com.cytenia.ezoffice.workflow.vo;

public class AccessTableVO implements java.io.Serializable {
    private String displayName;
    private String formCode;
    private int id;
    private String realName;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getFormCode() {
        return formCode;
    }

    public void setFormCode(String formCode) {
        this.formCode = formCode;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
