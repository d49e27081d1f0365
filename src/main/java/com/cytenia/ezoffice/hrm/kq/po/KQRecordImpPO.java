/*
 * Holds one imported punch as plain fields with a getter and setter each and no logic; unlike the
 * check-in classes, the punch moment is a java.util.Date and the creating org, user and domain are
 * Long ids.
 */
package com.cytenia.ezoffice.hrm.kq.po;

import java.io.Serializable;
import java.util.Date;

/**
 * One imported punch (hr_kq_record_imp): a clock-in of the employee with the punch code kqCode at kqDate, from a file, the punch clock or a mobile check-in (status 0 until it is turned into KQ records).
 */
public class KQRecordImpPO implements Serializable {
	private Long id;
	private String kqCode;
	/**
	 * getKqDate returns the stored Date itself and setKqDate keeps the caller's object, so
	 * changing that Date afterwards changes this record too.
	 */
	private Date kqDate;
	private String userName;
	/**
	 * A String, so tests of its value need equals, not ==.
	 */
	private String status;
	private Long createOrgId;
	private Long createUserId;
	private Long domainId;
	/**
	 * The underscore stays in the getter and setter, so the bean property name is map_position as
	 * well.
	 */
	private String map_position;
	private String moveKq;

	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}

	public String getKqCode() {
		return kqCode;
	}
	public void setKqCode(String kqCode) {
		this.kqCode = kqCode;
	}

	public Date getKqDate() {
		return kqDate;
	}
	public void setKqDate(Date kqDate) {
		this.kqDate = kqDate;
	}

	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}

	public Long getCreateOrgId() {
		return createOrgId;
	}
	public void setCreateOrgId(Long createOrgId) {
		this.createOrgId = createOrgId;
	}

	public Long getCreateUserId() {
		return createUserId;
	}
	public void setCreateUserId(Long createUserId) {
		this.createUserId = createUserId;
	}

	public Long getDomainId() {
		return domainId;
	}
	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}

	public String getMap_position() {
		return map_position;
	}
	public void setMap_position(String map_position) {
		this.map_position = map_position;
	}

	public String getMoveKq() {
		return moveKq;
	}
	public void setMoveKq(String moveKq) {
		this.moveKq = moveKq;
	}
}
