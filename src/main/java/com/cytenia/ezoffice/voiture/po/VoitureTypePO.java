/*
 * Serializable record of a vehicle type: a name, the ids of the creating employee and
 * organisation, and its domain. VoiturePO points at it through voitureTypePO.
 */
package com.cytenia.ezoffice.voiture.po;

/**
 * Persisted in OA_VOITURETYPE.
 */
public class VoitureTypePO implements java.io.Serializable {
    private Long id;
    private Long createdEmp;
    private Long createdOrg;
    private Long domainId;
    /**
     * The name is the only descriptive field, and no uniqueness is checked here, so two types may
     * share a name unless the store forbids it.
     */
    private String name;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
