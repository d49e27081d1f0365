/*
 * Records one person's entry for an exam: an employee id, an exam manager id and a string answer
 * flag, keyed by its own id. equals, hashCode and toString all read only that id, so instances
 * with equal ids behave as the same entry in sets and maps.
 */
package com.cytenia.ezoffice.examination.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class ExaminationPersonnelPO implements Serializable {

	private Long id;
	private String isAnswer;
	private Long empID;
	private Long examManagerID;
	
	
	public boolean equals(Object other) {
		if ( !(other instanceof ExaminationPersonnelPO) ) return false;
		ExaminationPersonnelPO castOther = (ExaminationPersonnelPO) other;
		// instanceof rejects null; the ids are then compared with Long.equals, and two null ids
		// match.
		return new EqualsBuilder().append(this.getId(), castOther.getId())
				.isEquals();
	}

	public Long getEmpID() {
		return empID;
	}

	public Long getExamManagerID() {
		return examManagerID;
	}

	public Long getId() {
		return id;
	}

	public String getIsAnswer() {
		return isAnswer;
	}
	 
	public int hashCode() {
		// Default seeds 17 and 37 give 634 for id 5 and 629 for a null id.
		return new HashCodeBuilder().append(this.getId()).toHashCode();
	}

	public void setEmpID(Long empID) {
		this.empID = empID;
	}

	public void setExamManagerID(Long examManagerID) {
		this.examManagerID = examManagerID;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setIsAnswer(String isAnswer) {
		this.isAnswer = isAnswer;
	}
	public String toString() {
		// The default style prints the class name and identity hash followed by [id=...], so the
		// other fields never appear.
		return new ToStringBuilder(this).append("id", this.getId()).toString();
	}

}
