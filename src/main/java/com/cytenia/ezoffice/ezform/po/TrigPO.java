/*
 * Serializable record grouping three raw Sets (fieldSet, tableSet and sourceSet) under a trigId
 * and the SettingPO it references, along with a trigFieldId, a trigTableCon string and a sortNo.
 * TrigFieldPO and TrigTablePO point back to a TrigPO, but adding to these sets and setting those
 * back references are separate steps for the caller.
 */
package com.cytenia.ezoffice.ezform.po;

import java.io.Serializable;
import java.util.Set;

public class TrigPO implements Serializable {
    /**
     * Each Set field is raw and is stored and returned as the same instance, so edits made through
     * a getter change this object.
     */
    private Set fieldSet;

    private SettingPO settingPO;

    private Integer sortNo;

    private Set tableSet;

    private Long trigFieldId;

    private Long trigId;

    private String trigTableCon;

    public Set getFieldSet() {
        return fieldSet;
    }

    public SettingPO getSettingPO() {
        return settingPO;
    }

    public Integer getSortNo() {
        return sortNo;
    }

    public Set getTableSet() {
        return tableSet;
    }

    public Long getTrigFieldId() {
        return trigFieldId;
    }

    public Long getTrigId() {
        return trigId;
    }

    public String getTrigTableCon() {
        return trigTableCon;
    }

    public void setFieldSet(Set fieldSet) {
        this.fieldSet = fieldSet;
    }

    public void setSettingPO(SettingPO settingPO) {
        this.settingPO = settingPO;
    }

    public void setSortNo(Integer sortNo) {
        this.sortNo = sortNo;
    }

    public void setTableSet(Set tableSet) {
        this.tableSet = tableSet;
    }

    public void setTrigFieldId(Long trigFieldId) {
        this.trigFieldId = trigFieldId;
    }

    public void setTrigId(Long trigId) {
        this.trigId = trigId;
    }

    public void setTrigTableCon(String trigTableCon) {
        this.trigTableCon = trigTableCon;
    }

    /**
     * sourceSet has the same raw, shared handling as fieldSet and tableSet.
     */
    private Set sourceSet;

    public Set getSourceSet() {
        return sourceSet;
    }

    public void setSourceSet(Set sourceSet) {
        this.sourceSet = sourceSet;
    }
}
