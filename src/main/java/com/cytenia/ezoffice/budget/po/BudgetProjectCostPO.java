/*
 * Plain serializable bean with nullable fields, stored as given. Nothing here derives costUse or
 * keeps costSum, costFixed and costUse consistent with each other, so totals must be kept right by
 * whoever sets them.
 */
package com.cytenia.ezoffice.budget.po;

import java.io.Serializable;

/**
 * <p>Title: 项目预算</p>
 * A project's budget: its sum, the fixed part and what is used, for the project it refers to by id.
 */
public class BudgetProjectCostPO implements Serializable {
  private Long costId;
  private Long projectId;
  /**
   * A Double that reads null until set, so sums over several projects must treat null separately
   * from 0.
   */
  private Double costSum;
  private Double costFixed;
  private Double costUse;
  private Long domainId;

  public Long getCostId() {
    return costId;
  }
  public void setCostId(Long costId) {
    this.costId = costId;
  }
  public Long getProjectId() {
    return projectId;
  }
  public void setProjectId(Long projectId) {
    this.projectId = projectId;
  }
  public Double getCostSum() {
    return costSum;
  }
  public void setCostSum(Double costSum) {
    this.costSum = costSum;
  }
  public Double getCostFixed() {
    return costFixed;
  }
  public void setCostFixed(Double costFixed) {
    this.costFixed = costFixed;
  }
  public Double getCostUse() {
    return costUse;
  }
  public void setCostUse(Double costUse) {
    this.costUse = costUse;
  }
  public Long getDomainId() {
    return domainId;
  }
  public void setDomainId(Long domainId) {
    this.domainId = domainId;
  }
}
