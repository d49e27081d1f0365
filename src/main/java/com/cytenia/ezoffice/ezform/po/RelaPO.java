/*
 * Serializable record holding a source field id and value, a destination field id and option
 * string, a sortNo, and the SettingPO it references; every method only reads or assigns one field.
 */
package com.cytenia.ezoffice.ezform.po;

import java.io.Serializable;

public class RelaPO implements Serializable {
    private Long destFieldId;

    private String destFieldOpt;

    private Long relaId;

    /**
     * Setting settingPO here does not add this record to that SettingPO's relaSet, so both sides
     * have to be set by the caller to stay consistent.
     */
    private SettingPO settingPO;

    /**
     * sortNo is a nullable Integer, so code that sorts by it has to handle records where it was
     * never set.
     */
    private Integer sortNo;

    private Long srcFieldId;

    private String srcFieldVal;

    public Long getDestFieldId() {
        return destFieldId;
    }

    public String getDestFieldOpt() {
        return destFieldOpt;
    }

    public Long getRelaId() {
        return relaId;
    }

    public SettingPO getSettingPO() {
        return settingPO;
    }

    public Integer getSortNo() {
        return sortNo;
    }

    public Long getSrcFieldId() {
        return srcFieldId;
    }

    public String getSrcFieldVal() {
        return srcFieldVal;
    }

    public void setDestFieldId(Long destFieldId) {
        this.destFieldId = destFieldId;
    }

    public void setDestFieldOpt(String destFieldOpt) {
        this.destFieldOpt = destFieldOpt;
    }

    public void setRelaId(Long relaId) {
        this.relaId = relaId;
    }

    public void setSettingPO(SettingPO settingPO) {
        this.settingPO = settingPO;
    }

    public void setSortNo(Integer sortNo) {
        this.sortNo = sortNo;
    }

    public void setSrcFieldId(Long srcFieldId) {
        this.srcFieldId = srcFieldId;
    }

    public void setSrcFieldVal(String srcFieldVal) {
        this.srcFieldVal = srcFieldVal;
    }
}
