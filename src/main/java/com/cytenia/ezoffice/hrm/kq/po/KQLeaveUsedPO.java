/*
 * Records how much leave one employee (emp) has taken in one year (t_year). Each kind of leave has
 * a Days field and an Hours field that are set independently: changing one never updates the
 * other, and nothing here converts between them. The kinds follow the t_ fields of KQImportMxPO,
 * except that family planning and breastfeeding leave have no pair here. All figures are boxed
 * Float, so an unset value is null rather than 0, and unboxing a null in a sum throws
 * NullPointerException. The accessors only read or assign fields and perform no checks.
 */
package com.cytenia.ezoffice.hrm.kq.po;

import com.cytenia.org.vo.usermanager.EmployeeVO;

import java.io.Serializable;

public class KQLeaveUsedPO implements Serializable{
	private Long id;
	/**
	 * Stores the EmployeeVO reference passed to setEmp, and getEmp returns that same object rather
	 * than a copy.
	 */
	private EmployeeVO emp;
	/**
	 * A boxed Integer that stays null until setT_year is called; comparing it with a plain int
	 * before then throws NullPointerException.
	 */
	private Integer t_year;//年份
	/**
	 * KQImportMxPO keeps t_leave as a single Float, while here it is split into a Days value and
	 * an Hours value.
	 */
	private Float t_leaveDays;
	private Float t_leaveHours;
	private Float t_sickLeaveDays;
	private Float t_sickLeaveHours;
	private Float t_restDays;
	private Float t_restHours;
	private Float t_annualLeaveDays;
	private Float t_annualLeaveHours;
	private Float t_marriageLeaveDays;
	private Float t_marriageLeaveHours;
	private Float t_maternityLeaveDays;
	private Float t_maternityLeaveHours;
	private Float t_homeLeaveDays;
	private Float t_homeLeaveHours;
	private Float t_injuryLeaveDays;
	private Float t_injuryLeaveHours;
	private Float t_beravementLeaveDays;
	private Float t_beravementLeaveHours;
	/**
	 * Pairs by name with t_other in KQImportMxPO.
	 */
	private Float t_otherDays;
	private Float t_otherHours;
	public EmployeeVO getEmp() {
		return emp;
	}
	public Long getId() {
		return id;
	}
	/**
	 * The getters return the stored Float as it is, null included, with no rounding or unit
	 * change.
	 */
	public Float getT_annualLeaveDays() {
		return t_annualLeaveDays;
	}
	public Float getT_annualLeaveHours() {
		return t_annualLeaveHours;
	}
	public Float getT_beravementLeaveDays() {
		return t_beravementLeaveDays;
	}
	public Float getT_beravementLeaveHours() {
		return t_beravementLeaveHours;
	}
	public Float getT_homeLeaveDays() {
		return t_homeLeaveDays;
	}
	public Float getT_homeLeaveHours() {
		return t_homeLeaveHours;
	}
	public Float getT_injuryLeaveDays() {
		return t_injuryLeaveDays;
	}
	public Float getT_injuryLeaveHours() {
		return t_injuryLeaveHours;
	}
	public Float getT_leaveDays() {
		return t_leaveDays;
	}
	public Float getT_leaveHours() {
		return t_leaveHours;
	}
	public Float getT_marriageLeaveDays() {
		return t_marriageLeaveDays;
	}
	public Float getT_marriageLeaveHours() {
		return t_marriageLeaveHours;
	}
	public Float getT_maternityLeaveDays() {
		return t_maternityLeaveDays;
	}
	public Float getT_maternityLeaveHours() {
		return t_maternityLeaveHours;
	}
	public Float getT_otherDays() {
		return t_otherDays;
	}
	public Float getT_otherHours() {
		return t_otherHours;
	}
	public Float getT_restDays() {
		return t_restDays;
	}
	public Float getT_restHours() {
		return t_restHours;
	}
	public Float getT_sickLeaveDays() {
		return t_sickLeaveDays;
	}
	public Float getT_sickLeaveHours() {
		return t_sickLeaveHours;
	}
	public Integer getT_year() {
		return t_year;
	}
	public void setEmp(EmployeeVO emp) {
		this.emp = emp;
	}
	public void setId(Long id) {
		this.id = id;
	}
	/**
	 * The setters store the given value without range checks, so negative or null amounts are
	 * accepted.
	 */
	public void setT_annualLeaveDays(Float t_annualLeaveDays) {
		this.t_annualLeaveDays = t_annualLeaveDays;
	}
	public void setT_annualLeaveHours(Float t_annualLeaveHours) {
		this.t_annualLeaveHours = t_annualLeaveHours;
	}
	public void setT_beravementLeaveDays(Float t_beravementLeaveDays) {
		this.t_beravementLeaveDays = t_beravementLeaveDays;
	}
	public void setT_beravementLeaveHours(Float t_beravementLeaveHours) {
		this.t_beravementLeaveHours = t_beravementLeaveHours;
	}
	public void setT_homeLeaveDays(Float t_homeLeaveDays) {
		this.t_homeLeaveDays = t_homeLeaveDays;
	}
	public void setT_homeLeaveHours(Float t_homeLeaveHours) {
		this.t_homeLeaveHours = t_homeLeaveHours;
	}
	public void setT_injuryLeaveDays(Float t_injuryLeaveDays) {
		this.t_injuryLeaveDays = t_injuryLeaveDays;
	}
	public void setT_injuryLeaveHours(Float t_injuryLeaveHours) {
		this.t_injuryLeaveHours = t_injuryLeaveHours;
	}
	public void setT_leaveDays(Float t_leaveDays) {
		this.t_leaveDays = t_leaveDays;
	}
	public void setT_leaveHours(Float t_leaveHours) {
		this.t_leaveHours = t_leaveHours;
	}
	public void setT_marriageLeaveDays(Float t_marriageLeaveDays) {
		this.t_marriageLeaveDays = t_marriageLeaveDays;
	}
	public void setT_marriageLeaveHours(Float t_marriageLeaveHours) {
		this.t_marriageLeaveHours = t_marriageLeaveHours;
	}
	public void setT_maternityLeaveDays(Float t_maternityLeaveDays) {
		this.t_maternityLeaveDays = t_maternityLeaveDays;
	}
	public void setT_maternityLeaveHours(Float t_maternityLeaveHours) {
		this.t_maternityLeaveHours = t_maternityLeaveHours;
	}
	public void setT_otherDays(Float t_otherDays) {
		this.t_otherDays = t_otherDays;
	}
	public void setT_otherHours(Float t_otherHours) {
		this.t_otherHours = t_otherHours;
	}
	public void setT_restDays(Float t_restDays) {
		this.t_restDays = t_restDays;
	}
	public void setT_restHours(Float t_restHours) {
		this.t_restHours = t_restHours;
	}
	public void setT_sickLeaveDays(Float t_sickLeaveDays) {
		this.t_sickLeaveDays = t_sickLeaveDays;
	}
	public void setT_sickLeaveHours(Float t_sickLeaveHours) {
		this.t_sickLeaveHours = t_sickLeaveHours;
	}
	public void setT_year(Integer t_year) {
		this.t_year = t_year;
	}
	
}
