/*
 * Persistent diary entry for an employee, holding a class name, a title, a text, a start Date, a
 * long persistTime and a domain id. The class is held as a plain String name, not a DiaryClassPO
 * reference or id. Identity comes from the long id alone, so two entries with the same content but
 * different ids are unequal. Entries whose id was never set all share the value 0 and compare
 * equal.
 */
package com.cytenia.ezoffice.personalwork.paper.po;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Diary PO
 * 
 */
public class DiaryPO implements Serializable {

	private long id;

	private String className;

	private long empId;

	private String diaryTitle;

	private String diaryText;

	/**
	 * Date is mutable and is stored and returned by reference, so a caller who changes the
	 * returned Date also changes this entry.
	 */
	private Date beginTime;

	/**
	 * A primitive long that defaults to 0. No unit or range is enforced in this class.
	 */
	private long persistTime;

	private String domainId;

	/**
	 * default constructor
	 */
	public DiaryPO() {
	}

	/**
	 * The parameters do not follow field order: empId comes second but is assigned last. id and
	 * domainId keep their defaults.
	 */
	public DiaryPO(String classname, long empId, String diarytitle,
			String diarytext, Date begintime, long persisttime) {
		this.className = classname;
		this.diaryTitle = diarytitle;
		this.diaryText = diarytext;
		this.beginTime = begintime;
		this.persistTime = persisttime;
		this.empId = empId;
	}

	/**
	 * Only ids are compared; title, text and times are ignored.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof DiaryPO))
			return false;
		DiaryPO castOther = (DiaryPO) other;
		return new EqualsBuilder().append(this.getId(), castOther.getId())
				.isEquals();
	}

	public Date getBeginTime() {
		return beginTime;
	}

	public String getClassName() {
		return this.className;
	}

	public String getDiaryText() {
		return diaryText;
	}

	public String getDiaryTitle() {
		return diaryTitle;
	}

	public String getDomainId() {
		return domainId;
	}

	public long getEmpId() {
		return empId;
	}

	public long getId() {
		return this.id;
	}

	public long getPersistTime() {
		return persistTime;
	}

	/**
	 * Consistent with equals because it hashes only the id.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(this.getId()).toHashCode();
	}

	public void setBeginTime(Date beginTime) {
		this.beginTime = beginTime;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setDiaryText(String diaryText) {
		this.diaryText = diaryText;
	}

	public void setDiaryTitle(String diaryTitle) {
		this.diaryTitle = diaryTitle;
	}

	public void setDomainId(String domainId) {
		this.domainId = domainId;
	}

	public void setEmpId(long empId) {
		this.empId = empId;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setPersistTime(long persistTime) {
		this.persistTime = persistTime;
	}

	/**
	 * Prints just the id, so the diary text never appears in toString output.
	 */
	public String toString() {
		return new ToStringBuilder(this).append("id", this.getId()).toString();
	}

}
