/*
 * Describes one file attached to a request: the owning request's Long id, a domain, a display name
 * and the name it was saved under. Accessors pass values through. The exception is the text
 * setDomain_id, which parses into the Long field.
 */
package com.cytenia.ezoffice.vehicle.po;

/**
 * Persisted in oa_vehicle_caruseaccessory.
 */
public class VehicleCarUseAccessoryPO implements java.io.Serializable {
    private Long carUseAccessoryId;
    private Long applyId;
    private Long domain_id;
    private String name;
    /**
     * name and saveName are kept apart, so the shown name can differ from the stored one.
     */
    private String saveName;

    public Long getCarUseAccessoryId() {
        return carUseAccessoryId;
    }

    public void setCarUseAccessoryId(Long carUseAccessoryId) {
        this.carUseAccessoryId = carUseAccessoryId;
    }

    public Long getApplyId() {
        return applyId;
    }

    public void setApplyId(Long applyId) {
        this.applyId = applyId;
    }

    public Long getDomain_id() {
        return domain_id;
    }

    public void setDomain_id(Long domain_id) {
        this.domain_id = domain_id;
    }

    /** The domain as the car-request flow hook (CarScheduleWorkFlow) sets it, from the session's text. */
    public void setDomain_id(String domain_id) {
        // Null or "" gives null and "7" gives 7L; any other text throws NumberFormatException and
        // leaves the field as it was.
        this.domain_id = domain_id == null || domain_id.length() == 0 ? null : Long.valueOf(domain_id);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSaveName() {
        return saveName;
    }

    public void setSaveName(String saveName) {
        this.saveName = saveName;
    }
}
