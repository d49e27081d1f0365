/*
 * Holds one employee's attendance for one month as nullable Float hour counts, with a free-text
 * note and the domain; the id, employee and organisation come from EmpRecordPO. The class only
 * stores values. Nothing here checks the format of yearMonth, keeps a count non-negative, or ties
 * planHours to the other counts, so those rules belong to whatever fills it.
 */
package com.cytenia.ezoffice.personnelmanager.po;

/**
 * 员工考勤: one employee's hours in one month (yearMonth).
 */
public class EmpAttendancePO extends EmpRecordPO {
	/**
	 * A name held on the record itself, apart from the EmployeeVO inherited from EmpRecordPO;
	 * nothing here keeps the two in step.
	 */
	private String empName;
	/**
	 * A String, so matching and ordering by month depend on the exact text format callers write.
	 */
	private String yearMonth; // 年月
	/**
	 * Boxed Float: an unset figure is null rather than 0, so sums over these fields must handle
	 * null.
	 */
	private Float planHours; // 应出勤
	private Float realHours; // 实出勤
	private Float delayHours; // 加班
	private Float dbrestHours; // 倒休
	private Float officialHours; // 公假
	private Float leaveHours; // 事假
	private Float offworkHours; // 病假
	private Float offtuneHours; // 调休
	private Float uncardHours; // 未打卡
	private Float lateHours; // 迟到早退
	private String descriptions; // 说明
	private Long domain;

	public String getEmpName() {
		return empName;
	}

	public void setEmpName(String empName) {
		this.empName = empName;
	}

	public String getYearMonth() {
		return yearMonth;
	}

	public void setYearMonth(String yearMonth) {
		this.yearMonth = yearMonth;
	}

	public Float getPlanHours() {
		return planHours;
	}

	public void setPlanHours(Float planHours) {
		this.planHours = planHours;
	}

	public Float getRealHours() {
		return realHours;
	}

	public void setRealHours(Float realHours) {
		this.realHours = realHours;
	}

	public Float getDelayHours() {
		return delayHours;
	}

	public void setDelayHours(Float delayHours) {
		this.delayHours = delayHours;
	}

	public Float getDbrestHours() {
		return dbrestHours;
	}

	public void setDbrestHours(Float dbrestHours) {
		this.dbrestHours = dbrestHours;
	}

	public Float getOfficialHours() {
		return officialHours;
	}

	public void setOfficialHours(Float officialHours) {
		this.officialHours = officialHours;
	}

	public Float getLeaveHours() {
		return leaveHours;
	}

	public void setLeaveHours(Float leaveHours) {
		this.leaveHours = leaveHours;
	}

	public Float getOffworkHours() {
		return offworkHours;
	}

	public void setOffworkHours(Float offworkHours) {
		this.offworkHours = offworkHours;
	}

	public Float getOfftuneHours() {
		return offtuneHours;
	}

	public void setOfftuneHours(Float offtuneHours) {
		this.offtuneHours = offtuneHours;
	}

	public Float getUncardHours() {
		return uncardHours;
	}

	public void setUncardHours(Float uncardHours) {
		this.uncardHours = uncardHours;
	}

	public Float getLateHours() {
		return lateHours;
	}

	public void setLateHours(Float lateHours) {
		this.lateHours = lateHours;
	}

	public String getDescriptions() {
		return descriptions;
	}

	public void setDescriptions(String descriptions) {
		this.descriptions = descriptions;
	}

	public Long getDomain() {
		return domain;
	}

	public void setDomain(Long domain) {
		this.domain = domain;
	}
}
