package com.cytenia.org.vo.usermanager;

import java.io.Serializable;
import java.util.Date;

/**
 * <b>描述: </b><br>
 * 合同变动
 */
public class HRContractChangePO implements Serializable {
  /**
   * Has the same fields as ContractChangePO, but neither class extends the other. An instance of
   * one cannot be passed where the other is expected.
   */
  private String  changeContent;    
  /**
   * changeDate is a String and createDate a Date. Ordering by changeDate compares text, not time.
   */
  private String  changeDate;

  private String  changeLimit;
  
  private String  changeReason;
  private Long    contractId;

  private Date    createDate;

  private Long    id;

  /**
   * No equals or hashCode is declared, so instances compare by identity.
   */
  public HRContractChangePO() {
  }

  /**
   * @return 返回 changeContent 属性值
   */
  public String getChangeContent() {
    return changeContent;
  }

  /**
   * @return 返回 changeDate 属性值
   */
  public String getChangeDate() {
    return changeDate;
  }

  /**
   * @return 返回 changeLimit 属性值
   */
  public String getChangeLimit() {
    return changeLimit;
  }

  /**
   * @return 返回 changeReason 属性值
   */
  public String getChangeReason() {
    return changeReason;
  }

  /**
   * @return 返回 contractId 属性值
   */
  public Long getContractId() {
    return contractId;
  }

  /**
   * @return 返回 createDate 属性值
   */
  public Date getCreateDate() {
    return createDate;
  }

  /**
   * @return 返回 id 属性值
   */
  public Long getId() {
    return id;
  }

  /**
   * @param changeContent
   *          为changeContent赋值
   */
  public void setChangeContent(String changeContent) {
    this.changeContent = changeContent;
  }

  /**
   * @param changeDate
   *          为changeDate赋值
   */
  public void setChangeDate(String changeDate) {
    this.changeDate = changeDate;
  }

  /**
   * @param changeLimit
   *          为changeLimit赋值
   */
  public void setChangeLimit(String changeLimit) {
    this.changeLimit = changeLimit;
  }

  /**
   * @param changeReason
   *          为changeReason赋值
   */
  public void setChangeReason(String changeReason) {
    this.changeReason = changeReason;
  }

  /**
   * @param contractId
   *          为contractId赋值
   */
  public void setContractId(Long contractId) {
    this.contractId = contractId;
  }

  /**
   * @param createDate
   *          为createDate赋值
   */
  public void setCreateDate(Date createDate) {
    this.createDate = createDate;
  }

  /**
   * @param id
   *          为id赋值
   */
  public void setId(Long id) {
    this.id = id;
  }

}
