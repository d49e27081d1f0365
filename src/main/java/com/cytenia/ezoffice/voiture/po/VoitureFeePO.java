/*
 * Serializable record of one vehicle fee entry: a set of Double amounts and readings, a
 * maintenance flag and time, the vehicle it belongs to and a set of replacement parts. It has no
 * logic of its own. VoitureSecondEJBBean fills voiturePO from a vehicle id and points each part
 * back at this record. It deletes the stored parts before an update and reads bcjysgls to find the
 * latest positive value.
 */
package com.cytenia.ezoffice.voiture.po;

/**
 * Persisted in OA_VOITUREFEE.
 */
public class VoitureFeePO implements java.io.Serializable {
    private Long id;
    /**
     * Every amount is a Double wrapper, so an amount that was never filled is null rather than 0.
     * Code that sums these fields must handle null itself.
     */
    private Double accidentFee;
    /**
     * getLastJygls reads this field. Rows where it is null or not above zero are passed over, and
     * the qualifying row with the highest id decides the result.
     */
    private Double bcjysgls;
    private Double brandFee;
    private Double ccsyf;
    /**
     * When an update arrives with this null, VoitureSecondEJBBean copies in the stored record's
     * value before writing, so the domain survives edits that do not send it.
     */
    private Long domainId;
    private Double ejwhf;
    private Double fixFee;
    private Double gsf;
    private Double insureFee;
    /**
     * isMaintain is a string flag kept beside maintainTime, and the class does not tie one value
     * to the other.
     */
    private String isMaintain;
    private Double jsznjf;
    private Double jyje;
    private Double kcyyznsf;
    private Double kyye;
    private java.util.Date maintainTime;
    private Double monthFee;
    /**
     * This oilCost is a Double, while VoiturePO keeps its own oilCost as a String. The two are
     * separate fields.
     */
    private Double oilCost;
    private Double oilFee;
    private Double otherFee;
    private Double purchaseTax;
    private Double roadFee;
    private Double scjysgls;
    private Double syje;
    private Double taxFee;
    /**
     * Both the add and the update overwrite this with a session.load of the given vehicle id, so
     * anything a caller sets here beforehand is replaced.
     */
    private VoiturePO voiturePO;
    /**
     * A raw Set of VoitureReplacementPO that may be null, in which case own() skips it. The getter
     * returns the live set, and the update empties the stored record's set through it.
     */
    private java.util.Set voitureReplacementPO;
    private Double washFee;
    private Double wxbysgls;
    private String wxfs;
    private Double xcwxbygls;
    private Double ydj;
    private Double yearSensorFee;
    private Double yearTicketFee;
    private Double yl;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Double getAccidentFee() {
        return accidentFee;
    }

    public void setAccidentFee(Double accidentFee) {
        this.accidentFee = accidentFee;
    }

    public Double getBcjysgls() {
        return bcjysgls;
    }

    public void setBcjysgls(Double bcjysgls) {
        this.bcjysgls = bcjysgls;
    }

    public Double getBrandFee() {
        return brandFee;
    }

    public void setBrandFee(Double brandFee) {
        this.brandFee = brandFee;
    }

    public Double getCcsyf() {
        return ccsyf;
    }

    public void setCcsyf(Double ccsyf) {
        this.ccsyf = ccsyf;
    }

    public Long getDomainId() {
        return domainId;
    }

    public void setDomainId(Long domainId) {
        this.domainId = domainId;
    }

    public Double getEjwhf() {
        return ejwhf;
    }

    public void setEjwhf(Double ejwhf) {
        this.ejwhf = ejwhf;
    }

    public Double getFixFee() {
        return fixFee;
    }

    public void setFixFee(Double fixFee) {
        this.fixFee = fixFee;
    }

    public Double getGsf() {
        return gsf;
    }

    public void setGsf(Double gsf) {
        this.gsf = gsf;
    }

    public Double getInsureFee() {
        return insureFee;
    }

    public void setInsureFee(Double insureFee) {
        this.insureFee = insureFee;
    }

    public String getIsMaintain() {
        return isMaintain;
    }

