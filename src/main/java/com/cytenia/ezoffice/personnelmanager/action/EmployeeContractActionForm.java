/*
 * Struts form bean filled from request parameters by matching property names. It holds no
 * validation or conversion logic, so apart from the two Long ids every field arrives as the text
 * the request sent.
 */
package com.cytenia.ezoffice.personnelmanager.action;

import org.apache.struts.action.ActionForm;

/**
 * Carries an employee contract's fields from the request to EmployeeContractAction; the dates
 * (givenDate, beginDate, endDate, trailDate) are read from the request by the action itself.
 */
public class EmployeeContractActionForm extends ActionForm {
    private Long empID; // 员工
    private Long id; // 合同
    private String contractStyle; // 合同类型 id
    /**
     * Kept apart from contractStyle; both are plain Strings.
     */
    private String contractType;
    /**
     * contractLimit and trailPeriod are text, not numbers, so any parsing falls to the action.
     */
    private String contractLimit;
    private String trailPeriod;
    private String ownerArea;
    private String signedNumber;
    /**
     * A String flag whose values are whatever the page submits.
     */
    private String issigned;
    private String otherinfo;
    /**
     * changedate stays a String here, unlike the dates the action reads from the request itself.
     */
    private String changedate;
    private String changereason;
    private String changecontent;
    private String changeperiod;
    /**
     * terminationdate is likewise text and is not converted by this form.
     */
    private String terminationdate;
    private String terminationreason;
    /**
     * jjbcj and pcj are plain String properties like the rest, with no conversion.
     */
    private String jjbcj;
    private String pcj;

    /**
     * The accessor pair named EmpID gives the bean property "empID", so the request parameter must
     * use that exact spelling.
     */
    public Long getEmpID() {
        return empID;
    }

    public void setEmpID(Long empID) {
        this.empID = empID;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContractStyle() {
        return contractStyle;
    }

    public void setContractStyle(String contractStyle) {
        this.contractStyle = contractStyle;
    }

    public String getContractType() {
        return contractType;
    }

    public void setContractType(String contractType) {
        this.contractType = contractType;
    }

    public String getContractLimit() {
        return contractLimit;
    }

    public void setContractLimit(String contractLimit) {
        this.contractLimit = contractLimit;
    }

    public String getTrailPeriod() {
        return trailPeriod;
    }

    public void setTrailPeriod(String trailPeriod) {
        this.trailPeriod = trailPeriod;
    }

    public String getOwnerArea() {
        return ownerArea;
    }

    public void setOwnerArea(String ownerArea) {
        this.ownerArea = ownerArea;
    }

    public String getSignedNumber() {
        return signedNumber;
    }

    public void setSignedNumber(String signedNumber) {
        this.signedNumber = signedNumber;
    }

    public String getIssigned() {
        return issigned;
    }

    public void setIssigned(String issigned) {
        this.issigned = issigned;
    }

    public String getOtherinfo() {
        return otherinfo;
    }

    public void setOtherinfo(String otherinfo) {
        this.otherinfo = otherinfo;
    }

    public String getChangedate() {
        return changedate;
    }

    public void setChangedate(String changedate) {
        this.changedate = changedate;
    }

    public String getChangereason() {
        return changereason;
    }

    public void setChangereason(String changereason) {
        this.changereason = changereason;
    }

    public String getChangecontent() {
        return changecontent;
    }

    public void setChangecontent(String changecontent) {
        this.changecontent = changecontent;
    }

    public String getChangeperiod() {
        return changeperiod;
    }

    public void setChangeperiod(String changeperiod) {
        this.changeperiod = changeperiod;
    }

    public String getTerminationdate() {
        return terminationdate;
    }

    public void setTerminationdate(String terminationdate) {
        this.terminationdate = terminationdate;
    }

    public String getTerminationreason() {
        return terminationreason;
    }

    public void setTerminationreason(String terminationreason) {
        this.terminationreason = terminationreason;
    }

    public String getJjbcj() {
        return jjbcj;
    }

    public void setJjbcj(String jjbcj) {
        this.jjbcj = jjbcj;
    }

    public String getPcj() {
        return pcj;
    }

    public void setPcj(String pcj) {
        this.pcj = pcj;
    }
}
