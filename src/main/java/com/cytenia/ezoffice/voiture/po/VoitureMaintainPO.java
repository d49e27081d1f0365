/*
 * Serializable record that carries only its identifier and no other column.
 */
package com.cytenia.ezoffice.voiture.po;

/**
 * Persisted in OA_VOITUREMAINTAIN.
 */
public class VoitureMaintainPO implements java.io.Serializable {
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
