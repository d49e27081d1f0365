/*
 * Serializable record of a satisfaction answer, stored as a string, for a vehicle named by a bare
 * Long id rather than a VoiturePO reference.
 */
package com.cytenia.ezoffice.voiture.po;

/**
 * Persisted in OA_VOITUREFEEDBACK.
 */
public class VoitureFeedbackPO implements java.io.Serializable {
    private Long id;
    private String satisfaction;
    private Long voitureId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSatisfaction() {
        return satisfaction;
    }

    public void setSatisfaction(String satisfaction) {
        this.satisfaction = satisfaction;
    }

    public Long getVoitureId() {
        return voitureId;
    }

    public void setVoitureId(Long voitureId) {
        this.voitureId = voitureId;
    }
}
