/*
 * Serializable Hibernate record of one vehicle: its code, name, number and model, organisation and
 * usage range, insurance, inspection and maintenance data, status and type. It has no logic.
 * VoitureFeePO and VoitureSendPO reference it, and VoitureSecondEJBBean loads it by id only to
 * attach it to a fee record.
 */
package com.cytenia.ezoffice.voiture.po;

/**
 * Persisted in OA_VOITURE.
 */
public class VoiturePO implements java.io.Serializable {
    private Long id;
    /**
     * beginDateInsurance, endDateInsurance, dateGive, dateOnCard and dateYearCheck are strings,
     * not dates. Any comparison or sort on them works on text, and their format is whatever
     * callers write.
     */
    private String beginDateInsurance;
    /**
     * createdEmp and createdOrg are Long ids while orgId is a string, so the two kinds cannot be
     * used in place of each other without conversion.
     */
    private Long createdEmp;
    private Long createdOrg;
    private String dateGive;
    private String dateOnCard;
    private String dateYearCheck;
    /**
     * delDate is the only real Date here. Its getter returns the stored object, so a caller that
     * changes it changes the record.
     */
    private java.util.Date delDate;
    private Long domainId;
    private String endDateInsurance;
    /**
     * fixedCost, oilCost, maintainCyc and maintainOdograph are strings, so any arithmetic on them
     * needs a parse. VoitureFeePO's amounts, by contrast, are Doubles.
     */
    private String fixedCost;
    private String maintainCyc;
    private String maintainOdograph;
    private String model;
    private String motorMan;
    private String name;
    private String num;
    private String oilCost;
    private String orgId;
    private String orgName;
    private String remark;
    private String status;
    private String useRangeId;
    /**
     * useRangeId and useRangeName are kept side by side, and setting one does not update the
     * other. orgId and orgName behave the same way.
     */
    private String useRangeName;
    private String voitureCode;
    /**
     * The type is an object reference to VoitureTypePO. The vehicle has no field holding its fees
     * or dispatches, so those are reached from their own side.
     */
    private VoitureTypePO voitureTypePO;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBeginDateInsurance() {
        return beginDateInsurance;
    }

    public void setBeginDateInsurance(String beginDateInsurance) {
        this.beginDateInsurance = beginDateInsurance;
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

    public String getDateGive() {
        return dateGive;
    }

    public void setDateGive(String dateGive) {
        this.dateGive = dateGive;
    }

    public String getDateOnCard() {
        return dateOnCard;
    }

    public void setDateOnCard(String dateOnCard) {
        this.dateOnCard = dateOnCard;
    }

    public String getDateYearCheck() {
        return dateYearCheck;
    }

    public void setDateYearCheck(String dateYearCheck) {
        this.dateYearCheck = dateYearCheck;
    }

    public java.util.Date getDelDate() {
        return delDate;
    }

    public void setDelDate(java.util.Date delDate) {
        this.delDate = delDate;
    }

    public Long getDomainId() {
        return domainId;
    }

    public void setDomainId(Long domainId) {
        this.domainId = domainId;
    }

    public String getEndDateInsurance() {
        return endDateInsurance;
    }

    public void setEndDateInsurance(String endDateInsurance) {
        this.endDateInsurance = endDateInsurance;
    }

    public String getFixedCost() {
        return fixedCost;
    }

    public void setFixedCost(String fixedCost) {
        this.fixedCost = fixedCost;
    }

    public String getMaintainCyc() {
        return maintainCyc;
    }

    public void setMaintainCyc(String maintainCyc) {
        this.maintainCyc = maintainCyc;
    }

    public String getMaintainOdograph() {
        return maintainOdograph;
    }

    public void setMaintainOdograph(String maintainOdograph) {
        this.maintainOdograph = maintainOdograph;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getMotorMan() {
        return motorMan;
    }

    public void setMotorMan(String motorMan) {
        this.motorMan = motorMan;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getOilCost() {
        return oilCost;
    }

    public void setOilCost(String oilCost) {
        this.oilCost = oilCost;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUseRangeId() {
        return useRangeId;
    }

    public void setUseRangeId(String useRangeId) {
        this.useRangeId = useRangeId;
    }

    public String getUseRangeName() {
        return useRangeName;
    }

    public void setUseRangeName(String useRangeName) {
        this.useRangeName = useRangeName;
    }

    public String getVoitureCode() {
        return voitureCode;
    }

    public void setVoitureCode(String voitureCode) {
        this.voitureCode = voitureCode;
    }

    public VoitureTypePO getVoitureTypePO() {
        return voitureTypePO;
    }

    public void setVoitureTypePO(VoitureTypePO voitureTypePO) {
        this.voitureTypePO = voitureTypePO;
    }
}
