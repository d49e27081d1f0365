/*
 * A bean for one bank question with a getter and a setter per field; ExaminationStockBD creates,
 * edits, moves and draws these objects.
 */
package com.cytenia.ezoffice.examination.po;

import java.io.Serializable;
import java.util.Set;

/**
 * A question of the bank (hr_exam_stock): its type (ExaminationTypePO id), its style (1 single
 * choice, 2 multiple choice, 3 open question), the bank it stands in (sign), and for a choice its
 * options with the right ones marked (examinationItem, ExaminationItemPO).
 */
public class ExaminationStockPO implements Serializable {
	private Long examinationID;
	/**
	 * The type is held as a plain Long id, which getStockIdArrByRandom matches with setLong.
	 */
	private Long examinationType;
	/**
	 * The style is held as text, so the random draw binds it with setString.
	 */
	private String examinationStyle;
	private String subject;
	/**
	 * ExaminationStockBD.move rewrites this field to move a question to another bank.
	 */
	private String sign;
	private Long createdEmp;
	private Long createdOrg;
	private Long domainId;
	/**
	 * A raw Set of ExaminationItemPO; ExaminationStockBD.load fills it before its session closes,
	 * and update replaces the options in the database instead of editing this set.
	 */
	private Set examinationItem;

	public Long getExaminationID() {
		return examinationID;
	}
	public void setExaminationID(Long examinationID) {
		this.examinationID = examinationID;
	}
	public Long getExaminationType() {
		return examinationType;
	}
	public void setExaminationType(Long examinationType) {
		this.examinationType = examinationType;
	}
	public String getExaminationStyle() {
		return examinationStyle;
	}
	public void setExaminationStyle(String examinationStyle) {
		this.examinationStyle = examinationStyle;
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public String getSign() {
		return sign;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
	public Long getCreatedEmp() {
		return createdEmp;
	}
	public void setCreatedEmp(Long createdEmp) {
		this.createdEmp = createdEmp;
	}
	public Long getCreatedOrg() {
		return createdOrg;
	}
	public void setCreatedOrg(Long createdOrg) {
		this.createdOrg = createdOrg;
	}
	public Long getDomainId() {
		return domainId;
	}
	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}
	public Set getExaminationItem() {
		return examinationItem;
	}
	public void setExaminationItem(Set examinationItem) {
		this.examinationItem = examinationItem;
	}
}
