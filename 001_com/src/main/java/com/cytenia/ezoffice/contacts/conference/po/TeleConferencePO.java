package com.cytenia.ezoffice.contacts.conference.po;

/**
 * 电话会议 (运营商会议平台的一次会议)。
 */
public class TeleConferencePO implements java.io.Serializable {
	private Long id;
	private String appId;
	private String confId;
	private String confName;
	private String beginTime;
	private String duration;
	private String status;
	private String empNames;
	private String empMobilephones;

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

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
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
}
