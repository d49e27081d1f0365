/*
 * Holds one budget application as a serializable bean: the amount asked for a year and month, the
 * applicant and organization, workflow identifiers and status, and the cost, section and subject
 * it targets. The target is kept twice, as raw ids and as BudgetCostPO, BudgetSectionPO and
 * BudgetSubjectPO references. Each setter touches only its own field, so nothing here keeps an id
 * in step with its object. No field has an initial value, so every getter returns null until the
 * matching setter runs.
 */
package com.cytenia.ezoffice.budget.po;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>Title: 预算申请</p>
 */

public class BudgetCostApplyPO implements Serializable {
  private Long applyid;
  /**
   * costid, sectionid and subjectid are independent of cost, section and subject; code that
   * changes one side must set the other itself.
   */
  private Long costid;
  private Long sectionid;
  private Long subjectid;
  private String applyyear;
  private String applymonth;
  private Double applyamount;
  private Long empid;
  private String empname;
  /**
   * Unlike the adjustment bean, the creation date is not filled in at construction and stays null
   * until setApplycreatedate is called.
   */
  private Date applycreatedate;
  private BudgetCostPO cost;
  private BudgetSectionPO section;
  private BudgetSubjectPO subject;
  private Long orgid;
  private String orgname;
  private Long wfprocessid;
  private Long wfRecordId;
  /**
   * A boxed Integer with no default, so unboxing it before a status has been set throws
   * NullPointerException.
   */
  private Integer wfstatus;
  private Long domainId;

  public BudgetSectionPO getSection() {
    return section;
  }
  public void setSection(BudgetSectionPO section) {
    this.section = section;
  }

  public BudgetSubjectPO getSubject() {
    return subject;
  }
  public void setSubject(BudgetSubjectPO subject) {
    this.subject = subject;
  }

  public BudgetCostPO getCost() {
    return cost;
  }
  public void setCost(BudgetCostPO cost) {
    this.cost = cost;
  }
  public Double getApplyamount() {
    return applyamount;
  }
  public void setApplyamount(Double applyamount) {
    this.applyamount = applyamount;
  }
  public Date getApplycreatedate() {
    return applycreatedate;
  }
  public void setApplycreatedate(Date applycreatedate) {
    this.applycreatedate = applycreatedate;
  }
  public Long getApplyid() {
    return applyid;
  }
  public void setApplyid(Long applyid) {
    this.applyid = applyid;
  }
  public String getApplymonth() {
    return applymonth;
  }
  public void setApplymonth(String applymonth) {
    this.applymonth = applymonth;
  }
  public String getApplyyear() {
    return applyyear;
  }
  public void setApplyyear(String applyyear) {
    this.applyyear = applyyear;
  }
  public Long getCostid() {
    return costid;
  }
  public void setCostid(Long costid) {
    this.costid = costid;
  }
  public Long getEmpid() {
    return empid;
  }
  public void setEmpid(Long empid) {
    this.empid = empid;
  }
  public String getEmpname() {
    return empname;
  }
  public void setEmpname(String empname) {
    this.empname = empname;
  }
  public Long getSectionid() {
    return sectionid;
  }
  public void setSectionid(Long sectionid) {
    this.sectionid = sectionid;
  }
  public Long getSubjectid() {
    return subjectid;
  }
  public void setSubjectid(Long subjectid) {
    this.subjectid = subjectid;
  }
  public Long getOrgid() {
    return orgid;
  }
  public void setOrgid(Long orgid) {
    this.orgid = orgid;
  }
  public String getOrgname() {
    return orgname;
  }
  public void setOrgname(String orgname) {
    this.orgname = orgname;
  }
  public Long getWfprocessid() {
    return wfprocessid;
  }
  public void setWfprocessid(Long wfprocessid) {
    this.wfprocessid = wfprocessid;
  }
  public Integer getWfstatus() {
    return wfstatus;
  }
  public void setWfstatus(Integer wfstatus) {
    this.wfstatus = wfstatus;
  }
  public Long getDomainId() {
    return domainId;
  }
  public void setDomainId(Long domainId) {
    this.domainId = domainId;
  }

  public Long getWfRecordId() {
	return wfRecordId;
  }
  
  public void setWfRecordId(Long wfRecordId) {
	this.wfRecordId = wfRecordId;
  }

}
