/*
 * Holds one grade of a score-band scheme, tying the range from startMark to endMark to a grade
 * name, with a sort position, a type flag and a status flag. It is filled by the six-argument
 * constructor or by the empty constructor plus setters. The constructor leaves gradeId null, so it
 * must be set separately.
 */
package com.cytenia.ezoffice.performanceManager.orgPerformance.po;

import java.io.Serializable;

public class PerfGradeTypeSetPO implements Serializable{
	private Long gradeId;			//等级id
	/**
	 * Nothing here keeps startMark at or below endMark, and the class does not say whether either
	 * end of the band is inclusive.
	 */
	private Double startMark; 		//起始分数
	private Double endMark; 		//终止分数
	private String gradeName; 		//等级名称
	private Long orderCode;			//排序
	private Long typeFlag;			//标识
	private Long validFlag; 		//状态
	
	/**
	 * startMark and endMark are neighbouring Double parameters, so a call with them swapped still
	 * compiles.
	 */
	public PerfGradeTypeSetPO(Double startMark,
							  Double endMark,
							  String gradeName,
							  Long orderCode,
							  Long typeFlag,
							  Long validFlag
							){
		this.startMark=startMark; 		//起始分数
		this.endMark=endMark;		 		//终止分数
		this.gradeName=gradeName; 		//等级名称
		this.orderCode=orderCode;			//排序
		this.typeFlag=typeFlag;			//标识
		this.validFlag=validFlag;			//状态
	}
	public PerfGradeTypeSetPO(){
	}
	public Double getEndMark() {
		return endMark;
	}
	public Long getGradeId() {
		return gradeId;
	}
	public String getGradeName() {
		return gradeName;
	}
	public Long getOrderCode() {
		return orderCode;
	}
	public Double getStartMark() {
		return startMark;
	}
	public Long getTypeFlag() {
		return typeFlag;
	}
	public Long getValidFlag() {
		return validFlag;
	}
	public void setEndMark(Double endMark) {
		this.endMark = endMark;
	}
	public void setGradeId(Long gradeId) {
		this.gradeId = gradeId;
	}
	public void setGradeName(String gradeName) {
		this.gradeName = gradeName;
	}
	public void setOrderCode(Long orderCode) {
		this.orderCode = orderCode;
	}
	public void setStartMark(Double startMark) {
		this.startMark = startMark;
	}
	public void setTypeFlag(Long typeFlag) {
		this.typeFlag = typeFlag;
	}
	public void setValidFlag(Long validFlag) {
		this.validFlag = validFlag;
	}

	

}
