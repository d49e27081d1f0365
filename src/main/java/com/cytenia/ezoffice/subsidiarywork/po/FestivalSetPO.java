/*
 * Serializable bean for one festival setting: its date parts and calendar type, the reminder and
 * greeting options, the users and groups it applies to, and the creator and domain fields. Every
 * value, including year, month and day, is kept as a string. Parsing and range checks are
 * therefore left to whoever reads the bean.
 */
package com.cytenia.ezoffice.subsidiarywork.po;

/**
 * 节日设置: 节日日期 (公历或农历, 指定年份)、提醒、祝福语与贺卡、适用范围。
 */
public class FestivalSetPO implements java.io.Serializable {
	private Long id;
	private String festivalName;
	/**
	 * The date parts are separate strings rather than one Date, and no check ties them together. A
	 * day that does not exist in the given month is accepted as is.
	 */
	private String festiveYear;
	private String festiveMonth;
	private String festiveDay;
	/**
	 * calendarType and appointYear are free strings, and the bean defines no allowed values for
	 * them.
	 */
	private String calendarType;
	private String appointYear;
	private String festivalRemind;
	private String festivalWish;
	private String festivalWishCard;
	/**
	 * The range is held as useRange plus separate user-id and group-id strings. The bean does not
	 * keep the three consistent, so callers that change one must update the others.
	 */
	private String useRange;
	private String useRangUserIds;
	private String useRageGroupIds;
	private String domainId;
	private Long createdEmp;
	private Long createdOrg;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getFestivalName() {
		return festivalName;
	}

	public void setFestivalName(String festivalName) {
		this.festivalName = festivalName;
	}

	public String getFestiveYear() {
		return festiveYear;
	}

	public void setFestiveYear(String festiveYear) {
		this.festiveYear = festiveYear;
	}

	public String getFestiveMonth() {
		return festiveMonth;
	}

	public void setFestiveMonth(String festiveMonth) {
		this.festiveMonth = festiveMonth;
	}

	public String getFestiveDay() {
		return festiveDay;
	}

	public void setFestiveDay(String festiveDay) {
		this.festiveDay = festiveDay;
	}

	public String getCalendarType() {
		return calendarType;
	}

	public void setCalendarType(String calendarType) {
		this.calendarType = calendarType;
	}

	public String getAppointYear() {
		return appointYear;
	}

	public void setAppointYear(String appointYear) {
		this.appointYear = appointYear;
	}

	public String getFestivalRemind() {
		return festivalRemind;
	}

	public void setFestivalRemind(String festivalRemind) {
		this.festivalRemind = festivalRemind;
	}

	public String getFestivalWish() {
		return festivalWish;
	}

	public void setFestivalWish(String festivalWish) {
		this.festivalWish = festivalWish;
	}

	public String getFestivalWishCard() {
		return festivalWishCard;
	}

	public void setFestivalWishCard(String festivalWishCard) {
		this.festivalWishCard = festivalWishCard;
	}

	public String getUseRange() {
		return useRange;
	}

	public void setUseRange(String useRange) {
		this.useRange = useRange;
	}

	public String getUseRangUserIds() {
		return useRangUserIds;
	}

	public void setUseRangUserIds(String useRangUserIds) {
		this.useRangUserIds = useRangUserIds;
	}

	public String getUseRageGroupIds() {
		return useRageGroupIds;
	}

	public void setUseRageGroupIds(String useRageGroupIds) {
		this.useRageGroupIds = useRageGroupIds;
	}

	public String getDomainId() {
		return domainId;
	}

	public void setDomainId(String domainId) {
		this.domainId = domainId;
	}

	public Long getCreatedEmp() {
		return createdEmp;
	}

	public void setCreatedEmp(Long createdEmp) {
		this.createdEmp = createdEmp;
	}

	public Long getCreatedOrg() {
		return createdOrg;
	}

	public void setCreatedOrg(Long createdOrg) {
		this.createdOrg = createdOrg;
	}
}
