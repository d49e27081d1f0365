/*
 * Serializable record of cancelling a vehicle request: when it happened (cancelDate), how
 * (cancelMode) and why (cancelReason), its domain and the VoitureApplyPO cancelled. The accessors
 * only store and return fields.
 */
package com.cytenia.ezoffice.voiture.po;

/**
 * Persisted in OA_VOITURECANCEL.
 */
public class VoitureCancelPO implements java.io.Serializable {
    private Long id;
    private java.util.Date cancelDate;
    private String cancelMode;
    private String cancelReason;
    private Long domainId;
    /**
     * The request is referenced, not copied, and nothing in this class changes that request's own
     * status.
     */
    private VoitureApplyPO voitureApplyPO;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Returns the stored Date object itself, so a change made through it reaches the record.
     */
    public java.util.Date getCancelDate() {
        return cancelDate;
    }

    public void setCancelDate(java.util.Date cancelDate) {
        this.cancelDate = cancelDate;
    }

    public String getCancelMode() {
        return cancelMode;
    }

    public void setCancelMode(String cancelMode) {
        this.cancelMode = cancelMode;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public Long getDomainId() {
        return domainId;
    }

    public void setDomainId(Long domainId) {
        this.domainId = domainId;
    }

    public VoitureApplyPO getVoitureApplyPO() {
        return voitureApplyPO;
    }

    public void setVoitureApplyPO(VoitureApplyPO voitureApplyPO) {
        this.voitureApplyPO = voitureApplyPO;
    }
}
