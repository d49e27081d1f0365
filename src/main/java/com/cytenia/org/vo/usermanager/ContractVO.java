package com.cytenia.org.vo.usermanager;

import com.cytenia.ezoffice.personnelmanager.po.HRContractTypePO;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Two ContractVO objects are equal when their ids are equal. All other fields are ignored by
 * equals, hashCode and toString.
 */
public class ContractVO implements Serializable {

  private Date              beginDate;

  private String            changecontent;

  /**
   * changedate and terminationdate are Strings, while beginDate, endDate and the other dates are
   * Date objects. Moving a value between the two kinds needs parsing or formatting.
   */
  private String            changedate;

  private String            changeperiod;

  private String            changereason;

  private String            contractLimit;

  // 合同类型
  private HRContractTypePO    contractStyle;
  
  private String contractType;

  // 合同生效日期
  private Date              effectivedate;

  private Long              id;

  private String            issigned;

  /**
   * jjbcj and pcj are boxed Float values and may be null. Unboxing a null one into a float throws
   * NullPointerException.
   */
  private Float             jjbcj;

  private Date              endDate;

  private String            otherinfo;

  private Float             pcj;

  private String            signedNumber;

  // 通知解除
  private String            terminationdate;

  private String            terminationreason;

  private Date              trailDate;

  private String            trailPeriod;

  private String            ownerArea; // 所属地域

  private EmployeeVO        employeeVO;

  private Date              givenDate;

/**
 * Null, or any object that is not a ContractVO, gives false. Two instances whose ids are both null
 * count as equal, so unsaved contracts collapse into one entry in a set or as a map key.
 */
public boolean equals(final Object other) {
    if (!(other instanceof ContractVO))
      return false;
    final ContractVO castOther = (ContractVO) other;
    return new EqualsBuilder().append(this.getId(), castOther.getId())
        .isEquals();
  }

  /**
   * @return 返回 beginDate 属性值
   */
  public Date getBeginDate() {
    return beginDate;
  }

  /**
   * @return 返回 changecontent 属性值
   */
  public String getChangecontent() {
    return changecontent;
  }

  /**
   * @return 返回 changedate 属性值
   */
  public String getChangedate() {
    return changedate;
  }

  /**
   * @return 返回 changeperiod 属性值
   */
  public String getChangeperiod() {
    return changeperiod;
  }

  /**
   * @return 返回 changereason 属性值
   */
  public String getChangereason() {
    return changereason;
  }

  /**
   * @return 返回 contractLimit 属性值
   */
  public String getContractLimit() {
    return contractLimit;
  }

  /**
   * @return 返回 contractStyle 属性值
   */
  public HRContractTypePO getContractStyle() {
    return contractStyle;
  }

  /**
   * @return 返回 contractType 属性值
   */
  public String getContractType() {
    return contractType;
  }

  /**
   * @return 返回 effectivedate 属性值
   */
  public Date getEffectivedate() {
    return effectivedate;
  }

  /**
   * @return 返回 employeeVO 属性值
   */
  public EmployeeVO getEmployeeVO() {
    return employeeVO;
  }

  /**
   * @return 返回 endDate 属性值
   */
  public Date getEndDate() {
    return endDate;
  }

  /**
   * @return 返回 givenDate 属性值
   */
  public Date getGivenDate() {
    return givenDate;
  }

  public Long getId() {
    return this.id;
  }

  public String getIssigned() {
    return this.issigned;
  }

  /**
   * @return 返回 jjbcj 属性值
   */
  public Float getJjbcj() {
    return jjbcj;
  }
  public String getOtherinfo() {
    return this.otherinfo;
  }

  public String getOwnerArea() {
    return this.ownerArea;
  }

  /**
   * @return 返回 pcj 属性值
   */
  public Float getPcj() {
    return pcj;
  }

  /**
   * @return 返回 signedNumber 属性值
   */
  public String getSignedNumber() {
    return signedNumber;
  }

  /**
   * @return 返回 terminationdate 属性值
   */
  public String getTerminationdate() {
    return terminationdate;
  }

  /**
   * @return 返回 terminationreason 属性值
   */
  public String getTerminationreason() {
    return terminationreason;
  }

