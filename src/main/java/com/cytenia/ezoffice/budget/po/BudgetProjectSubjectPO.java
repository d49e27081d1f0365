/*
 * Serializable bean for one subject of a project budget, placed in a tree by its parentsubjectid
 * and subjectlevel and tied to a BudgetProjectCostPO. Besides its name and amount it carries a
 * status code, a has-children flag, an order code, two path-like strings and the creating
 * employee, organization and domain. Accessors read or replace one field each, with no checks and
 * no link kept between the parent id and any object.
 */
package com.cytenia.ezoffice.budget.po;

import java.io.Serializable;

public class BudgetProjectSubjectPO implements Serializable {
  private Long subjectid;
  private Long parentsubjectid;
  private String subjectname;
  /**
   * A boxed Double with no default; it stays null, not 0.0, until set, so adding it to a total
   * without a check throws on unboxing.
   */
  private Double subjectamount;

  //-1-已结项，0-已立项，1-已变更，2－已审核，3－未审核，4－审核不过
  private Integer status = new Integer(0);//状态
  private String subjectnamestring;
  private String subjectidstring;
  private Integer subjecthasjunior = new Integer(0);
  private Long subjectordercode;
  private Integer subjectlevel;
  private BudgetProjectCostPO cost;
  private Long empId;
  private String empName;
  private Long orgId;
  private String orgName;
  private Long domainId;

  public BudgetProjectCostPO getCost() {
    return cost;
  }
  public void setCost(BudgetProjectCostPO cost) {
    this.cost = cost;
  }
  public Long getParentsubjectid() {
    return parentsubjectid;
  }
  public void setParentsubjectid(Long parentsubjectid) {
    this.parentsubjectid = parentsubjectid;
  }
  public Integer getStatus() {
    return status;
  }
  public void setStatus(Integer status) {
    this.status = status;
  }
  public Double getSubjectamount() {
    return subjectamount;
  }
  public void setSubjectamount(Double subjectamount) {
    this.subjectamount = subjectamount;
  }
  public Integer getSubjecthasjunior() {
    return subjecthasjunior;
  }
  public void setSubjecthasjunior(Integer subjecthasjunior) {
    this.subjecthasjunior = subjecthasjunior;
  }
  public Long getSubjectid() {
    return subjectid;
  }
  public void setSubjectid(Long subjectid) {
    this.subjectid = subjectid;
  }
  public String getSubjectidstring() {
    return subjectidstring;
  }
  public void setSubjectidstring(String subjectidstring) {
    this.subjectidstring = subjectidstring;
  }
  public Integer getSubjectlevel() {
    return subjectlevel;
  }
  public void setSubjectlevel(Integer subjectlevel) {
    this.subjectlevel = subjectlevel;
  }
  public String getSubjectname() {
    return subjectname;
  }
  public void setSubjectname(String subjectname) {
    this.subjectname = subjectname;
  }
  public String getSubjectnamestring() {
    return subjectnamestring;
  }
  public void setSubjectnamestring(String subjectnamestring) {
    this.subjectnamestring = subjectnamestring;
  }
  public Long getSubjectordercode() {
    return subjectordercode;
  }
  public void setSubjectordercode(Long subjectordercode) {
    this.subjectordercode = subjectordercode;
  }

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
}