    public void setIsMaintain(String isMaintain) {
        this.isMaintain = isMaintain;
    }

    public Double getJsznjf() {
        return jsznjf;
    }

    public void setJsznjf(Double jsznjf) {
        this.jsznjf = jsznjf;
    }

    public Double getJyje() {
        return jyje;
    }

    public void setJyje(Double jyje) {
        this.jyje = jyje;
    }

    public Double getKcyyznsf() {
        return kcyyznsf;
    }

    public void setKcyyznsf(Double kcyyznsf) {
        this.kcyyznsf = kcyyznsf;
    }

    public Double getKyye() {
        return kyye;
    }

    public void setKyye(Double kyye) {
        this.kyye = kyye;
    }

    public java.util.Date getMaintainTime() {
        return maintainTime;
    }

    public void setMaintainTime(java.util.Date maintainTime) {
        this.maintainTime = maintainTime;
    }

    public Double getMonthFee() {
        return monthFee;
    }

    public void setMonthFee(Double monthFee) {
        this.monthFee = monthFee;
    }

    public Double getOilCost() {
        return oilCost;
    }

    public void setOilCost(Double oilCost) {
        this.oilCost = oilCost;
    }

    public Double getOilFee() {
        return oilFee;
    }

    public void setOilFee(Double oilFee) {
        this.oilFee = oilFee;
    }

    public Double getOtherFee() {
        return otherFee;
    }

    public void setOtherFee(Double otherFee) {
        this.otherFee = otherFee;
    }

    public Double getPurchaseTax() {
        return purchaseTax;
    }

    public void setPurchaseTax(Double purchaseTax) {
        this.purchaseTax = purchaseTax;
    }

    public Double getRoadFee() {
        return roadFee;
    }

    public void setRoadFee(Double roadFee) {
        this.roadFee = roadFee;
    }

    public Double getScjysgls() {
        return scjysgls;
    }

    public void setScjysgls(Double scjysgls) {
        this.scjysgls = scjysgls;
    }

    public Double getSyje() {
        return syje;
    }

    public void setSyje(Double syje) {
        this.syje = syje;
    }

    public Double getTaxFee() {
        return taxFee;
    }

    public void setTaxFee(Double taxFee) {
        this.taxFee = taxFee;
    }

    public VoiturePO getVoiturePO() {
        return voiturePO;
    }

    public void setVoiturePO(VoiturePO voiturePO) {
        this.voiturePO = voiturePO;
    }

    public java.util.Set getVoitureReplacementPO() {
        return voitureReplacementPO;
    }

    /**
     * This swaps the whole set reference. The parts in the new set still need their
     * back-reference, which the bean sets in own() before writing.
     */
    public void setVoitureReplacementPO(java.util.Set voitureReplacementPO) {
        this.voitureReplacementPO = voitureReplacementPO;
    }

    public Double getWashFee() {
        return washFee;
    }

    public void setWashFee(Double washFee) {
        this.washFee = washFee;
    }

    public Double getWxbysgls() {
        return wxbysgls;
    }

    public void setWxbysgls(Double wxbysgls) {
        this.wxbysgls = wxbysgls;
    }

    public String getWxfs() {
        return wxfs;
    }

    public void setWxfs(String wxfs) {
        this.wxfs = wxfs;
    }

    public Double getXcwxbygls() {
        return xcwxbygls;
    }

    public void setXcwxbygls(Double xcwxbygls) {
        this.xcwxbygls = xcwxbygls;
    }

    public Double getYdj() {
        return ydj;
    }

    public void setYdj(Double ydj) {
        this.ydj = ydj;
    }

    public Double getYearSensorFee() {
        return yearSensorFee;
    }

    public void setYearSensorFee(Double yearSensorFee) {
        this.yearSensorFee = yearSensorFee;
    }

    public Double getYearTicketFee() {
        return yearTicketFee;
    }

    public void setYearTicketFee(Double yearTicketFee) {
        this.yearTicketFee = yearTicketFee;
    }

    public Double getYl() {
        return yl;
    }

    public void setYl(Double yl) {
        this.yl = yl;
    }
}
