/*
 * Records one accident at work for an employee: the post, the date, the accident, its appraisal,
 * who compensated and the itemised amounts, on top of EmpRecordPO's id, employee and organisation.
 * lpfs chooses which of two amount groups applies. The class holds both groups side by side and
 * computes nothing, so any subtotal field holds only what callers store.
 */
package com.cytenia.ezoffice.personnelmanager.po;

import java.util.Date;

/**
 * 工伤赔偿: an employee's accident at work and what was paid for it.
 */
public class EmpCompoPO extends EmpRecordPO {
	/**
	 * The post is kept as a String, while StationPO ids are Long.
	 */
	private String gw; // 岗位
	/**
	 * java.util.Date carries a time of day as well, so comparisons by day must truncate it.
	 */
	private Date occurDate; // 发生日期
	private String accident; // 事故经过
	private String appraisalLevel; // 鉴定等级
	/**
	 * The insurer and the compensating unit are stored as names, not as ids.
	 */
	private String insuranceCompany;
	private String compensateUnit;
	/**
	 * Float amounts are binary approximations, so adding many of them can drift by small
	 * fractions; an unset amount is null.
	 */
	private Float compensateMoney;
	private String lpfs; // 理赔方式: "1" the company pays (xgqgs .. gscb), else the insurer (xj1 .. xj2)
	private Float xgqgs;
	private Float ylfy;
	private Float xgqgz;
	private Float gscdqtfy;
	private Float gscb;
	private Float xj1;
	private Float lpylf;
	private Float jdf;
	private Float ycxscbzj;
	private Float bxgslpqtfy;
	private Float xj2;

	public String getGw() {
		return gw;
	}

	public void setGw(String gw) {
		this.gw = gw;
	}

	public Date getOccurDate() {
		return occurDate;
	}

	public void setOccurDate(Date occurDate) {
		this.occurDate = occurDate;
	}

	public String getAccident() {
		return accident;
	}

	public void setAccident(String accident) {
		this.accident = accident;
	}

	public String getAppraisalLevel() {
		return appraisalLevel;
	}

	public void setAppraisalLevel(String appraisalLevel) {
		this.appraisalLevel = appraisalLevel;
	}

	public String getInsuranceCompany() {
		return insuranceCompany;
	}

	public void setInsuranceCompany(String insuranceCompany) {
		this.insuranceCompany = insuranceCompany;
	}

	public String getCompensateUnit() {
		return compensateUnit;
	}

	public void setCompensateUnit(String compensateUnit) {
		this.compensateUnit = compensateUnit;
	}

	public Float getCompensateMoney() {
		return compensateMoney;
	}

	public void setCompensateMoney(Float compensateMoney) {
		this.compensateMoney = compensateMoney;
	}

	public String getLpfs() {
		return lpfs;
	}

	public void setLpfs(String lpfs) {
		this.lpfs = lpfs;
	}

	public Float getXgqgs() {
		return xgqgs;
	}

	public void setXgqgs(Float xgqgs) {
		this.xgqgs = xgqgs;
	}

	public Float getYlfy() {
		return ylfy;
	}

	public void setYlfy(Float ylfy) {
		this.ylfy = ylfy;
	}

	public Float getXgqgz() {
		return xgqgz;
	}

	public void setXgqgz(Float xgqgz) {
		this.xgqgz = xgqgz;
	}

	public Float getGscdqtfy() {
		return gscdqtfy;
	}

	public void setGscdqtfy(Float gscdqtfy) {
		this.gscdqtfy = gscdqtfy;
	}

	public Float getGscb() {
		return gscb;
	}

	public void setGscb(Float gscb) {
		this.gscb = gscb;
	}

	public Float getXj1() {
		return xj1;
	}

	public void setXj1(Float xj1) {
		this.xj1 = xj1;
	}

	public Float getLpylf() {
		return lpylf;
	}

	public void setLpylf(Float lpylf) {
		this.lpylf = lpylf;
	}

	public Float getJdf() {
		return jdf;
	}

	public void setJdf(Float jdf) {
		this.jdf = jdf;
	}

	public Float getYcxscbzj() {
		return ycxscbzj;
	}

	public void setYcxscbzj(Float ycxscbzj) {
		this.ycxscbzj = ycxscbzj;
	}

	public Float getBxgslpqtfy() {
		return bxgslpqtfy;
	}

	public void setBxgslpqtfy(Float bxgslpqtfy) {
		this.bxgslpqtfy = bxgslpqtfy;
	}

	public Float getXj2() {
		return xj2;
	}

	public void setXj2(Float xj2) {
		this.xj2 = xj2;
	}
}
