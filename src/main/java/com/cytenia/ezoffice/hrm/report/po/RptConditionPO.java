package com.cytenia.ezoffice.hrm.report.po;

import java.io.Serializable;

/**
 * One condition row that points at its owning RptSolutionPO and at the RptInitFieldPO it refers
 * to, along with a sortNo. conShowValue and conHiddenValue are stored independently, and nothing
 * here keeps them consistent with each other.
 */
public class RptConditionPO implements Serializable {

    private Long conId;
    /**
     * Whole objects are held here rather than ids, so serializing a condition also serializes its
     * solution and its field. Both of those classes implement Serializable.
     */
    private RptSolutionPO solutions;
    private RptInitFieldPO fields;
    /**
     * conAndOr, conLeft, conRight and conCompare are free strings with no validation. Any value
     * passed to their setters is stored unchanged, including null.
     */
    private String conAndOr;
    private Long sortNo;
    private String conLeft;
    private String conRight;
    private String conCompare;
    private String conShowValue;
    private String conHiddenValue;
	/**
	 * @return the conAndOr
	 */
	public String getConAndOr() {
		return conAndOr;
	}
	/**
	 * @return the conCompare
	 */
	public String getConCompare() {
		return conCompare;
	}
	/**
	 * @return the conHiddenValue
	 */
	public String getConHiddenValue() {
		return conHiddenValue;
	}
	/**
	 * @return the conId
	 */
	public Long getConId() {
		return conId;
	}
	/**
	 * @return the conLeft
	 */
	public String getConLeft() {
		return conLeft;
	}
	/**
	 * @return the conRight
	 */
	public String getConRight() {
		return conRight;
	}
	/**
	 * @return the conShowValue
	 */
	public String getConShowValue() {
		return conShowValue;
	}
	/**
	 * @return the fields
	 */
	public RptInitFieldPO getFields() {
		return fields;
	}
	/**
	 * @return the solutions
	 */
	public RptSolutionPO getSolutions() {
		return solutions;
	}
	/**
	 * @return the sortNo
	 */
	public Long getSortNo() {
		return sortNo;
	}

	/**
	 * @param conAndOr the conAndOr to set
	 */
	public void setConAndOr(String conAndOr) {
		this.conAndOr = conAndOr;
	}
	/**
	 * @param conCompare the conCompare to set
	 */
	public void setConCompare(String conCompare) {
		this.conCompare = conCompare;
	}
	/**
	 * @param conHiddenValue the conHiddenValue to set
	 */
	public void setConHiddenValue(String conHiddenValue) {
		this.conHiddenValue = conHiddenValue;
	}
	/**
	 * @param conId the conId to set
	 */
	public void setConId(Long conId) {
		this.conId = conId;
	}
	/**
	 * @param conLeft the conLeft to set
	 */
	public void setConLeft(String conLeft) {
		this.conLeft = conLeft;
	}
	/**
	 * @param conRight the conRight to set
	 */
	public void setConRight(String conRight) {
		this.conRight = conRight;
	}
	/**
	 * @param conShowValue the conShowValue to set
	 */
	public void setConShowValue(String conShowValue) {
		this.conShowValue = conShowValue;
	}
	/**
	 * @param fields the fields to set
	 */
	public void setFields(RptInitFieldPO fields) {
		this.fields = fields;
	}
	/**
	 * @param solutions the solutions to set
	 */
	public void setSolutions(RptSolutionPO solutions) {
		this.solutions = solutions;
	}
	/**
	 * @param sortNo the sortNo to set
	 */
	public void setSortNo(Long sortNo) {
		this.sortNo = sortNo;
	}
    
    
}
