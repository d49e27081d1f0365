/*
 * Serializable record of one vehicle dispatch. It holds start and end dates, times and readings,
 * counts, overtime marks, fees and allowances, and references to both the request and the vehicle
 * it serves. It only stores values and computes no distance, duration or cost from them.
 */
package com.cytenia.ezoffice.voiture.po;

/**
 * Persisted in OA_VOITURESEND.
 */
public class VoitureSendPO implements java.io.Serializable {
    private Long id;
    private Long domainId;
    /**
     * keepingFee, kiloPrice, lostFee, misMealFee, otherAllowance and travelFee are Double wrappers
     * that are null when unset. None of them is derived from kiloPrice and the readings inside
     * this class.
     */
    private Double keepingFee;
    private Double kiloPrice;
    private Double lostFee;
    private Double misMealFee;
    private Double otherAllowance;
    /**
     * overTime, overTimeHoliDay and overTimeWeekend are strings. The class neither parses them nor
     * checks them against the dates.
     */
    private String overTime;
    private String overTimeHoliDay;
    private String overTimeWeekend;
    /**
     * sendCount is a Long while sendHolidayCount is a String, so the two counts cannot be combined
     * without a parse.
     */
    private Long sendCount;
    /**
     * The end of the trip has a Date (sendEndDate), a time string (sendEndTime), a Long total
     * (sendEndTimeTotal) and a reading (sendEndKilo), and the start has the same four. Nothing
     * checks that the end values exceed the start ones.
     */
    private java.util.Date sendEndDate;
    private Double sendEndKilo;
    private String sendEndTime;
    private Long sendEndTimeTotal;
    private String sendHolidayCount;
    private String sendNumber;
    private String sendRemark;
    private java.util.Date sendStartDate;
    private Double sendStartKilo;
    private String sendStartTime;
    private Long sendStartTimeTotal;
    private Double travelFee;
    /**
     * The request and the vehicle are separate references. VoitureApplyPO carries a voitureId of
     * its own, and nothing here keeps that equal to the id of voiturePO.
     */
    private VoitureApplyPO voitureApplyPO;
    private VoiturePO voiturePO;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDomainId() {
        return domainId;
    }

    public void setDomainId(Long domainId) {
        this.domainId = domainId;
    }

    public Double getKeepingFee() {
        return keepingFee;
    }

    public void setKeepingFee(Double keepingFee) {
        this.keepingFee = keepingFee;
    }

    public Double getKiloPrice() {
        return kiloPrice;
    }

    public void setKiloPrice(Double kiloPrice) {
        this.kiloPrice = kiloPrice;
    }

    public Double getLostFee() {
        return lostFee;
    }

    public void setLostFee(Double lostFee) {
        this.lostFee = lostFee;
    }

    public Double getMisMealFee() {
        return misMealFee;
    }

    public void setMisMealFee(Double misMealFee) {
        this.misMealFee = misMealFee;
    }

    public Double getOtherAllowance() {
        return otherAllowance;
    }

    public void setOtherAllowance(Double otherAllowance) {
        this.otherAllowance = otherAllowance;
    }

    public String getOverTime() {
        return overTime;
    }

    public void setOverTime(String overTime) {
        this.overTime = overTime;
    }

    public String getOverTimeHoliDay() {
        return overTimeHoliDay;
    }

    public void setOverTimeHoliDay(String overTimeHoliDay) {
        this.overTimeHoliDay = overTimeHoliDay;
    }

    public String getOverTimeWeekend() {
        return overTimeWeekend;
    }

    public void setOverTimeWeekend(String overTimeWeekend) {
        this.overTimeWeekend = overTimeWeekend;
    }

    public Long getSendCount() {
        return sendCount;
    }

    public void setSendCount(Long sendCount) {
        this.sendCount = sendCount;
    }

    /**
     * getSendEndDate and getSendStartDate return the stored Date objects themselves, so changes
     * made through them reach the record.
     */
    public java.util.Date getSendEndDate() {
        return sendEndDate;
    }

    public void setSendEndDate(java.util.Date sendEndDate) {
        this.sendEndDate = sendEndDate;
    }

    public Double getSendEndKilo() {
        return sendEndKilo;
    }

    public void setSendEndKilo(Double sendEndKilo) {
        this.sendEndKilo = sendEndKilo;
    }

    public String getSendEndTime() {
        return sendEndTime;
    }

    public void setSendEndTime(String sendEndTime) {
        this.sendEndTime = sendEndTime;
    }

    public Long getSendEndTimeTotal() {
        return sendEndTimeTotal;
    }

    public void setSendEndTimeTotal(Long sendEndTimeTotal) {
        this.sendEndTimeTotal = sendEndTimeTotal;
    }

    public String getSendHolidayCount() {
        return sendHolidayCount;
    }

    public void setSendHolidayCount(String sendHolidayCount) {
        this.sendHolidayCount = sendHolidayCount;
    }

    public String getSendNumber() {
        return sendNumber;
    }

    public void setSendNumber(String sendNumber) {
        this.sendNumber = sendNumber;
    }

    public String getSendRemark() {
        return sendRemark;
    }

    public void setSendRemark(String sendRemark) {
        this.sendRemark = sendRemark;
    }

    public java.util.Date getSendStartDate() {
        return sendStartDate;
    }

    public void setSendStartDate(java.util.Date sendStartDate) {
        this.sendStartDate = sendStartDate;
    }

    public Double getSendStartKilo() {
        return sendStartKilo;
    }

    public void setSendStartKilo(Double sendStartKilo) {
        this.sendStartKilo = sendStartKilo;
    }

    public String getSendStartTime() {
        return sendStartTime;
    }

    public void setSendStartTime(String sendStartTime) {
        this.sendStartTime = sendStartTime;
    }

    public Long getSendStartTimeTotal() {
        return sendStartTimeTotal;
    }

    public void setSendStartTimeTotal(Long sendStartTimeTotal) {
        this.sendStartTimeTotal = sendStartTimeTotal;
    }

    public Double getTravelFee() {
        return travelFee;
    }

    public void setTravelFee(Double travelFee) {
        this.travelFee = travelFee;
    }

    public VoitureApplyPO getVoitureApplyPO() {
        return voitureApplyPO;
    }

    public void setVoitureApplyPO(VoitureApplyPO voitureApplyPO) {
        this.voitureApplyPO = voitureApplyPO;
    }

    public VoiturePO getVoiturePO() {
        return voiturePO;
    }

    public void setVoiturePO(VoiturePO voiturePO) {
        this.voiturePO = voiturePO;
    }
}
