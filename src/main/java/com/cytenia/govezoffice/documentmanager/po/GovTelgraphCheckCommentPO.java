/*
 * Serializable data holder for one comment on a GovTelgraphCheckPO: the commenting employee's id
 * and name, the comment text and its time, with the owning check held as a direct object
 * reference. Identity rests on id alone, since equals, hashCode and toString all read only that
 * field.
 */
package com.cytenia.govezoffice.documentmanager.po;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class GovTelgraphCheckCommentPO implements Serializable {
	private Long id;
	private Long empId;
	private String empName;
	private String telgraphCheckCommentComment;
	private Date telgraphCheckCommentTime;
	private GovTelgraphCheckPO telgraphCheck;
	
	/**
	 * Compares ids only, so two objects with different text but the same id are equal, as are two
	 * whose ids are both null; instanceof also lets subclass instances match.
	 */
	public boolean equals(Object other) {
        if ( !(other instanceof GovTelgraphCheckCommentPO) ) return false;
        GovTelgraphCheckCommentPO castOther = (GovTelgraphCheckCommentPO) other;
        return new EqualsBuilder().append(this.getId(), castOther.getId())
                .isEquals();
    }

	public Long getEmpId() {
		return empId;
	}

	public String getEmpName() {
		return empName;
	}

	public Long getId() {
		return id;
	}

	public GovTelgraphCheckPO getTelgraphCheck() {
		return telgraphCheck;
	}
	
	public String getTelgraphCheckCommentComment() {
		return telgraphCheckCommentComment;
	}

	public Date getTelgraphCheckCommentTime() {
		return telgraphCheckCommentTime;
	}
	
	/**
	 * Hashes the id alone to stay consistent with equals, so changing id while the object sits in
	 * a hash-based collection leaves it filed under the old hash.
	 */
	public int hashCode() {
        return new HashCodeBuilder().append(this.getId()).toHashCode();
    }
	public void setEmpId(Long empId) {
		this.empId = empId;
	}

	public void setEmpName(String empName) {
		this.empName = empName;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setTelgraphCheck(GovTelgraphCheckPO telgraphCheck) {
		this.telgraphCheck = telgraphCheck;
	}

	public void setTelgraphCheckCommentComment(String telgraphCheckCommentComment) {
		this.telgraphCheckCommentComment = telgraphCheckCommentComment;
	}

	public void setTelgraphCheckCommentTime(Date telgraphCheckCommentTime) {
		this.telgraphCheckCommentTime = telgraphCheckCommentTime;
	}

	/**
	 * Prints only the id, so the comment text and employee never appear.
	 */
	public String toString() {
        return new ToStringBuilder(this).append("id", getId())
                .toString();
    }
}
