/*
 * Form bean for the grade-band grid. Each row is spread across parallel String arrays, so index i
 * of gradeId, startMark, endMark and gradeName describes the same band. GradeTypeSetAction reads
 * those four arrays and converts them to numbers itself.
 */
package com.cytenia.ezoffice.performanceManager.orgPerformance.action;

import org.apache.struts.action.ActionForm;

public class GradeTypeSetActionForm extends ActionForm {

  private String[] gradeId;
  private String[] startMark;
  private String[] endMark;
  private String[] gradeName;
  /**
   * GradeTypeSetAction does not read orderCode, validFlag or typeFlag. It takes the order from the
   * row index, sets the valid flag to 1 and reads the type flag from the request parameter.
   */
  private String[] orderCode;
  private String typeFlag;
  private String[] validFlag;


  public String[] getStartMark() {
    return startMark;
  }

  public String getTypeFlag() {
    return typeFlag;
  }

  public String[] getOrderCode() {
    return orderCode;
  }

  public String[] getEndMark() {
    return endMark;
  }

  public String[] getValidFlag() {
    return validFlag;
  }

  public String[] getGradeId() {
    return gradeId;
  }

  public void setGradeName(String[] gradeName) {
    this.gradeName = gradeName;
  }

  public void setStartMark(String[] startMark) {
    this.startMark = startMark;
  }

  public void setTypeFlag(String typeFlag) {
    this.typeFlag = typeFlag;
  }

  public void setOrderCode(String[] orderCode) {
    this.orderCode = orderCode;
  }

  public void setEndMark(String[] endMark) {
    this.endMark = endMark;
  }

  public void setValidFlag(String[] validFlag) {
    this.validFlag = validFlag;
  }

  public void setGradeId(String[] gradeId) {
    this.gradeId = gradeId;
  }

  public String[] getGradeName() {
    return gradeName;
  }


 }
