/*
 * Holds one detail row of an attendance import: the user and department names, the row's position
 * in the list, and a set of Float figures. Each row points to its header through impPO, and the
 * header keeps its rows in its own mxPO set. Every figure is a boxed Float, so an unset value
 * stays null rather than 0, and KQUtils.convertToString shows such a null as an empty string. The
 * accessors only read or assign fields and perform no checks.
 */
package com.cytenia.ezoffice.hrm.kq.po;

import java.io.Serializable;

public class KQImportMxPO implements Serializable{
	private Long mxid;
	private KQImportPO impPO;	//主表
	private String userName;	//用户名
	private String orgName;		//部门名称
	/**
	 * This is an Integer rather than an int, so a row with no position keeps null here, and any
	 * sort on it has to handle that.
	 */
	private Integer sortNO;		//列表中的排序号
	private Float s_normal;//s_开头表示统计字段
	private Float t_leave;//t_开头表示请假时间
	private Float s_leaveEarly;
	private Float s_absenteeism;
	private Float s_late;
	private Float t_sickLeave;
	private Float t_rest;
	private Float t_annualLeave;
	private Float t_marriageLeave;
	private Float t_maternityLeave;
	private Float t_homeLeave;
	private Float t_injuryLeave;
	private Float t_beravementLeave;
	private Float t_other;
	private Float s_overtime;
	/**
	 * These two leave fields, family planning and breastfeeding, have no Days/Hours pair in
	 * KQLeaveUsedPO, unlike the other t_ fields.
	 */
	private Float t_familyplanningLeave;
	private Float t_breastfeedLeave;
	
	public Float getT_familyplanningLeave() {
		return t_familyplanningLeave;
	}
	/**
	 * The parameter is named leave rather than after the field, so the plain assignment needs no
	 * "this".
	 */
	public void setT_familyplanningLeave(Float leave) {
		t_familyplanningLeave = leave;
	}
	public Float getT_breastfeedLeave() {
		return t_breastfeedLeave;
	}
	public void setT_breastfeedLeave(Float leave) {
		t_breastfeedLeave = leave;
	}
	public String getOrgName() {
		return orgName;
	}
	public Float getT_rest() {
		return t_rest;
	}
	public Float getS_late() {
		return s_late;
	}
	public Float getS_leaveEarly() {
		return s_leaveEarly;
	}
	public Float getT_marriageLeave() {
		return t_marriageLeave;
	}
	public Float getS_overtime() {
		return s_overtime;
	}
	public Float getT_homeLeave() {
		return t_homeLeave;
	}
	public Float getT_beravementLeave() {
		return t_beravementLeave;
	}
	public Integer getSortNO() {
		return sortNO;
	}
	public Float getT_annualLeave() {
		return t_annualLeave;
	}
	/**
	 * Returns the stored header object itself, so changes made through it affect the header shared
	 * by its rows.
	 */
	public KQImportPO getImpPO() {
		return impPO;
	}
	public Long getMxid() {
		return mxid;
	}
	public Float getT_other() {
		return t_other;
	}
	public Float getT_injuryLeave() {
		return t_injuryLeave;
	}
	public Float getS_absenteeism() {
		return s_absenteeism;
	}
	public Float getT_maternityLeave() {
		return t_maternityLeave;
	}
	public Float getT_sickLeave() {
		return t_sickLeave;
	}
	public Float getS_normal() {
		return s_normal;
	}
	public Float getT_leave() {
		return t_leave;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}
	public void setT_rest(Float t_rest) {
		this.t_rest = t_rest;
	}
	public void setS_late(Float s_late) {
		this.s_late = s_late;
	}
	public void setS_leaveEarly(Float s_leaveEarly) {
		this.s_leaveEarly = s_leaveEarly;
	}
	public void setT_marriageLeave(Float t_marriageLeave) {
		this.t_marriageLeave = t_marriageLeave;
	}
	public void setS_overtime(Float s_overtime) {
		this.s_overtime = s_overtime;
	}
	public void setT_homeLeave(Float t_homeLeave) {
		this.t_homeLeave = t_homeLeave;
	}
	public void setT_beravementLeave(Float t_beravementLeave) {
		this.t_beravementLeave = t_beravementLeave;
	}
	public void setSortNO(Integer sortNO) {
		this.sortNO = sortNO;
	}
	public void setT_annualLeave(Float t_annualLeave) {
		this.t_annualLeave = t_annualLeave;
	}
	/**
	 * Sets only this side of the link; the header's mxPO set is not changed.
	 */
	public void setImpPO(KQImportPO impPO) {
		this.impPO = impPO;
	}
	public void setMxid(Long mxid) {
		this.mxid = mxid;
	}
	public void setT_other(Float t_other) {
		this.t_other = t_other;
	}
	public void setT_injuryLeave(Float t_injuryLeave) {
		this.t_injuryLeave = t_injuryLeave;
	}
	public void setS_absenteeism(Float s_absenteeism) {
		this.s_absenteeism = s_absenteeism;
	}
	public void setT_maternityLeave(Float t_maternityLeave) {
		this.t_maternityLeave = t_maternityLeave;
	}
	public void setT_sickLeave(Float t_sickLeave) {
		this.t_sickLeave = t_sickLeave;
	}
	public void setS_normal(Float s_normal) {
		this.s_normal = s_normal;
	}
	public void setT_leave(Float t_leave) {
		this.t_leave = t_leave;
	}
	public String getUserName() {
		return userName;
	}
	
}
