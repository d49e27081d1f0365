/*
 * A serializable bean for one user's note: its content, its creation and last-edit times, its
 * owner and a moveSort rank. NotePaperEJBBean assigns and swaps moveSort within each owner's
 * notes.
 */
package com.cytenia.ezoffice.personalwork.paper.po;

import java.io.Serializable;
import java.util.Date;

/**
 * 便签：moveSort 越大越靠前。
 */
public class NotePaperPO implements Serializable {
    private Long id;
    private String notePaperContent;
    private Date createdTime;
    /**
     * Set equal to createdTime when the note is saved, and to the current time whenever the
     * content is edited.
     */
    private Date updateTime;
    /**
     * Assigned on save as the owner's maximum plus one, so new notes start above existing ones.
     * Moving a note only exchanges existing values and never creates new ones.
     */
    private Integer moveSort;
    private Long empId;
    private String domainId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNotePaperContent() {
        return notePaperContent;
    }

    public void setNotePaperContent(String notePaperContent) {
        this.notePaperContent = notePaperContent;
    }

    public Date getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(Date createdTime) {
        this.createdTime = createdTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public Integer getMoveSort() {
        return moveSort;
    }

    public void setMoveSort(Integer moveSort) {
        this.moveSort = moveSort;
    }

    public Long getEmpId() {
        return empId;
    }

    public void setEmpId(Long empId) {
        this.empId = empId;
    }

    public String getDomainId() {
        return domainId;
    }

    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }
}
