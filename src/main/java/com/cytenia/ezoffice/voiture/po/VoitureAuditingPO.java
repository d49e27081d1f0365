/*
 * Serializable record of one audit of a vehicle request: the auditing account and style as
 * strings, plus a reference to the VoitureApplyPO being audited.
 */
package com.cytenia.ezoffice.voiture.po;

/**
 * Persisted in OA_VOITUREAUDITING.
 */
public class VoitureAuditingPO implements java.io.Serializable {
    private Long id;
    private String auditingAccount;
    private String auditingStyle;
    /**
     * The request is held as an object, so many audit rows may point at one request.
     * VoitureApplyPO has no field leading back to its audits.
     */
    private VoitureApplyPO voitureApplyPO;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAuditingAccount() {
        return auditingAccount;
    }

    public void setAuditingAccount(String auditingAccount) {
        this.auditingAccount = auditingAccount;
    }

    public String getAuditingStyle() {
        return auditingStyle;
    }

    public void setAuditingStyle(String auditingStyle) {
        this.auditingStyle = auditingStyle;
    }

    public VoitureApplyPO getVoitureApplyPO() {
        return voitureApplyPO;
    }

    public void setVoitureApplyPO(VoitureApplyPO voitureApplyPO) {
        this.voitureApplyPO = voitureApplyPO;
    }
}
