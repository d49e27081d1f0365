/*
 * Struts form bean carrying grade rows as parallel String arrays, one element per row, which
 * GradeNormalSetAction reads from index 1 and converts to numbers. The action reads typeFlag from
 * the request parameter rather than from this form.
 */
package com.cytenia.ezoffice.performanceManager.orgPerformance.action;

import org.apache.struts.action.ActionForm;

public class GradeNormalSetActionForm extends ActionForm{

    private String[] gradeId;
    private String[] orderCode;
    private String[] distributePer;
    private String[] gradeName;
    private String typeFlag;
    /**
     * The action sets every saved row's valid flag to 1 itself rather than reading this array.
     */
    private String[] validFlag;
	public String[] getDistributePer() {
		return distributePer;
	}
	public String getTypeFlag() {
		return typeFlag;
	}
	public String[] getOrderCode() {
		return orderCode;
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
	public void setDistributePer(String[] distributePer) {
		this.distributePer = distributePer;
	}
	public void setTypeFlag(String typeFlag) {
		this.typeFlag = typeFlag;
	}
	public void setOrderCode(String[] orderCode) {
		this.orderCode = orderCode;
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
