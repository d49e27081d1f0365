/*
 * A bean for one answer sheet with a getter and a setter per field and no logic, so the mapping
 * alone decides how each field is stored.
 */
package com.cytenia.ezoffice.examination.po;

import java.io.Serializable;
import java.util.Date;

/**
 * An answer sheet (hr_exam_answer): who answered the paper examinationID (an ExaminationManagePO) and
 * when, and the score it was given; the marks of its questions stand in hr_exam_answer_item.
 */
public class ExaminationAnswerPO implements Serializable {
	/**
	 * The sheet's own key, set apart from the examinationID of the paper it answers.
	 */
	private Long answerID;
	private Long examinationID;
	private Long empID;
	/**
	 * The taker's name and organization are kept as text beside empID.
	 */
	private String empName;
	private String orgName;
	private Date examTime;
	/**
	 * A Float, so a sheet can hold a fractional score or none at all.
	 */
	private Float score;

	public Long getAnswerID() {
		return answerID;
	}

	public void setAnswerID(Long answerID) {
		this.answerID = answerID;
	}

	public Long getExaminationID() {
		return examinationID;
	}

	public void setExaminationID(Long examinationID) {
		this.examinationID = examinationID;
	}

	public Long getEmpID() {
		return empID;
	}

	public void setEmpID(Long empID) {
		this.empID = empID;
	}

	public String getEmpName() {
		return empName;
	}

	public void setEmpName(String empName) {
		this.empName = empName;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public Date getExamTime() {
		return examTime;
	}

	public void setExamTime(Date examTime) {
		this.examTime = examTime;
	}

	public Float getScore() {
		return score;
	}

	public void setScore(Float score) {
		this.score = score;
	}
}
