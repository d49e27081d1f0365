/*
 * Holds one employee record: an id, an employee reference, an organisation id, amounts stored as
 * Float, a Double base, several dates and free-text fields. All of it is exposed through plain
 * getters and setters, with no validation or derived values. Identity is the id alone: equals and
 * hashCode both read only getId, so no other field affects comparison or hashing.
 */
package com.cytenia.ezoffice.personnelmanager.po;

import com.cytenia.org.vo.usermanager.EmployeeVO;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class EmpSocialinsurancePO implements Serializable {

	private EmployeeVO emp;

	private Long empOrg;

	private Float gjjdwkk;

	private Float gjjgrkk;

	private Float gjjjs;

	private Float grkkhj;

	private Float gskkhj;

	private String hjqk;

	private Long id;

	private String memos;

	private Double payBase;

	private Date payMonth;

	private String payType;

	private Date rzrq;

	private Float sbdwkk;

	private Float sbgrkk;

	private Date stopMonth;

	/**
	 * Returns false for null or for objects of another type, and subclass instances pass the
	 * instanceof check. Otherwise only the ids are compared: two objects whose ids are both null
	 * count as equal, but a null id against a set id does not.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof EmpSocialinsurancePO)) {
			return false;
		}
		EmpSocialinsurancePO castOther = (EmpSocialinsurancePO) other;
		return new EqualsBuilder().append(this.getId(), castOther.getId()).isEquals();
	}

	public EmployeeVO getEmp() {
		return this.emp;
	}

	public Long getEmpOrg() {
		return this.empOrg;
	}

	public Float getGjjdwkk() {
		return this.gjjdwkk;
	}

	public Float getGjjgrkk() {
		return this.gjjgrkk;
	}

	public Float getGjjjs() {
		return this.gjjjs;
	}

	public Float getGrkkhj() {
		return this.grkkhj;
	}

	public Float getGskkhj() {
		return this.gskkhj;
	}

	public String getHjqk() {
		return this.hjqk;
	}

	public Long getId() {
		return this.id;
	}

	public String getMemos() {
		return this.memos;
	}

	public Double getPayBase() {
		return this.payBase;
	}

	public Date getPayMonth() {
		return this.payMonth;
	}

	public String getPayType() {
		return this.payType;
	}

	public Date getRzrq() {
		return this.rzrq;
	}

	public Float getSbdwkk() {
		return this.sbdwkk;
	}

	public Float getSbgrkk() {
		return this.sbgrkk;
	}

	public Date getStopMonth() {
		return this.stopMonth;
	}

	/**
	 * Hashes only the id so that it agrees with equals, and a null id still gives a fixed value.
	 * If the id changes while the object sits in a hash-based set or map, the object stays under
	 * its old hash and can no longer be found.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(this.getId()).toHashCode();
	}

	public void setEmp(EmployeeVO emp) {
		this.emp = emp;
	}

	public void setEmpOrg(Long empOrg) {
		this.empOrg = empOrg;
	}

	public void setGjjdwkk(Float gjjdwkk) {
		this.gjjdwkk = gjjdwkk;
	}

	public void setGjjgrkk(Float gjjgrkk) {
		this.gjjgrkk = gjjgrkk;
	}

	public void setGjjjs(Float gjjjs) {
		this.gjjjs = gjjjs;
	}

	public void setGrkkhj(Float grkkhj) {
		this.grkkhj = grkkhj;
	}

	public void setGskkhj(Float gskkhj) {
		this.gskkhj = gskkhj;
	}

	public void setHjqk(String hjqk) {
		this.hjqk = hjqk;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setMemos(String memos) {
		this.memos = memos;
	}

	public void setPayBase(Double payBase) {
		this.payBase = payBase;
	}

	public void setPayMonth(Date payMonth) {
		this.payMonth = payMonth;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public void setRzrq(Date rzrq) {
		this.rzrq = rzrq;
	}

	public void setSbdwkk(Float sbdwkk) {
		this.sbdwkk = sbdwkk;
	}

	public void setSbgrkk(Float sbgrkk) {
		this.sbgrkk = sbgrkk;
	}

	/**
	 * Like the other Date setters, this keeps the caller's Date instance itself, so later changes
	 * to that object show up in this record.
	 */
	public void setStopMonth(Date stopMonth) {
		this.stopMonth = stopMonth;
	}

}
