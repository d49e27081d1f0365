/*
 * Carries one set of assessment-person values as a mutable bean. The full constructor fills eight
 * fields, the no-argument one leaves every field null, and each remaining field is read and
 * written only through its own getter and setter pair. No method checks or converts anything, so
 * whatever a caller passes, null included, is stored and returned unchanged.
 */
package com.cytenia.ezoffice.performanceManager.empPerformance.po;

import java.io.Serializable;
import java.util.Date;

public class PerfEmpSendAssessPersonPO implements Serializable {

    /**
     * Neither constructor assigns this field, so it stays null until setPersonId is called.
     */
    private Long personId;
    private Long assessId;
    private Long modelId;
    private Long planId;
    private String userIdString;
    private String userNameString;
    /**
     * Boxed Double, so an unset weight reads as null, not 0.0.
     */
    private Double rightWeight;
    private Long orderCode;
    private Date createDate;

    /**
     * This field and the four declared after it are left out of the full constructor and stay null
     * until their setters run.
     */
    private Long personselrole1;
    private String personselrole2;

    private String personselrolecon;

    private String persontype;

    /**
     * Integer rather than int, so getIsOrgAssess returns null on an object built by either
     * constructor until the setter is called.
     */
    private Integer isOrgAssess;
   //构造函数      
   public PerfEmpSendAssessPersonPO(Long assessId,  Long modelId,  Long planId,
                              String userIdString,  String userNameString,  Double rightWeight,
                              Long orderCode,  Date createDate){
       // Stores each argument directly with no null or range check; personId and the five fields
       // declared after createDate are not parameters here.
       super();
        this.assessId = assessId;
        this.modelId = modelId;
        this.planId = planId;
        this.userIdString = userIdString;
        this.userNameString = userNameString;
        this.rightWeight = rightWeight;
        this.orderCode = orderCode;
        this.createDate = createDate;
   }
	/**
	 * Leaves every field null, so callers must fill the object through the setters.
	 */
	public PerfEmpSendAssessPersonPO() {
		super();
	}

	public Long getAssessId() {
		return assessId;
	}
	public Date getCreateDate() {
		return createDate;
	}
	public Integer getIsOrgAssess() {
		return isOrgAssess;
	}
	public Long getModelId() {
		return modelId;
	}
	public Long getOrderCode() {
		return orderCode;
	}
	public Long getPersonId() {
		return personId;
	}
	public Long getPersonselrole1() {
		return personselrole1;
	}
	public String getPersonselrole2() {
		return personselrole2;
	}
	public String getPersonselrolecon() {
		return personselrolecon;
	}
	public String getPersontype() {
		return persontype;
	}
	public Long getPlanId() {
		return planId;
	}
	public Double getRightWeight() {
		return rightWeight;
	}
	public String getUserIdString() {
		return userIdString;
	}
	public String getUserNameString() {
		return userNameString;
	}
	public void setAssessId(Long assessId) {
		this.assessId = assessId;
	}
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
	public void setIsOrgAssess(Integer isOrgAssess) {
		this.isOrgAssess = isOrgAssess;
	}
	public void setModelId(Long modelId) {
		this.modelId = modelId;
	}
	public void setOrderCode(Long orderCode) {
		this.orderCode = orderCode;
	}
	/**
	 * The only place personId is written.
	 */
	public void setPersonId(Long personId) {
		this.personId = personId;
	}
	public void setPersonselrole1(Long personselrole1) {
		this.personselrole1 = personselrole1;
	}
	public void setPersonselrole2(String personselrole2) {
		this.personselrole2 = personselrole2;
	}
	public void setPersonselrolecon(String personselrolecon) {
		this.personselrolecon = personselrolecon;
	}
	public void setPersontype(String persontype) {
		this.persontype = persontype;
	}
	public void setPlanId(Long planId) {
		this.planId = planId;
	}
	public void setRightWeight(Double rightWeight) {
		this.rightWeight = rightWeight;
	}
	public void setUserIdString(String userIdString) {
		this.userIdString = userIdString;
	}
	public void setUserNameString(String userNameString) {
		this.userNameString = userNameString;
	}

 
    
    
}
