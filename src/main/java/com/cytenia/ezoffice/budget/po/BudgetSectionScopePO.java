/*
 * Serializable bean for one scope entry of a budget section: an id, a numeric scope value, a type
 * string, an id string and a back reference to its BudgetSectionPO. Each accessor reads or
 * replaces one field, and setSection does not add this entry to the section's own scopes Set.
 */
package com.cytenia.ezoffice.budget.po;

import java.io.Serializable;

public class BudgetSectionScopePO implements Serializable {
  private Long scopeid;
  private Long sectionscope;
  private String  scopetype;
  private String scopeidstring;
  private BudgetSectionPO section;

  public BudgetSectionPO getSection() {
    return section;
  }
  public void setSection(BudgetSectionPO section) {
    this.section = section;
  }
  public Long getScopeid() {
    return scopeid;
  }
  public void setScopeid(Long scopeid) {
    this.scopeid = scopeid;
  }
  public String getScopeidstring() {
    return scopeidstring;
  }
  public void setScopeidstring(String scopeidstring) {
    this.scopeidstring = scopeidstring;
  }
  public String getScopetype() {
    return scopetype;
  }
  public void setScopetype(String scopetype) {
    this.scopetype = scopetype;
  }
  public Long getSectionscope() {
    return sectionscope;
  }
  public void setSectionscope(Long sectionscope) {
    this.sectionscope = sectionscope;
  }
}
