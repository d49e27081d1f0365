/*
 * A mapped bean for a training plan: its header details, counts and date, and the set of its
 * items. Most details are free text, while the person and count fields are int, so a new object
 * has 0 in each of those and null in its text, date and item set. The items point back through
 * EduPlanListPO.eduPlanPO, and callers keep the two sides consistent.
 */
package com.cytenia.ezoffice.eduplan.po;

import java.util.Date;
import java.util.Set;

/**
 * 培训计划 (study_type 1 月计划, 2 周计划; study_mORw 年月或年周; study_bm 部门分类)。
 */
public class EduPlanPO implements java.io.Serializable {
	private Long study_id;
	private String study_bm;
	private String study_mORw;
	private String study_audit;
	private String study_saved;
	private String study_pxsj;
	private String study_qpyy;
	private String study_bpsj;
	private String study_bpdd;
	private String study_lhbz;
	private String study_pxmb;
	private String study_jxjy;
	private String study_zgyj;
	/**
	 * An int, so a new object holds 0, which is neither 1 nor 2.
	 */
	private int study_type;
	/**
	 * Auditor and author are int values and start at 0.
	 */
	private int study_auditor;
	private int study_author;
	/**
	 * These three int fields start at 0 on a new object.
	 */
	private int study_jhrs;
	private int study_qprs;
	private int study_yprs;
	/**
	 * The setter stores the caller's Date object itself, so later changes to that object show up
	 * here.
	 */
	private Date study_date;
	/**
	 * An untyped Set that is null until set, so callers must check it before iterating.
	 */
	private Set eduPlanList;

	public Long getStudy_id() {
		return study_id;
	}

	public void setStudy_id(Long study_id) {
		this.study_id = study_id;
	}

	public String getStudy_bm() {
		return study_bm;
	}

	public void setStudy_bm(String study_bm) {
		this.study_bm = study_bm;
	}

	public String getStudy_mORw() {
		return study_mORw;
	}

	public void setStudy_mORw(String study_mORw) {
		this.study_mORw = study_mORw;
	}

	public String getStudy_audit() {
		return study_audit;
	}

	public void setStudy_audit(String study_audit) {
		this.study_audit = study_audit;
	}

	public String getStudy_saved() {
		return study_saved;
	}

	public void setStudy_saved(String study_saved) {
		this.study_saved = study_saved;
	}

	public String getStudy_pxsj() {
		return study_pxsj;
	}

	public void setStudy_pxsj(String study_pxsj) {
		this.study_pxsj = study_pxsj;
	}

	public String getStudy_qpyy() {
		return study_qpyy;
	}

	public void setStudy_qpyy(String study_qpyy) {
		this.study_qpyy = study_qpyy;
	}

	public String getStudy_bpsj() {
		return study_bpsj;
	}

	public void setStudy_bpsj(String study_bpsj) {
		this.study_bpsj = study_bpsj;
	}

	public String getStudy_bpdd() {
		return study_bpdd;
	}

	public void setStudy_bpdd(String study_bpdd) {
		this.study_bpdd = study_bpdd;
	}

	public String getStudy_lhbz() {
		return study_lhbz;
	}

	public void setStudy_lhbz(String study_lhbz) {
		this.study_lhbz = study_lhbz;
	}

	public String getStudy_pxmb() {
		return study_pxmb;
	}

	public void setStudy_pxmb(String study_pxmb) {
		this.study_pxmb = study_pxmb;
	}

	public String getStudy_jxjy() {
		return study_jxjy;
	}

	public void setStudy_jxjy(String study_jxjy) {
		this.study_jxjy = study_jxjy;
	}

	public String getStudy_zgyj() {
		return study_zgyj;
	}

	public void setStudy_zgyj(String study_zgyj) {
		this.study_zgyj = study_zgyj;
	}

	public int getStudy_type() {
		return study_type;
	}

	public void setStudy_type(int study_type) {
		this.study_type = study_type;
	}

	public int getStudy_auditor() {
		return study_auditor;
	}

	public void setStudy_auditor(int study_auditor) {
		this.study_auditor = study_auditor;
	}

	public int getStudy_author() {
		return study_author;
	}

	public void setStudy_author(int study_author) {
		this.study_author = study_author;
	}

	public int getStudy_jhrs() {
		return study_jhrs;
	}

	public void setStudy_jhrs(int study_jhrs) {
		this.study_jhrs = study_jhrs;
	}

	public int getStudy_qprs() {
		return study_qprs;
	}

	public void setStudy_qprs(int study_qprs) {
		this.study_qprs = study_qprs;
	}

	public int getStudy_yprs() {
		return study_yprs;
	}

	public void setStudy_yprs(int study_yprs) {
		this.study_yprs = study_yprs;
	}

	public Date getStudy_date() {
		return study_date;
	}

	public void setStudy_date(Date study_date) {
		this.study_date = study_date;
	}

	public Set getEduPlanList() {
		return eduPlanList;
	}

	public void setEduPlanList(Set eduPlanList) {
		this.eduPlanList = eduPlanList;
	}
}
