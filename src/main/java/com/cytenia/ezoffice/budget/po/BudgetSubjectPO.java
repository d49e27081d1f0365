/*
 * Serializable bean for one budget subject: a node in a tree linked by parentsubjectid, with name,
 * audit flag, period, status, order code, path-like strings and owner details. Four raw Sets hold
 * related sections, costs, workflow links and cost adjustments, and the getters return the stored
 * Sets themselves. Only isTotalBudget has a start value; every other field, including the status
 * and audit codes, is null until set.
 */
package com.cytenia.ezoffice.budget.po;

import java.io.Serializable;
import java.util.Set;

public class BudgetSubjectPO implements Serializable {
  private Long subjectid;
  /**
   * parentsubjectid is a plain Long with no object link, so reparenting a subject means setting
   * this id; nothing here updates the parent's fields or the level.
   */
  private Long parentsubjectid;
  private String subjectname;
  //预算审核项目，0-不需要审核，1-需要审核
  private Integer subjectaudit;
  /**
   * subjectperiod is a boxed Integer with no default, so unboxing it on a new instance throws
   * NullPointerException.
   */
  private Integer subjectperiod;

  //预算项目状态，0-已立项，1-审核不过，
  private Integer status;

  private String subjectnamestring;
  private String subjectidstring;
  /**
   * Unlike BudgetProjectSubjectPO, this has-children flag gets no start value of 0, so code
   * handling both beans must allow for null here.
   */
  private Integer subjecthasjunior;
  private Long subjectordercode;
  private Integer subjectlevel;
  /**
   * These are raw Sets: element types are unchecked and each is null until its setter runs.
   * Because the getter returns the same reference, changes made by a caller alter this subject's
   * collection directly.
   */
  private Set sections;
  private Set costs;
  private Set wfs;
  private Set costAdjust;
  private Long empId;
  private String empName;
  private Long orgId;
  private String orgName;
  private Long domainId;

  //预算总项目标识，0－非预算总项目，1－默认为预算总项目
  private Integer isTotalBudget = new Integer(0);

  public Set getWfs() {
    return wfs;
  }
  public void setWfs(Set wfs) {
    this.wfs = wfs;
  }
  public Set getCosts() {
    return costs;
  }
  public void setCosts(Set costs) {
    this.costs = costs;
  }
  public Set getSections() {
    return sections;
  }
  public void setSections(Set sections) {
    this.sections = sections;
  }
  public Integer getSubjectlevel() {
    return subjectlevel;
  }
  public void setSubjectlevel(Integer subjectlevel) {
    this.subjectlevel = subjectlevel;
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
  public Integer getSubjectaudit() {
    return subjectaudit;
  }
  public void setSubjectaudit(Integer subjectaudit) {
    this.subjectaudit = subjectaudit;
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
  public Integer getSubjectperiod() {
    return subjectperiod;
  }
  public void setSubjectperiod(Integer subjectperiod) {
    this.subjectperiod = subjectperiod;
  }
  public Set getCostAdjust() {
    return costAdjust;
  }
  public void setCostAdjust(Set costAdjust) {
    this.costAdjust = costAdjust;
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
public Integer getIsTotalBudget() {
	return isTotalBudget;
}
public void setOrgName(String orgName) {
    this.orgName = orgName;
  }
public void setIsTotalBudget(Integer isTotalBudget) {
	this.isTotalBudget = isTotalBudget;
}
}
