/*
 * Serializable bean for one budget section, a node in a tree linked upward by parentsectionid and
 * placed by level, order code and a has-children flag. It carries scope text and ids, owner
 * details, two checkup flags and four raw Sets for subjects, scopes, costs and cost adjustments.
 * Getters hand back the stored Set itself and setters store the given one, so changes made through
 * either reference show up on this object. Numeric tree and flag fields start at 0, while the Sets
 * and everything else start at null.
 */
package com.cytenia.ezoffice.budget.po;

import java.io.Serializable;
import java.util.Set;

public class BudgetSectionPO implements Serializable {
  private Long sectionid;
  /**
   * A parent id of 0 is the start value, so a section never given a parent reports 0 rather than
   * null.
   */
  private Long parentsectionid = new Long(0);
  private String sectionname;
  /**
   * sectionscope is a String here, while BudgetSectionScopePO keeps a field of the same name as a
   * Long; converting between them is up to the caller.
   */
  private String sectionscope;
  private String sectionscopeid;
  private Integer sectionlevel = new Integer(0);
  private String sectionnamestring;
  private String sectionidstring;
  private Integer sectionhasjunior = new Integer(0);
  private Long sectionordercode;
  /**
   * The four Sets are raw, so the compiler checks no element type. Callers must cast what they
   * read, and each Set is null until its setter runs.
   */
  private Set subjects;
  private Set scopes;
  private Set costs;
  private Set costAdjust;
  private Long empId;
  private String empName;
  private Long orgId;
  private String orgName;
  private Long domainId;
  /**
   * Both checkup flags start as distinct Integer objects holding 0. Test them with equals or
   * intValue, since == against another 0 can be false.
   */
  private Integer sectionNeedCheckupForAdd = new Integer(0);
  private Integer sectionNeedCheckupForModi = new Integer(0);

  public Set getCosts() {
    return costs;
  }
  public void setCosts(Set costs) {
    this.costs = costs;
  }
  public Set getScopes() {
    return scopes;
  }
  public void setScopes(Set scopes) {
    this.scopes = scopes;
  }
  public Set getSubjects() {
    return subjects;
  }
  public void setSubjects(Set subjects) {
    this.subjects = subjects;
  }
  public Long getParentsectionid() {
    return parentsectionid;
  }
  public void setParentsectionid(Long parentsectionid) {
    this.parentsectionid = parentsectionid;
  }
  public Integer getSectionhasjunior() {
    return sectionhasjunior;
  }
  public void setSectionhasjunior(Integer sectionhasjunior) {
    this.sectionhasjunior = sectionhasjunior;
  }
  public Long getSectionid() {
    return sectionid;
  }
  public void setSectionid(Long sectionid) {
    this.sectionid = sectionid;
  }
  public String getSectionidstring() {
    return sectionidstring;
  }
  public void setSectionidstring(String sectionidstring) {
    this.sectionidstring = sectionidstring;
  }
  public Integer getSectionlevel() {
    return sectionlevel;
  }
  public void setSectionlevel(Integer sectionlevel) {
    this.sectionlevel = sectionlevel;
  }
  public String getSectionname() {
    return sectionname;
  }
  public void setSectionname(String sectionname) {
    this.sectionname = sectionname;
  }
  public String getSectionnamestring() {
    return sectionnamestring;
  }
  public void setSectionnamestring(String sectionnamestring) {
    this.sectionnamestring = sectionnamestring;
  }
  public Long getSectionordercode() {
    return sectionordercode;
  }
  public void setSectionordercode(Long sectionordercode) {
    this.sectionordercode = sectionordercode;
  }
  public String getSectionscope() {
    return sectionscope;
  }
  public void setSectionscope(String sectionscope) {
    this.sectionscope = sectionscope;
  }
  public String getSectionscopeid() {
    return sectionscopeid;
  }
  public void setSectionscopeid(String sectionscopeid) {
    this.sectionscopeid = sectionscopeid;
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
public Integer getSectionNeedCheckupForAdd() {
	return sectionNeedCheckupForAdd;
}
public Integer getSectionNeedCheckupForModi() {
	return sectionNeedCheckupForModi;
}
public void setOrgName(String orgName) {
    this.orgName = orgName;
  }
public void setSectionNeedCheckupForAdd(Integer sectionNeedCheckupForAdd) {
	this.sectionNeedCheckupForAdd = sectionNeedCheckupForAdd;
}
public void setSectionNeedCheckupForModi(Integer sectionNeedCheckupForModi) {
	this.sectionNeedCheckupForModi = sectionNeedCheckupForModi;
}
}
