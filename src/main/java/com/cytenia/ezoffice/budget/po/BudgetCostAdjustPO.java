/*
 * Carries one budget adjustment record as a serializable bean: year and month strings, three
 * amount values, creator and owner details, and references to a BudgetCostPO, BudgetSectionPO and
 * BudgetSubjectPO. Each accessor only reads or replaces one field, so no setter checks or derives
 * anything from another field. A new instance starts with its creation date set to the moment it
 * was built, an adjustment count of 1 and a status of 0. Every other field stays null until set.
 */
package com.cytenia.ezoffice.budget.po;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class BudgetCostAdjustPO implements Serializable {
  /**
   * Both zone and cal are instance fields with package access, built anew for each object. They
   * are not transient, so they are written out with it when it is serialized.
   */
  TimeZone zone = TimeZone.getTimeZone("GMT+8");
  /**
   * cal must stay declared above adjustcreatdate: instance initializers run in textual order, and
   * reading it by simple name before its declaration does not compile.
   */
  Calendar cal = Calendar.getInstance(zone);

  private Long adjustid;
  private String adjustyear;
  private String adjustmonth;
  private Double adjustamount;
  private Double fromadjustamount;
  private String adjustcomment;
  private Long adjustcreatorid;
  private String adjustcreator;
  /**
   * Holds the instant at which cal was created. The Date itself carries no zone, so the GMT+8
   * setting only matters to code that reads calendar fields from cal.
   */
  private Date adjustcreatdate = cal.getTime();
  private BudgetCostPO cost;
  private BudgetSectionPO section;
  private BudgetSubjectPO subject;
  /**
   * new Integer creates a distinct object, so compare adjusttimes and adjuststatus with equals or
   * intValue, not ==.
   */
  private Integer adjusttimes = new Integer(1);
  private Double toadjustamount;
  //未审核(公司/部门/科目），已审核, 审核不通过(-1),
  private Integer adjuststatus = new Integer(0);
  private Long empId;
  private String empName;
  private Long orgId;
  private String orgName;
  private Long domainId;

  public Long getDomainId() {
    return domainId;
  }
  public void setDomainId(Long domainId) {
    this.domainId = domainId;
  }
  public Long getEmpId() {
    return empId;
  }
  public void setEmpId(Long empId) {
    this.empId = empId;
  }
  public String getEmpName() {
    return empName;
  }
  public void setEmpName(String empName) {
    this.empName = empName;
  }
  public Long getOrgId() {
    return orgId;
  }
  public void setOrgId(Long orgId) {
    this.orgId = orgId;
  }
  public String getOrgName() {
    return orgName;
  }
  public void setOrgName(String orgName) {
    this.orgName = orgName;
  }
  public Double getFromadjustamount() {
    return fromadjustamount;
  }
  public void setFromadjustamount(Double fromadjustamount) {
    this.fromadjustamount = fromadjustamount;
  }
  public BudgetCostPO getCost() {
    return cost;
  }
  public void setCost(BudgetCostPO cost) {
    this.cost = cost;
  }
  public Double getAdjustamount() {
    return adjustamount;
  }
  public void setAdjustamount(Double adjustamount) {
    this.adjustamount = adjustamount;
  }
  public String getAdjustcomment() {
    return adjustcomment;
  }
  public void setAdjustcomment(String adjustcomment) {
    this.adjustcomment = adjustcomment;
  }
  public Date getAdjustcreatdate() {
    return adjustcreatdate;
  }
  public void setAdjustcreatdate(Date adjustcreatdate) {
    this.adjustcreatdate = adjustcreatdate;
  }
  public String getAdjustcreator() {
    return adjustcreator;
  }
  public void setAdjustcreator(String adjustcreator) {
    this.adjustcreator = adjustcreator;
  }
  public Long getAdjustcreatorid() {
    return adjustcreatorid;
  }
  public void setAdjustcreatorid(Long adjustcreatorid) {
    this.adjustcreatorid = adjustcreatorid;
  }
  public Long getAdjustid() {
    return adjustid;
  }
  public void setAdjustid(Long adjustid) {
    this.adjustid = adjustid;
  }
  public String getAdjustmonth() {
    return adjustmonth;
  }
  public void setAdjustmonth(String adjustmonth) {
    this.adjustmonth = adjustmonth;
  }
  public String getAdjustyear() {
    return adjustyear;
  }
  public void setAdjustyear(String adjustyear) {
    this.adjustyear = adjustyear;
  }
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
  public Integer getAdjusttimes() {
    return adjusttimes;
  }
  public void setAdjusttimes(Integer adjusttimes) {
    this.adjusttimes = adjusttimes;
  }
  public Double getToadjustamount() {
    return toadjustamount;
  }
  public void setToadjustamount(Double toadjustamount) {
    this.toadjustamount = toadjustamount;
  }
  public Integer getAdjuststatus() {
    return adjuststatus;
  }
  public void setAdjuststatus(Integer adjuststatus) {
    this.adjuststatus = adjuststatus;
  }
}
