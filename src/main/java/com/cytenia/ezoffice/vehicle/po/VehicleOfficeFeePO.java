/*
 * Holds one office-fee record (the fee amounts plus the creator, creating organisation, year and
 * month) as a serializable JavaBean whose getters and setters only read and write the matching
 * field. Every amount is kept as a String, so nothing here parses, sums or checks a value; callers
 * that need numbers must convert them and cope with null or non-numeric text themselves.
 */
package com.cytenia.ezoffice.vehicle.po;

/**
 * Persisted in oa_vehicle_officefee.
 */
public class VehicleOfficeFeePO implements java.io.Serializable {
    /**
     * Record key as a boxed Long, null until setOfficeFeeId is called; it is the only field that
     * is not a String.
     */
    private Long officeFeeId;
    /**
     * The fee fields hold amounts as text exactly as set; an empty string, null and malformed
     * number text are all stored unchanged.
     */
    private String bgbk_fee;
    private String bgyp_fee;
    private String drug_fee;
    private String electric_fee;
    private String etc_fee;
    /**
     * Creator and organisation ids are Strings rather than numeric keys, so any comparison on them
     * is by text.
     */
    private String foundOrgId;
    private String founderId;
    private String gsl_fee;
    private String gzc_fee;
    private String kdsj_fee;
    /**
     * Month and year are separate Strings with no format enforced here; a lookup by period must
     * match whatever text the setters received, so "3" and "03" count as different months.
     */
    private String month;
    private String phone_fee;
    private String qn_fee;
    private String sbwx_fee;
    private String shfw_fee;
    private String water_fee;
    private String wdwf_fee;
    private String wwzg_fee;
    private String xfqc_fee;
    private String years;
    private String zgtq_fee;
    private String zh_fee;

    /**
     * None of the accessors converts or validates anything; each setter overwrites its field with
     * the given reference, null included.
     */
    public Long getOfficeFeeId() {
        return officeFeeId;
    }

    public void setOfficeFeeId(Long officeFeeId) {
        this.officeFeeId = officeFeeId;
    }

    public String getBgbk_fee() {
        return bgbk_fee;
    }

    public void setBgbk_fee(String bgbk_fee) {
        this.bgbk_fee = bgbk_fee;
    }

    public String getBgyp_fee() {
        return bgyp_fee;
    }

    public void setBgyp_fee(String bgyp_fee) {
        this.bgyp_fee = bgyp_fee;
    }

    public String getDrug_fee() {
        return drug_fee;
    }

    public void setDrug_fee(String drug_fee) {
        this.drug_fee = drug_fee;
    }

    public String getElectric_fee() {
        return electric_fee;
    }

    public void setElectric_fee(String electric_fee) {
        this.electric_fee = electric_fee;
    }

    public String getEtc_fee() {
        return etc_fee;
    }

    public void setEtc_fee(String etc_fee) {
        this.etc_fee = etc_fee;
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

    public String getGsl_fee() {
        return gsl_fee;
    }

    public void setGsl_fee(String gsl_fee) {
        this.gsl_fee = gsl_fee;
    }

    public String getGzc_fee() {
        return gzc_fee;
    }

    public void setGzc_fee(String gzc_fee) {
        this.gzc_fee = gzc_fee;
    }

    public String getKdsj_fee() {
        return kdsj_fee;
    }

    public void setKdsj_fee(String kdsj_fee) {
        this.kdsj_fee = kdsj_fee;
    }

    /**
     * No default applies when the month was never set, so getMonth can return null.
     */
    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getPhone_fee() {
        return phone_fee;
    }

    public void setPhone_fee(String phone_fee) {
        this.phone_fee = phone_fee;
    }

    public String getQn_fee() {
        return qn_fee;
    }

    public void setQn_fee(String qn_fee) {
        this.qn_fee = qn_fee;
    }

    public String getSbwx_fee() {
        return sbwx_fee;
    }

    public void setSbwx_fee(String sbwx_fee) {
        this.sbwx_fee = sbwx_fee;
    }

    public String getShfw_fee() {
        return shfw_fee;
    }

    public void setShfw_fee(String shfw_fee) {
        this.shfw_fee = shfw_fee;
    }

    public String getWater_fee() {
        return water_fee;
    }

    public void setWater_fee(String water_fee) {
        this.water_fee = water_fee;
    }

    public String getWdwf_fee() {
        return wdwf_fee;
    }

    public void setWdwf_fee(String wdwf_fee) {
        this.wdwf_fee = wdwf_fee;
    }

    public String getWwzg_fee() {
        return wwzg_fee;
    }

    public void setWwzg_fee(String wwzg_fee) {
        this.wwzg_fee = wwzg_fee;
    }

    public String getXfqc_fee() {
        return xfqc_fee;
    }

    public void setXfqc_fee(String xfqc_fee) {
        this.xfqc_fee = xfqc_fee;
    }

    public String getYears() {
        return years;
    }

    public void setYears(String years) {
        this.years = years;
    }

    public String getZgtq_fee() {
        return zgtq_fee;
    }

    public void setZgtq_fee(String zgtq_fee) {
        this.zgtq_fee = zgtq_fee;
    }

    public String getZh_fee() {
        return zh_fee;
    }

    public void setZh_fee(String zh_fee) {
        this.zh_fee = zh_fee;
    }
}
