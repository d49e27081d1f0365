package com.cytenia.ezoffice.hrm.report.po;

import java.io.Serializable;

/**
 * Links one RptInitFieldPO to one RptSolutionPO with a sortNo. Both references are held directly,
 * so serializing this also serializes the solution and the field.
 */
public class RptShowFieldPO implements Serializable {

    private Long id;
    private RptSolutionPO solutions;
    private RptInitFieldPO fields;
    private Long sortNo;
	/**
	 * @return the fields
	 */
	public RptInitFieldPO getFields() {
		return fields;
	}
	/**
	 * @return the id
	 */
	public Long getId() {
		return id;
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
	 * @param fields the fields to set
	 */
	public void setFields(RptInitFieldPO fields) {
		this.fields = fields;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(Long id) {
		this.id = id;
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
