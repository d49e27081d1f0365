/*
 * Holds one list-level score record as a mutable bean: the full constructor sets nine fields,
 * listId is written only by setListId, and every accessor passes values through unchanged. Three
 * boxed Double fields keep the standard, actual and modify scores apart, each null until set.
 */
package com.cytenia.ezoffice.performanceManager.empPerformance.po;

import java.io.Serializable;

public class PerfEmpYearAssessListPO implements Serializable {
	/**
	 * Not a constructor parameter, so it stays null until setListId is called.
	 */
	private Long 	  listId;
	private String    modelName;
	private Long      assessId;
	private Long      modelId;
	private Long      assessType;
	private Long      userId;
	private Double    standardScore;
	private Double    factScore;
	private Double   modifyScore;
	private Long      planId;
	/**
	 * Java inserts the implicit super() call here; all ten fields start null.
	 */
	public PerfEmpYearAssessListPO(){
		
	}
	/**
	 * modelId comes before assessId in the argument list although the fields are declared the
	 * other way round; with five Long parameters, a swapped id still compiles.
	 */
	public PerfEmpYearAssessListPO(Long modelId,Long assessId, Long planId,Long assessType, String modelName, Long userId,
			Double standardScore, Double factScore, Double modifyScore) {
		super();
		this.modelId = modelId;
		this.assessId = assessId;
		this.planId = planId;
		this.assessType = assessType;
		this.modelName = modelName;
		this.userId = userId;
		this.standardScore = standardScore;
		this.factScore = factScore;
		this.modifyScore = modifyScore;
	}
	public Long getAssessId() {
		return assessId;
	}
	public Long getAssessType() {
		return assessType;
	}
	public Double getFactScore() {
		return factScore;
	}
	public Long getListId() {
		return listId;
	}
	public Long getModelId() {
		return modelId;
	}
	public String getModelName() {
		return modelName;
	}
	public Double getModifyScore() {
		return modifyScore;
	}
	public Long getPlanId() {
		return planId;
	}
	public Double getStandardScore() {
		return standardScore;
	}
	public Long getUserId() {
		return userId;
	}
	public void setAssessId(Long assessId) {
		this.assessId = assessId;
	}
	public void setAssessType(Long assessType) {
		this.assessType = assessType;
	}
	public void setFactScore(Double factScore) {
		this.factScore = factScore;
	}
	/**
	 * The only writer of listId.
	 */
	public void setListId(Long listId) {
		this.listId = listId;
	}
	public void setModelId(Long modelId) {
		this.modelId = modelId;
	}
	public void setModelName(String modelName) {
		this.modelName = modelName;
	}
	public void setModifyScore(Double modifyScore) {
		this.modifyScore = modifyScore;
	}
	public void setPlanId(Long planId) {
		this.planId = planId;
	}
	public void setStandardScore(Double standardScore) {
		this.standardScore = standardScore;
	}
	public void setUserId(Long userId) {
		this.userId = userId;
	}
   

}
