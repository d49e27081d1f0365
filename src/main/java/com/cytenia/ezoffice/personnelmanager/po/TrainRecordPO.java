/*
 * One training session: the course id, the attending employees as parallel id and name texts, the
 * start and end dates, the hours, two dictionary-coded values for method and audience, and the
 * domain. Nothing here checks that endDate is not before beginDate or that trainHours fits the
 * dates.
 */
package com.cytenia.ezoffice.personnelmanager.po;

import java.io.Serializable;
import java.util.Date;

/**
 * 培训记录: one training held on a course for some employees ("$id$" each in empIds).
 */
public class TrainRecordPO implements Serializable {
	private Long id;
	private Long trainClass; // 培训课程 (TrainClassPO)
	/**
	 * Uses the same "$id$" wrapping as StationPO.empIds; empNames sits beside it, and nothing
	 * keeps the two lists aligned.
	 */
	private String empIds; // 参加人员
	private String empNames;
	private Date beginDate;
	private Date endDate;
	/**
	 * Float that may be null, so totals must skip unset values.
	 */
	private Float trainHours; // 课时
	private Long trainMethod; // 培训方式 (字典 100001)
	private Long trainEmpType; // 培训对象 (字典 100002)
	private Long domainId;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getTrainClass() {
		return trainClass;
	}

	public void setTrainClass(Long trainClass) {
		this.trainClass = trainClass;
	}

	public String getEmpIds() {
		return empIds;
	}

	public void setEmpIds(String empIds) {
		this.empIds = empIds;
	}

	public String getEmpNames() {
		return empNames;
	}

	public void setEmpNames(String empNames) {
		this.empNames = empNames;
	}

	public Date getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(Date beginDate) {
		this.beginDate = beginDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public Float getTrainHours() {
		return trainHours;
	}

	public void setTrainHours(Float trainHours) {
		this.trainHours = trainHours;
	}

	public Long getTrainMethod() {
		return trainMethod;
	}

	public void setTrainMethod(Long trainMethod) {
		this.trainMethod = trainMethod;
	}

	public Long getTrainEmpType() {
		return trainEmpType;
	}

	public void setTrainEmpType(Long trainEmpType) {
		this.trainEmpType = trainEmpType;
	}

	public Long getDomainId() {
		return domainId;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}
}
