/*
 * A serializable bean linking one stored file to a contract through contractId, scoped by
 * domainId.
 */
package com.cytenia.ezoffice.contract.po;

import java.io.Serializable;

/**
 * <p>Title: 合同附件</p>
 * One file attached to a contract: its shown name (save) and the name it is stored under (saveName).
 */
public class ContractAccessoryPO implements Serializable {
  private Long accessoryId;
  /**
   * A Long id of the owning contract; nothing here checks that the contract exists.
   */
  private Long contractId;
  private String save;
  /**
   * saveName and save are independent strings, and neither is checked for uniqueness here.
   */
  private String saveName;
  /**
   * Scopes the row to a domain as a Long that may be null.
   */
  private Long domainId;

  public Long getAccessoryId() {
    return accessoryId;
  }
  public void setAccessoryId(Long accessoryId) {
    this.accessoryId = accessoryId;
  }
  public Long getContractId() {
    return contractId;
  }
  public void setContractId(Long contractId) {
    this.contractId = contractId;
  }
  public String getSave() {
    return save;
  }
  public void setSave(String save) {
    this.save = save;
  }
  public String getSaveName() {
    return saveName;
  }
  public void setSaveName(String saveName) {
    this.saveName = saveName;
  }
  public Long getDomainId() {
    return domainId;
  }
  public void setDomainId(Long domainId) {
    this.domainId = domainId;
  }
}
