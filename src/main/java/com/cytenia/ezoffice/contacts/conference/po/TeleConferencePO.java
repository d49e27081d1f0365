package com.cytenia.ezoffice.contacts.conference.po;

/**
 * 电话会议 (运营商会议平台的一次会议)。
 */
public class TeleConferencePO implements java.io.Serializable {
	/**
	 * Holds one telephone conference as a serializable bean. Its properties are read and written
	 * through plain getters and setters with no checks. Only id (a Long) and duration (an Integer)
	 * are numeric. The limits, status, result and times stay as text.
	 */
	private Long id;
	private String appId;
	private String confId;
	private String confName;
	private String beginTime;
	/**
	 * duration is an Integer and may be null, while the related maxduration is a String; the two
	 * are not reconciled here.
	 */
	private Integer duration;
	private String status;
	/**
	 * empNames and empMobilephones are each a single String, so any list of people is packed into
	 * one value by the caller.
	 */
	private String empNames;
	private String empMobilephones;
	/**
	 * maxduration and maxMember are text, so a numeric comparison needs parsing first.
	 */
	private String maxduration;
	private String maxMember;
	private String mideaType;
	/**
	 * The create result is kept as text, separate from status; nothing here derives one from the
	 * other.
	 */
	private String confCreateResult;
	private String dismissScene;
	/**
	 * beginTime and endTime are plain strings with no enforced format or order.
	 */
	private String endTime;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getConfId() {
		return confId;
	}

	public void setConfId(String confId) {
		this.confId = confId;
	}

	public String getConfName() {
		return confName;
	}

	public void setConfName(String confName) {
		this.confName = confName;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public Integer getDuration() {
		return duration;
	}

	public void setDuration(Integer duration) {
		this.duration = duration;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getEmpNames() {
		return empNames;
	}

	public void setEmpNames(String empNames) {
		this.empNames = empNames;
	}

	public String getEmpMobilephones() {
		return empMobilephones;
	}

	public void setEmpMobilephones(String empMobilephones) {
		this.empMobilephones = empMobilephones;
	}

	public String getMaxduration() {
		return maxduration;
	}

	public void setMaxduration(String maxduration) {
		this.maxduration = maxduration;
	}

	public String getMaxMember() {
		return maxMember;
	}

	public void setMaxMember(String maxMember) {
		this.maxMember = maxMember;
	}

	public String getMideaType() {
		return mideaType;
	}

	public void setMideaType(String mideaType) {
		this.mideaType = mideaType;
	}

	public String getConfCreateResult() {
		return confCreateResult;
	}

	public void setConfCreateResult(String confCreateResult) {
		this.confCreateResult = confCreateResult;
	}

	public String getDismissScene() {
		return dismissScene;
	}

	public void setDismissScene(String dismissScene) {
		this.dismissScene = dismissScene;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
}
