/*
 * Holds one employee's attendance for one day. It records the date, begin and end times, status
 * codes, leave type and several hour totals, together with edit details and in/out map position
 * text. All accessors are plain reads and writes with no checks or conversions. leaveOvertimeHours
 * and leaveOvertimeDays are stored separately, so setting one leaves the other unchanged. kqStatus
 * is an Integer while status is a String, and the two are kept as separate fields.
 */
package com.cytenia.ezoffice.hrm.kq.po;

import com.cytenia.org.vo.usermanager.EmployeeVO;

import java.io.Serializable;
import java.util.Date;

public class KQRecordPO implements Serializable{
	private Long id;
	private EmployeeVO emp;
	private Date kqDate;
	/**
	 * beginTime and endTime are boxed Integers rather than Date objects, so they stay null until
	 * set and carry no day of their own.
	 */
	private Integer beginTime;
	private Integer endTime;
	private Integer kqStatus;
	private Integer leaveType;
	/**
	 * All four hour totals are boxed Float, so an unset total is null rather than 0;
	 * KQUtils.convertToString shows such a null as an empty string.
	 */
	private Float leaveHours;//请假时间(小时)
	private Float travelHours;//出差时间(小时)
	private Float leaveOvertimeHours;//加班时间(小时)
	private Float paidHours;//付薪加班时间(小时)
	private Float leaveOvertimeDays;//加班时间(天)
	private String status;
	private String descriptions;
	/**
	 * parentId and is_latest are both Long and are assigned only through their setters; nothing in
	 * this class links a record to its parent or updates is_latest.
	 */
	private Long parentId;
	private Long is_latest;
	/**
	 * update_time and update_user are not filled in automatically; they hold only what the caller
	 * passes to their setters.
	 */
	private Date update_time;
	private String update_user;
	private String map_position_in;
	private String map_position_out;
	private String moveKq;//移动考勤标记，取自打卡记录 (KQRecordImpPO.moveKq)
	/**
	 * Stored as a String, so compare it with "1", "2" or "3" as text, not as numbers.
	 */
	private String isCanShowDetail;//1 上下班都有移动考勤详情，2 只有上班，3 只有下班
	
	public Float getLeaveHours() {
		return leaveHours;
	}
	public void setLeaveHours(Float leaveHours) {
		this.leaveHours = leaveHours;
	}
	public Float getTravelHours() {
		return travelHours;
	}
	public void setTravelHours(Float travelHours) {
		this.travelHours = travelHours;
	}
	public Integer getEndTime() {
		return endTime;
	}
	public Long getId() {
		return id;
	}
	public String getStatus() {
		return status;
	}
	public EmployeeVO getEmp() {
		return emp;
	}
	public Integer getKqStatus() {
		return kqStatus;
	}
	public Integer getLeaveType() {
		return leaveType;
	}
	public Date getKqDate() {
		return kqDate;
	}
	public void setBeginTime(Integer beginTime) {
		this.beginTime = beginTime;
	}
	public void setEndTime(Integer endTime) {
		this.endTime = endTime;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setEmp(EmployeeVO emp) {
		this.emp = emp;
	}
	public void setKqStatus(Integer kqStatus) {
		this.kqStatus = kqStatus;
	}
	public void setLeaveType(Integer leaveType) {
		this.leaveType = leaveType;
	}
	public void setKqDate(Date kqDate) {
		this.kqDate = kqDate;
	}
	/**
	 * Assigns only the hours figure; leaveOvertimeDays is not recalculated.
	 */
	public void setLeaveOvertimeHours(Float leaveOvertimeHours) {
		this.leaveOvertimeHours = leaveOvertimeHours;
	}
	public void setLeaveOvertimeDays(Float leaveOvertimeDays) {
		this.leaveOvertimeDays = leaveOvertimeDays;
	}
	public void setDescriptions(String descriptions) {
		this.descriptions = descriptions;
	}
	public void setUpdate_user(String update_user) {
		this.update_user = update_user;
	}
	public void setParentId(Long parentId) {
		this.parentId = parentId;
	}
	public void setUpdate_time(Date update_time) {
		this.update_time = update_time;
	}
	public void setIs_latest(Long is_latest) {
		this.is_latest = is_latest;
	}
	public void setMap_position_out(String map_position_out) {
		this.map_position_out = map_position_out;
	}
	public void setMap_position_in(String map_position_in) {
		this.map_position_in = map_position_in;
	}
	public Integer getBeginTime() {
		return beginTime;
	}
	public Float getLeaveOvertimeHours() {
		return leaveOvertimeHours;
	}
	public Float getLeaveOvertimeDays() {
		return leaveOvertimeDays;
	}
	public String getDescriptions() {
		return descriptions;
	}
	public String getUpdate_user() {
		return update_user;
	}
	
	public Long getParentId() {
		return parentId;
	}
	public Date getUpdate_time() {
		return update_time;
	}
	public Long getIs_latest() {
		return is_latest;
	}
	public String getMap_position_out() {
		return map_position_out;
	}
	public String getMap_position_in() {
		return map_position_in;
	}
	public Float getPaidHours() {
		return paidHours;
	}
	public void setPaidHours(Float paidHours) {
		this.paidHours = paidHours;
	}
	public String getMoveKq() {
		return moveKq;
	}
	public void setMoveKq(String moveKq) {
		this.moveKq = moveKq;
	}
	public String getIsCanShowDetail() {
		return isCanShowDetail;
	}
	public void setIsCanShowDetail(String isCanShowDetail) {
		this.isCanShowDetail = isCanShowDetail;
	}
}
