/*
 * Holds one education-history record for an employee as a serializable bean, with plain getters
 * and setters over dates, school, degree, speciality and language fields. Identity rests only on
 * id: equals, hashCode and toString all read getId() and ignore every other field. The record
 * points to its employee through employeeVO.
 */
package com.cytenia.org.vo.usermanager;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class EdustoryVO implements Serializable {

  // 开始学习日期
  private Date              beginDate;

  // 毕业证号
  private String            byzh;

  // 最高学位
  private String            degree;

  // 最高学历
  private String            education;

  /**
   * The employee this record belongs to; it takes no part in equals, hashCode or toString.
   */
  private EmployeeVO        employeeVO;

  // 毕业日期
  private Date              endDate;

  // 外语水平
  private String            foreignLevel;

  // 外语类别
  private String            foreignType;

  // 主键
  private Long              id;

  // 学习方式
  private String            learningStyle;

  // 毕业学校
  private String            schools;

  // 专业名称
  private String            speciality;

  // 专业类别
  private String            specialityType;


  /**
   * Only the ids are compared, so records with different schools or dates but the same id are
   * equal; two records whose ids are both null, such as two unsaved ones, also compare equal.
   */
  public boolean equals(final Object other) {
    if (!(other instanceof EdustoryVO))
      return false;
    final EdustoryVO castOther = (EdustoryVO) other;
    return new EqualsBuilder().append(this.getId(), castOther.getId())
        .isEquals();
  }

  public Date getBeginDate() {
    return this.beginDate;
  }

  public String getByzh() {
    return this.byzh;
  }

  public String getDegree() {
    return this.degree;
  }

  public String getEducation() {
    return this.education;
  }

  public EmployeeVO getEmployeeVO() {
    return this.employeeVO;
  }

  public Date getEndDate() {
    return this.endDate;
  }

  public String getForeignLevel() {
    return this.foreignLevel;
  }

  public String getForeignType() {
    return this.foreignType;
  }

  public Long getId() {
    return this.id;
  }

  public String getLearningStyle() {
    return this.learningStyle;
  }

  public String getSchools() {
    return this.schools;
  }

  public String getSpeciality() {
    return this.speciality;
  }

  public String getSpecialityType() {
    return this.specialityType;
  }

  /**
   * Uses the same single field as equals, so equal records always share a hash code; a null id
   * yields one fixed value.
   */
  @Override
  public int hashCode() {
    return new HashCodeBuilder().append(this.getId()).toHashCode();
  }

  public void setBeginDate(Date beginDate) {
    this.beginDate = beginDate;
  }

  public void setByzh(String byzh) {
    this.byzh = byzh;
  }

  public void setDegree(String degree) {
    this.degree = degree;
  }

  public void setEducation(String education) {
    this.education = education;
  }

  public void setEmployeeVO(EmployeeVO employeeVO) {
    this.employeeVO = employeeVO;
  }

  public void setEndDate(Date endDate) {
    this.endDate = endDate;
  }

  public void setForeignLevel(String foreignLevel) {
    this.foreignLevel = foreignLevel;
  }

  public void setForeignType(String foreignType) {
    this.foreignType = foreignType;
  }

  /**
   * Changing the id changes equality and the hash, so a record already placed in a hash-based set
   * or map can no longer be found under its new id.
   */
  public void setId(Long id) {
    this.id = id;
  }

  public void setLearningStyle(String learningStyle) {
    this.learningStyle = learningStyle;
  }

  public void setSchools(String schools) {
    this.schools = schools;
  }

  public void setSpeciality(String speciality) {
    this.speciality = speciality;
  }

  public void setSpecialityType(String specialityType) {
    this.specialityType = specialityType;
  }

  /**
   * Prints only the id, under the label empId.
   */
  public String toString() {
    return new ToStringBuilder(this).append("empId", this.getId()).toString();
  }

}
