/*
 * A bean holding a domain's account number for ordering cards, with its own id and the domainId it
 * belongs to, and only getters and setters.
 */
package com.cytenia.ezoffice.ezcard.po;

import java.io.Serializable;

/**
 * <p>Title: 名片下单账号设置</p>
 * The card supplier's account number of a domain; one a domain.
 */
public class AccountSetPO implements Serializable {
  private Long id;
  private String accountNumber;
  private Long domainId;

  public Long getId() {
    return id;
  }
  public void setId(Long id) {
    this.id = id;
  }
  public String getAccountNumber() {
    return accountNumber;
  }
  public void setAccountNumber(String accountNumber) {
    this.accountNumber = accountNumber;
  }
  public Long getDomainId() {
    return domainId;
  }
  public void setDomainId(Long domainId) {
    this.domainId = domainId;
  }
}
