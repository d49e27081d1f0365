/*
 * Serializable bean linking a BudgetSubjectPO to a workflow process id, with a Y/N marker whose
 * meaning the field comment gives; accessors read or replace single fields and check nothing.
 */
package com.cytenia.ezoffice.budget.po;

import java.io.Serializable;

public class BudgetWfSubjectPO implements Serializable {
  private Long wfid;
  private Long wfWorkflowprocessId;
  private BudgetSubjectPO subject;
  //Y-预算变更的时候，新的追加的科目，N-预算变更的时候，累积的科目
  private String isOldOrNew;

  public String getIsOldOrNew() {
    return isOldOrNew;
  }

  public void setIsOldOrNew(String isOldOrNew) {
    this.isOldOrNew = isOldOrNew;
  }

  public BudgetSubjectPO getSubject() {
    return subject;
  }
  public void setSubject(BudgetSubjectPO subject) {
    this.subject = subject;
  }
  public Long getWfid() {
    return wfid;
  }
  public void setWfid(Long wfid) {
    this.wfid = wfid;
  }
  public Long getWfWorkflowprocessId() {
    return wfWorkflowprocessId;
  }
  public void setWfWorkflowprocessId(Long wfWorkflowprocessId) {
    this.wfWorkflowprocessId = wfWorkflowprocessId;
  }
}
