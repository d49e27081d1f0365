/*
 * Persistent notebook entry for an employee, holding a creation Date, a class name, a title, a
 * source text, a memo text, a link and a domain id. equals, hashCode and toString all go by the
 * long id only. Any two entries whose id is left at 0 therefore count as equal. All text fields
 * are plain Strings with no length or null checks here.
 */
package com.cytenia.ezoffice.personalwork.paper.po;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * NoteBook PO
 * 
 */
public class NoteBookPO implements Serializable {

	private long id;

	/**
	 * Stored and returned by reference, so mutating the returned Date alters this note.
	 */
	private Date createdTime;

	private long empId;

	private String noteClassName;

	private String noteTitle;

	private String sourceText;

	private String memoText;

	private String noteLink;

	private String domainId;

	/**
	 * default constructor
	 */
	public NoteBookPO() {
	}

	/**
	 * After empId and the creation Date come five Strings in the order class name, title, source,
	 * memo, link. Swapping any two still compiles and silently stores values in the wrong fields.
	 * id and domainId keep their defaults.
	 */
	public NoteBookPO(long empId, Date createdTime, String noteclassname,
			String notetitle, String sourcetext, String memotext, String notelink) {
		this.noteClassName = noteclassname;
		this.noteTitle = notetitle;
		this.sourceText = sourcetext;
		this.memoText = memotext;
		this.noteLink = notelink;
		this.empId = empId;
		this.createdTime = createdTime;
	}

	/**
	 * Compares ids only; the texts, the link and createdTime play no part.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof NoteBookPO))
			return false;
		NoteBookPO castOther = (NoteBookPO) other;
		return new EqualsBuilder().append(this.getId(), castOther.getId())
				.isEquals();
	}

	public Date getCreatedTime() {
		return createdTime;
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

	public String getMemoText() {
		return memoText;
	}

	public String getNoteClassName() {
		return noteClassName;
	}

	public String getNoteLink() {
		return noteLink;
	}

	public String getNoteTitle() {
		return noteTitle;
	}

	public String getSourceText() {
		return sourceText;
	}

	/**
	 * Hashes only the id, so hashing matches equals. With id 0 the value is 629.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(this.getId()).toHashCode();
	}

	public void setCreatedTime(Date createdTime) {
		this.createdTime = createdTime;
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

	public void setMemoText(String memoText) {
		this.memoText = memoText;
	}

	public void setNoteClassName(String noteClassName) {
		this.noteClassName = noteClassName;
	}

	public void setNoteLink(String noteLink) {
		this.noteLink = noteLink;
	}

	public void setNoteTitle(String noteTitle) {
		this.noteTitle = noteTitle;
	}

	public void setSourceText(String sourceText) {
		this.sourceText = sourceText;
	}

	/**
	 * Shows only the id, leaving the note's texts out of log output.
	 */
	public String toString() {
		return new ToStringBuilder(this).append("id", this.getId()).toString();
	}

}
