/*
 * Holds one per-employee exception record: a date range from beginDate to endDate, Integer time
 * values named begin, end, absenteeism, late, leave-early and overtime, the employee, an id and a
 * reason. Accessors only store and return fields; nothing here keeps beginDate before endDate or
 * the times in any range.
 */
package com.cytenia.ezoffice.hrm.kq.po;

import com.cytenia.org.vo.usermanager.EmployeeVO;

import java.io.Serializable;
import java.util.Date;

public class SpecialUserPO implements Serializable {
	
	private java.util.Date beginDate;
    private java.util.Date endDate;
    private Integer beginTime;
    private Integer endTime;
    private Integer absenteeismTime;
    private Integer lateTime;
    private Integer leaveEarlyTime;
    private Integer overTime;
	private EmployeeVO emp;
	private Long id;
	private String reason;
	/**
	 * The Integer fields are null until set; unboxing one in a comparison or arithmetic throws
	 * NullPointerException.
	 */
	public Integer getAbsenteeismTime() {
		return absenteeismTime;
	}
	public java.util.Date getBeginDate() {
		return beginDate;
	}
	public Integer getBeginTime() {
		return beginTime;
	}
	public EmployeeVO getEmp() {
		return emp;
	}
	public java.util.Date getEndDate() {
		return endDate;
	}
	public Integer getEndTime() {
		return endTime;
	}
	public Long getId() {
		return id;
	}
	public Integer getLateTime() {
		return lateTime;
	}
	public Integer getLeaveEarlyTime() {
		return leaveEarlyTime;
	}
	public Integer getOverTime() {
		return overTime;
	}
	public String getReason() {
		return reason;
	}
	public void setAbsenteeismTime(Integer absenteeismTime) {
		this.absenteeismTime = absenteeismTime;
	}
	/**
	 * setBeginDate and setEndDate store the caller's Date object itself, so mutating it afterwards
	 * shifts this record's range too.
	 */
	public void setBeginDate(Date beginDate) {
		this.beginDate = beginDate;
	}
	public void setBeginTime(Integer beginTime) {
		this.beginTime = beginTime;
	}
	public void setEmp(EmployeeVO emp) {
		this.emp = emp;
	}
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
	public void setEndTime(Integer endTime) {
		this.endTime = endTime;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setLateTime(Integer lateTime) {
		this.lateTime = lateTime;
	}
	public void setLeaveEarlyTime(Integer leaveEarlyTime) {
		this.leaveEarlyTime = leaveEarlyTime;
	}
	public void setOverTime(Integer overTime) {
		this.overTime = overTime;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}

    
}
