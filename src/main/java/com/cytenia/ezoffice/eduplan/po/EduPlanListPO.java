/*
 * A mapped bean for one item of a training plan, linked to its plan through eduPlanPO, while
 * EduPlanPO.eduPlanList holds the other side of that link. Every detail except the serial number
 * is free text, including the hours, so nothing here checks or converts them. The id and the plan
 * start at null and the serial at 0.
 */
package com.cytenia.ezoffice.eduplan.po;

/**
 * 培训计划的一项 (序号、内容、教员、地点……)。
 */
public class EduPlanListPO implements java.io.Serializable {
	private Long studyList_id;
	private String studyList_content;
	private String studyList_teacher;
	private String studyList_auditor;
	private String studyList_mans;
	private String studyList_place;
	private String studyList_demand;
	/**
	 * Hours are kept as text, so any sum of them needs the caller to parse each value.
	 */
	private String studyList_hour;
	private String studyList_method;
	private String studyList_aim;
	private String studyList_gw;
	private String studyList_sort;
	private String studyList_xcr;
	/**
	 * An int, so a new object holds 0, which cannot be told apart from a serial that was really
	 * set to 0.
	 */
	private int studyList_serial;
	/**
	 * Setting the plan here does not add this item to that plan's eduPlanList, so objects built in
	 * memory need both sides set.
	 */
	private EduPlanPO eduPlanPO;

	public Long getStudyList_id() {
		return studyList_id;
	}

	public void setStudyList_id(Long studyList_id) {
		this.studyList_id = studyList_id;
	}

	public String getStudyList_content() {
		return studyList_content;
	}

	public void setStudyList_content(String studyList_content) {
		this.studyList_content = studyList_content;
	}

	public String getStudyList_teacher() {
		return studyList_teacher;
	}

	public void setStudyList_teacher(String studyList_teacher) {
		this.studyList_teacher = studyList_teacher;
	}

	public String getStudyList_auditor() {
		return studyList_auditor;
	}

	public void setStudyList_auditor(String studyList_auditor) {
		this.studyList_auditor = studyList_auditor;
	}

	public String getStudyList_mans() {
		return studyList_mans;
	}

	public void setStudyList_mans(String studyList_mans) {
		this.studyList_mans = studyList_mans;
	}

	public String getStudyList_place() {
		return studyList_place;
	}

	public void setStudyList_place(String studyList_place) {
		this.studyList_place = studyList_place;
	}

	public String getStudyList_demand() {
		return studyList_demand;
	}

	public void setStudyList_demand(String studyList_demand) {
		this.studyList_demand = studyList_demand;
	}

	public String getStudyList_hour() {
		return studyList_hour;
	}

	public void setStudyList_hour(String studyList_hour) {
		this.studyList_hour = studyList_hour;
	}

	public String getStudyList_method() {
		return studyList_method;
	}

	public void setStudyList_method(String studyList_method) {
		this.studyList_method = studyList_method;
	}

	public String getStudyList_aim() {
		return studyList_aim;
	}

	public void setStudyList_aim(String studyList_aim) {
		this.studyList_aim = studyList_aim;
	}

	public String getStudyList_gw() {
		return studyList_gw;
	}

	public void setStudyList_gw(String studyList_gw) {
		this.studyList_gw = studyList_gw;
	}

	public String getStudyList_sort() {
		return studyList_sort;
	}

	public void setStudyList_sort(String studyList_sort) {
		this.studyList_sort = studyList_sort;
	}

	public String getStudyList_xcr() {
		return studyList_xcr;
	}

	public void setStudyList_xcr(String studyList_xcr) {
		this.studyList_xcr = studyList_xcr;
	}

	public int getStudyList_serial() {
		return studyList_serial;
	}

	public void setStudyList_serial(int studyList_serial) {
		this.studyList_serial = studyList_serial;
	}

	public EduPlanPO getEduPlanPO() {
		return eduPlanPO;
	}

	public void setEduPlanPO(EduPlanPO eduPlanPO) {
		this.eduPlanPO = eduPlanPO;
	}
}