  /**
   * @return 返回 trailDate 属性值
   */
  public Date getTrailDate() {
    return trailDate;
  }

  /**
   * @return 返回 trailPeriod 属性值
   */
  public String getTrailPeriod() {
    return trailPeriod;
  }

  @Override
  public int hashCode() {
    // Hashes the id alone to stay consistent with equals. If the id changes while the instance
    // sits in a HashSet or HashMap, it stays filed under the old hash and can no longer be found.
    return new HashCodeBuilder().append(this.getId()).toHashCode();
  }

  /**
   * @param beginDate
   *          为beginDate赋值
   */
  public void setBeginDate(Date beginDate) {
    this.beginDate = beginDate;
  }

  /**
   * @param changecontent
   *          为changecontent赋值
   */
  public void setChangecontent(String changecontent) {
    this.changecontent = changecontent;
  }

  /**
   * @param changedate
   *          为changedate赋值
   */
  public void setChangedate(String changedate) {
    this.changedate = changedate;
  }

  /**
   * @param changeperiod
   *          为changeperiod赋值
   */
  public void setChangeperiod(String changeperiod) {
    this.changeperiod = changeperiod;
  }

  /**
   * @param changereason
   *          为changereason赋值
   */
  public void setChangereason(String changereason) {
    this.changereason = changereason;
  }

  /**
   * @param contractLimit
   *          为contractLimit赋值
   */
  public void setContractLimit(String contractLimit) {
    this.contractLimit = contractLimit;
  }

  /**
   * @param contractStyle
   *          为contractStyle赋值
   */
  public void setContractStyle(HRContractTypePO contractStyle) {
    this.contractStyle = contractStyle;
  }

  /**
   * @param contractType
   *          为contractType赋值
   */
  public void setContractType(String contractType) {
    this.contractType = contractType;
  }

  /**
   * @param effectivedate
   *          为effectivedate赋值
   */
  public void setEffectivedate(Date effectivedate) {
    this.effectivedate = effectivedate;
  }

  /**
   * @param employeeVO
   *          为employeeVO赋值
   */
  public void setEmployeeVO(EmployeeVO employeeVO) {
    this.employeeVO = employeeVO;
  }

  /**
   * @param endDate
   *          为endDate赋值
   */
  public void setEndDate(Date endDate) {
    // The setters store the Date or EmployeeVO reference passed in, not a copy. Later changes to
    // that object show through this one.
    this.endDate = endDate;
  }

  /**
   * @param givenDate
   *          为givenDate赋值
   */
  public void setGivenDate(Date givenDate) {
    this.givenDate = givenDate;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public void setIssigned(String issigned) {
    this.issigned = issigned;
  }

  /**
   * @param jjbcj
   *          为jjbcj赋值
   */
  public void setJjbcj(Float jjbcj) {
    this.jjbcj = jjbcj;
  }
  public void setOtherinfo(String otherinfo) {
    this.otherinfo = otherinfo;
  }

  public void setOwnerArea(String ownerArea) {
    this.ownerArea = ownerArea;
  }

  /**
   * @param pcj
   *          为pcj赋值
   */
  public void setPcj(Float pcj) {
    this.pcj = pcj;
  }

  /**
   * @param signedNumber
   *          为signedNumber赋值
   */
  public void setSignedNumber(String signedNumber) {
    this.signedNumber = signedNumber;
  }

  /**
   * @param terminationdate
   *          为terminationdate赋值
   */
  public void setTerminationdate(String terminationdate) {
    this.terminationdate = terminationdate;
  }

  /**
   * @param terminationreason
   *          为terminationreason赋值
   */
  public void setTerminationreason(String terminationreason) {
    this.terminationreason = terminationreason;
  }

  /**
   * @param trailDate
   *          为trailDate赋值
   */
  public void setTrailDate(Date trailDate) {
    this.trailDate = trailDate;
  }

  /**
   * @param trailPeriod
   *          为trailPeriod赋值
   */
  public void setTrailPeriod(String trailPeriod) {
    this.trailPeriod = trailPeriod;
  }

  public String toString() {
    // Prints only the id, under the label empId. The value is this contract's own id.
    return new ToStringBuilder(this).append("empId", this.getId()).toString();
  }

}
