/*
 * Holds one department's indicator row as plain properties: an id, the department's id and name,
 * the creating organization and user, a year and month, a value and a remark. Each getter returns
 * exactly what its setter last stored, with no validation or conversion. Every field starts as
 * null.
 */
package com.cytenia.ezoffice.vehicle.po;

/**
 * Persisted in oa_vehicle_bmyychs_indicators.
 */
public class VehicleBmyychsIndicatorsPO implements java.io.Serializable {
    /**
     * A Long wrapper, so an object not yet given an id reports null rather than 0.
     */
    private Long bmyychsIndicatorsId;
    private String departmentId;
    private String departmentName;
    private String foundOrgId;
    private String founderId;
    /**
     * Month and years are separate free strings and nothing here checks their format or range.
     * Comparing or sorting them is textual unless a caller parses them first.
     */
    private String month;
    private String remark;
    /**
     * Held as text, so a non-numeric value is accepted and any arithmetic needs parsing by the
     * caller.
     */
    private String useIndicators;
    private String years;

    public Long getBmyychsIndicatorsId() {
        return bmyychsIndicatorsId;
    }

    public void setBmyychsIndicatorsId(Long bmyychsIndicatorsId) {
        this.bmyychsIndicatorsId = bmyychsIndicatorsId;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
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

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUseIndicators() {
        return useIndicators;
    }

    public void setUseIndicators(String useIndicators) {
        this.useIndicators = useIndicators;
    }

    public String getYears() {
        return years;
    }

    public void setYears(String years) {
        this.years = years;
    }
}
