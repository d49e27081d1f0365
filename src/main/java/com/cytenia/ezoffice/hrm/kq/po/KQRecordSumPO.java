/*
 * Carries one attendance summary row: an employee, a date, a status string, and Float amounts
 * split into attendance figures with the s_ prefix and leave figures with the t_ prefix. It has no
 * logic; each accessor stores or returns its field unchanged, so any totals, rounding or agreement
 * between the figures must come from whoever fills it. Since it is Serializable, writing an
 * instance out fails if emp holds a non-serializable object.
 */
package com.cytenia.ezoffice.hrm.kq.po;

import com.cytenia.org.vo.usermanager.EmployeeVO;

import java.io.Serializable;
import java.util.Date;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping members changes it and stops previously serialized instances from being read back.
 */
public class KQRecordSumPO implements Serializable {

    /**
     * Null until setId is called; nothing in this class assigns it otherwise.
     */
    private Long id;
    /**
     * setEmp keeps the passed EmployeeVO reference itself, so changes made to that object
     * elsewhere show through getEmp.
     */
    private EmployeeVO emp;
    /**
     * setKqDate stores the caller's Date object, not a copy, so calling setTime on it later moves
     * this record's date too; pass a fresh Date if the caller reuses one.
     */
    private java.util.Date kqDate;
    
    //考勤类型：出勤、未出勤	
    private Float s_attendance;
    //考勤类型：正常
    private Float s_normal;
    //考勤类型：迟到
    private Float s_late;
    //考勤类型：旷工
    private Float s_absenteeism;
    //考勤类型：早退
    private Float s_leaveEarly;
    //考勤类型：加班 
    private Float s_overtime;
    //考勤类型：出差
    private Float s_travel;
    
    
    
    //假种类型：
    private Float t_leave;
    //病假时间
    private Float t_sickLeave;
    //事假时间
    private Float t_rest;
    //年假时间
    private Float t_annualLeave;
    //婚假时间
    private Float t_marriageLeave;
    //产假时间
    private Float t_maternityLeave;
    //探亲假时间
    private Float t_homeLeave;
    //工伤假时间
    private Float t_injuryLeave;
    //丧假时间
    private Float t_beravementLeave;
    //其他假时间
    private Float t_other;
    //计划生育假
    private java.lang.Float t_familyplanningLeave;
    //哺育假 
    private java.lang.Float t_breastfeedLeave;
    
    
	/**
	 * Free text with no check here; stays null until setStatus is called.
	 */
	private String status;
    
	public java.util.Date getKqDate() {
		return kqDate;
	}
	/**
	 * Each figure is a boxed Float that is null until its setter runs, so an expression such as
	 * getS_late() + 1 throws NullPointerException for an unset figure.
	 */
	public Float getS_attendance() {
		return s_attendance;
	}
	public Float getS_travel() {
		return s_travel;
	}
	public Float getS_overtime() {
		return s_overtime;
	}
	public Float getS_normal() {
		return s_normal;
	}
	public Float getS_leaveEarly() {
		return s_leaveEarly;
	}
	public Float getS_late() {
		return s_late;
	}
	public Float getS_absenteeism() {
		return s_absenteeism;
	}
	public Float getT_marriageLeave() {
		return t_marriageLeave;
	}
	public Float getT_maternityLeave() {
		return t_maternityLeave;
	}
	public Float getT_homeLeave() {
		return t_homeLeave;
	}
	public Float getT_injuryLeave() {
		return t_injuryLeave;
	}
	public Float getT_beravementLeave() {
		return t_beravementLeave;
	}
	public Float getT_other() {
		return t_other;
	}
	public Float getT_annualLeave() {
		return t_annualLeave;
	}
	public Float getT_rest() {
		return t_rest;
	}
	public Float getT_sickLeave() {
		return t_sickLeave;
	}
	public Float getT_leave() {
		return t_leave;
	}
	public EmployeeVO getEmp() {
		return emp;
	}
	public String getStatus() {
		return status;
	}
	public Long getId() {
		return id;
	}
	public void setKqDate(java.util.Date date) {
		this.kqDate = date;
	}
	public void setS_attendance(Float s_attendance) {
		this.s_attendance = s_attendance;
	}
	public void setS_travel(Float s_travel) {
		this.s_travel = s_travel;
	}
	public void setS_overtime(Float s_overtime) {
		this.s_overtime = s_overtime;
	}
	public void setS_normal(Float s_normal) {
		this.s_normal = s_normal;
	}
	public void setS_leaveEarly(Float s_leaveEarly) {
		this.s_leaveEarly = s_leaveEarly;
	}
	public void setS_late(Float s_late) {
		this.s_late = s_late;
	}
	public void setS_absenteeism(Float s_absenteeism) {
		this.s_absenteeism = s_absenteeism;
	}
	public void setT_marriageLeave(Float t_marriageLeave) {
		this.t_marriageLeave = t_marriageLeave;
	}
	public void setT_maternityLeave(Float t_maternityLeave) {
		this.t_maternityLeave = t_maternityLeave;
	}
	public void setT_homeLeave(Float t_homeLeave) {
		this.t_homeLeave = t_homeLeave;
	}
	public void setT_injuryLeave(Float t_injuryLeave) {
		this.t_injuryLeave = t_injuryLeave;
	}
	public void setT_beravementLeave(Float t_beravementLeave) {
		this.t_beravementLeave = t_beravementLeave;
	}
	public void setT_other(Float t_other) {
		this.t_other = t_other;
	}
	public void setT_annualLeave(Float t_annualLeave) {
		this.t_annualLeave = t_annualLeave;
	}
	public void setT_rest(Float t_rest) {
		this.t_rest = t_rest;
	}
	public void setT_sickLeave(Float t_sickLeave) {
		this.t_sickLeave = t_sickLeave;
	}
	public void setT_leave(Float t_leave) {
		this.t_leave = t_leave;
	}
	public void setEmp(EmployeeVO emp) {
		this.emp = emp;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setId(Long id) {
		this.id = id;
	}   
	
	/**
	 * @return the t_familyplanningLeave
	 */
	public Float getT_familyplanningLeave() {
		// Declared as java.lang.Float, which is the same type as Float, so it behaves like the
		// other figures.
		return t_familyplanningLeave;
	}
	/**
	 * @param leave the t_familyplanningLeave to set
	 */
	public void setT_familyplanningLeave(Float leave) {
		t_familyplanningLeave = leave;
	}
	/**
	 * @return the t_breastfeedLeave
	 */
	public Float getT_breastfeedLeave() {
		return t_breastfeedLeave;
	}
	/**
	 * @param leave the t_breastfeedLeave to set
	 */
	public void setT_breastfeedLeave(Float leave) {
		t_breastfeedLeave = leave;
	}

    
}
