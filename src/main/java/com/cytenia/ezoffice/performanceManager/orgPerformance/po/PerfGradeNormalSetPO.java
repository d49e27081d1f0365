/*
 * Holds one grade of a percentage-distribution grading scheme: a name, a sort position, a share, a
 * type flag and a status flag. It is filled by the five-argument constructor or by the empty
 * constructor plus setters.
 */
package com.cytenia.ezoffice.performanceManager.orgPerformance.po;

import java.io.Serializable;

public class PerfGradeNormalSetPO implements Serializable{
	private Long gradeId;			//等级id
	private String gradeName; 		//等级名称
	private Long orderCode;			//排序
	/**
	 * A Long, so only whole percentages fit (12.5 cannot be held), and nothing here checks that
	 * the shares add up to 100.
	 */
	private Long distributePer;		//分布百分比
	private Long typeFlag;			//标识
	private Long validFlag; 		//状态
	
	/**
	 * Arguments come in a different order from the field declarations, with orderCode and
	 * distributePer first. Both are Long, so swapping them still compiles. gradeId is never set
	 * here.
	 */
	public PerfGradeNormalSetPO(Long orderCode,
							  Long distributePer,
							  String gradeName,
							  Long typeFlag,
							  Long validFlag
							){
		this.orderCode=orderCode;		//排序
		this.distributePer=distributePer;//分布百分比
		this.gradeName=gradeName; //等级名称
		this.typeFlag=typeFlag;			//标识
		this.validFlag=validFlag;			//状态
	}
	public PerfGradeNormalSetPO(){
	}
	public Long getDistributePer() {
		return distributePer;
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
	public Long getTypeFlag() {
		return typeFlag;
	}
	public Long getValidFlag() {
		return validFlag;
	}
	public void setDistributePer(Long distributePer) {
		this.distributePer = distributePer;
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
	public void setTypeFlag(Long typeFlag) {
		this.typeFlag = typeFlag;
	}
	public void setValidFlag(Long validFlag) {
		this.validFlag = validFlag;
	}	
	
}
