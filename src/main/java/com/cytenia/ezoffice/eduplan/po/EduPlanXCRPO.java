/*
 * A mapped bean for one inspection arrangement, with its time and range kept as free text and no
 * checks of its own; ispublish is text rather than a boolean, so callers compare its text value.
 */
package com.cytenia.ezoffice.eduplan.po;

/**
 * 巡查安排: 巡查人、巡查时间、巡查范围。
 */
public class EduPlanXCRPO implements java.io.Serializable {
	private Long id;
	private String xcr;
	private String xcsj;
	private String xcfw;
	private String ispublish;
	private String remark;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getXcr() {
		return xcr;
	}

	public void setXcr(String xcr) {
		this.xcr = xcr;
	}

	public String getXcsj() {
		return xcsj;
	}

	public void setXcsj(String xcsj) {
		this.xcsj = xcsj;
	}

	public String getXcfw() {
		return xcfw;
	}

	public void setXcfw(String xcfw) {
		this.xcfw = xcfw;
	}

	public String getIspublish() {
		return ispublish;
	}

	public void setIspublish(String ispublish) {
		this.ispublish = ispublish;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
