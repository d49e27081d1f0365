/*
 * Stores one record type as a serializable bean: its name, the fields a book of this type may
 * fill, a loan time limit and who created it. The accessors only copy values in and out.
 */
package com.cytenia.ezoffice.booksmanager.po;

/**
 * A record type (资料类型): the fields a book of the type fills in and its loan time limit; persisted in OA_RECORDTYPE.
 */
public class RecordTypePO implements java.io.Serializable {
    private Long id;
    private String recordName;
    /**
     * A single String; its format is not parsed here.
     */
    private String canWriteField;
    /**
     * Kept as text, so any number or unit in it is read by the caller, not by this class.
     */
    private String timeLimit;
    /**
     * createdEmp and createdOrg are bare Long ids, not references to other beans.
     */
    private Long createdEmp;
    private Long createdOrg;
    private Long domainId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRecordName() {
        return recordName;
    }

    public void setRecordName(String recordName) {
        this.recordName = recordName;
    }

    public String getCanWriteField() {
        return canWriteField;
    }

    public void setCanWriteField(String canWriteField) {
        this.canWriteField = canWriteField;
    }

    public String getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(String timeLimit) {
        this.timeLimit = timeLimit;
    }

    public Long getCreatedEmp() {
        return createdEmp;
    }

    public void setCreatedEmp(Long createdEmp) {
        this.createdEmp = createdEmp;
    }

    public Long getCreatedOrg() {
        return createdOrg;
    }

    public void setCreatedOrg(Long createdOrg) {
        this.createdOrg = createdOrg;
    }

    public Long getDomainId() {
        return domainId;
    }

    public void setDomainId(Long domainId) {
        this.domainId = domainId;
    }
}
