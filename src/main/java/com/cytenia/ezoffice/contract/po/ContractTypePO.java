/*
 * A serializable bean for one contract type, with text for the name, code and remark and Long ids
 * for the creator, organisation and domain.
 */
package com.cytenia.ezoffice.contract.po;

import java.io.Serializable;

/**
 * <p>Title: 合同类型</p>
 * A contract type: its name and code, who made it and in which organisation.
 */
public class ContractTypePO implements Serializable {
  private Long contractTypeId;
  private String contractTypeName;
  /**
   * The code is free text; uniqueness is not checked here.
   */
  private String contractTypeCode;
  /**
   * The creator's id is a Long, while contractTypeCreaterName holds the name as text; nothing here
   * keeps the two in step.
   */
  private Long contractTypeCreater;
  private String contractTypeCreaterName;
  /**
   * A Long id of the creating organisation, which may be null.
   */
  private Long contractTypeOrgId;
  private String remark;
  /**
   * Scopes the type to a domain.
   */
  private Long domainId;

  public Long getContractTypeId() {
    return contractTypeId;
  }
  public void setContractTypeId(Long contractTypeId) {
    this.contractTypeId = contractTypeId;
  }
  public String getContractTypeName() {
    return contractTypeName;
  }
  public void setContractTypeName(String contractTypeName) {
    this.contractTypeName = contractTypeName;
  }
  public String getContractTypeCode() {
    return contractTypeCode;
  }
  public void setContractTypeCode(String contractTypeCode) {
    this.contractTypeCode = contractTypeCode;
  }
  public Long getContractTypeCreater() {
    return contractTypeCreater;
  }
  public void setContractTypeCreater(Long contractTypeCreater) {
    this.contractTypeCreater = contractTypeCreater;
  }
  public String getContractTypeCreaterName() {
    return contractTypeCreaterName;
  }
  public void setContractTypeCreaterName(String contractTypeCreaterName) {
    this.contractTypeCreaterName = contractTypeCreaterName;
  }
  public Long getContractTypeOrgId() {
    return contractTypeOrgId;
  }
  public void setContractTypeOrgId(Long contractTypeOrgId) {
    this.contractTypeOrgId = contractTypeOrgId;
  }
  public String getRemark() {
    return remark;
  }
  public void setRemark(String remark) {
    this.remark = remark;
  }
  public Long getDomainId() {
    return domainId;
  }
  public void setDomainId(Long domainId) {
    this.domainId = domainId;
  }
}
