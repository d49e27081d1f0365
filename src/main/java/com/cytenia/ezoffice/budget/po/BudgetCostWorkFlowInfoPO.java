/*
 * Plain serializable pair linking a flow record id to a workflow id; both are nullable Long values
 * that are stored without checks.
 */
package com.cytenia.ezoffice.budget.po;

import java.io.Serializable;

/**
 * One run of the budget flow for a year-level workflow record (BudgetCostWorkFlowPO), which it
 * refers to by id; its own id is the flow's record id.
 */
public class BudgetCostWorkFlowInfoPO implements Serializable {
  private Long id;
  private Long workflowId;

  public Long getId() {
    return id;
  }
  public void setId(Long id) {
    this.id = id;
  }
  public Long getWorkflowId() {
    return workflowId;
  }
  public void setWorkflowId(Long workflowId) {
    this.workflowId = workflowId;
  }
}
