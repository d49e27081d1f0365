/*
 * Names one vehicle category with its Long id and the organization and user that created it. The
 * accessors are plain and do no checks, and all fields are null until set.
 */
package com.cytenia.ezoffice.vehicle.po;

/**
 * Persisted in oa_vehicle_category.
 */
public class VehicleCategoryPO implements java.io.Serializable {
    private Long categoryId;
    /**
     * Nothing here stops two categories from having the same name.
     */
    private String categoryName;
    private String foundOrgId;
    private String founderId;

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getFoundOrgId() {
        return foundOrgId;
    }

    public void setFoundOrgId(String foundOrgId) {
        this.foundOrgId = foundOrgId;
    }

    public String getFounderId() {
        return founderId;
    }

    public void setFounderId(String founderId) {
        this.founderId = founderId;
    }
}
