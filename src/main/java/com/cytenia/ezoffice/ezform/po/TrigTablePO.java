/*
 * Serializable record naming one referenced table by refTableName and refTableAlias, under an id
 * and a sortNo, and pointing to the TrigPO it is attached to.
 */
package com.cytenia.ezoffice.ezform.po;

import java.io.Serializable;

public class TrigTablePO implements Serializable {
    private Long id;

    /**
     * The alias is stored apart from the table name, with no check here that it is set or unique
     * within a TrigPO's tableSet.
     */
    private String refTableAlias;

    private String refTableName;

    private Integer sortNo;

    private TrigPO trigPO;

    public Long getId() {
        return id;
    }

    public String getRefTableAlias() {
        return refTableAlias;
    }

    public String getRefTableName() {
        return refTableName;
    }

    public Integer getSortNo() {
        return sortNo;
    }

    public TrigPO getTrigPO() {
        return trigPO;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setRefTableAlias(String refTableAlias) {
        this.refTableAlias = refTableAlias;
    }

    public void setRefTableName(String refTableName) {
        this.refTableName = refTableName;
    }

    public void setSortNo(Integer sortNo) {
        this.sortNo = sortNo;
    }

    public void setTrigPO(TrigPO trigPO) {
        this.trigPO = trigPO;
    }
}
