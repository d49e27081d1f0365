/*
 * Holds one reward or punishment: the employee by id and by a stored name, the category id, the
 * title, the date, what was rewarded or punished and the amount, an explanation, the creator ids
 * and the domain. Every row has both the reward and the penalty fields. Which ones are filled is
 * up to the writer, and nothing here keeps one side of each pair null.
 */
package com.cytenia.ezoffice.personnelmanager.po;

import java.io.Serializable;
import java.util.Date;

/**
 * 奖惩记录: one reward or punishment given to an employee.
 */
public class HprecordPO implements Serializable {
	private Long id;
	/**
	 * Only the employee id is stored here; hpPersonnelName sits beside it, and nothing keeps the
	 * two in step.
	 */
	private Long hpPersonnel; // 员工
	private String hpPersonnelName;
	private Long hpType; // 奖惩类别 (HortationPunishPO)
	private String hpTitle;
	private Date hpDate;
	private String jlsx; // 奖励事项
	private String cfsx; // 处罚事项
	/**
	 * Float amounts may be null when unset; sums must handle null and accept small binary
	 * rounding.
	 */
	private Float jlje; // 奖励金额
	private Float cfje; // 处罚金额
	private String hpExplain;
	/**
	 * The ids of whoever entered the record, which are distinct from hpPersonnel.
	 */
	private Long createdEmp;
	private Long createdOrg;
	private Long domain;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getHpPersonnel() {
		return hpPersonnel;
	}

	public void setHpPersonnel(Long hpPersonnel) {
		this.hpPersonnel = hpPersonnel;
	}

	public String getHpPersonnelName() {
		return hpPersonnelName;
	}

	public void setHpPersonnelName(String hpPersonnelName) {
		this.hpPersonnelName = hpPersonnelName;
	}

	public Long getHpType() {
		return hpType;
	}

	public void setHpType(Long hpType) {
		this.hpType = hpType;
	}

	public String getHpTitle() {
		return hpTitle;
	}

	public void setHpTitle(String hpTitle) {
		this.hpTitle = hpTitle;
	}

	public Date getHpDate() {
		return hpDate;
	}

	public void setHpDate(Date hpDate) {
		this.hpDate = hpDate;
	}

	public String getJlsx() {
		return jlsx;
	}

	public void setJlsx(String jlsx) {
		this.jlsx = jlsx;
	}

	public String getCfsx() {
		return cfsx;
	}

	public void setCfsx(String cfsx) {
		this.cfsx = cfsx;
	}

	public Float getJlje() {
		return jlje;
	}

	public void setJlje(Float jlje) {
		this.jlje = jlje;
	}

	public Float getCfje() {
		return cfje;
	}

	public void setCfje(Float cfje) {
		this.cfje = cfje;
	}

	public String getHpExplain() {
		return hpExplain;
	}

	public void setHpExplain(String hpExplain) {
		this.hpExplain = hpExplain;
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

	public Long getDomain() {
		return domain;
	}

	public void setDomain(Long domain) {
		this.domain = domain;
	}
}
