/*
 * Serializable bean for a section's yearly budget total, with a reason text and a workflow status;
 * its accessors only read and write single fields.
 */
package com.cytenia.ezoffice.budget.po;

import java.io.Serializable;

public class BudgetCostWorkFlowPO implements Serializable {
  private Long id;

  private Long sectionId;
  private String costYear;
  private Double totalAmount;
  /**
   * The only field with a start value: a new instance reports status 0, while id, sectionId,
   * costYear, totalAmount and budgetReason remain null.
   */
  private Integer workflowStatus = new Integer(0);
  private String budgetReason;

  public Double getTotalAmount() {
    return totalAmount;
  }
  public Long getId() {
    return id;
  }
  public String getCostYear() {
    return costYear;
  }

  public void setSectionId(Long sectionId) {
    this.sectionId = sectionId;
  }
  public void setTotalAmount(Double totalAmount) {
    this.totalAmount = totalAmount;
  }
  public void setId(Long id) {
    this.id = id;
  }
  public void setCostYear(String costYear) {
    this.costYear = costYear;
  }
  public void setWorkflowStatus(Integer workflowStatus) {
    this.workflowStatus = workflowStatus;
  }
  public void setBudgetReason(String budgetReason) {
    this.budgetReason = budgetReason;
  }
  public Long getSectionId() {
    return sectionId;
  }
  public Integer getWorkflowStatus() {
    return workflowStatus;
  }
  public String getBudgetReason() {
    return budgetReason;
  }
}
