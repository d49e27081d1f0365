/*
 * Holds one video conference as a serializable bean: its name, number, password and share link,
 * its start, end and creation times, the attendees, three sending flags, the creator and the
 * domain. There is no logic beyond getters and setters.
 */
package com.cytenia.ezoffice.contacts.videoConference.po;

import java.util.Date;

/**
 * 视频会议。
 */
public class VideoConferencePO implements java.io.Serializable {
	private Long vId;
	private String vconfName;
	private String meetingNumber;
	/**
	 * Held as plain text and serialized along with the bean.
	 */
	private String password;
	private String shareUrl;
	/**
	 * The three Date fields store the reference they are given, and the getters return that same
	 * object. A caller that changes the Date changes the bean too.
	 */
	private Date vStartTime;
	private Date vEndTime;
	private Date vCreateTime;
	/**
	 * A Long that may be null; no unit or range is enforced here.
	 */
	private Long delayTime;
	/**
	 * vAttendUser and vAttendUserId are each a single String, so several attendees share one
	 * value. The bean does not keep names and ids in step.
	 */
	private String vAttendUser;
	private String vAttendUserId;
	/**
	 * The three sending flags are text; no values are checked.
	 */
	private String vSendMessage;
	private String vSendMicro;
	private String vSendEvo;
	/**
	 * The creator's name is stored as text beside the Long createUserId, and nothing here keeps
	 * them in step.
	 */
	private String createUser;
	private Long createUserId;
	private Long createOrgId;
	private Long domainId;

	/**
	 * getvId and similar accessors keep the lower-case v. Bean introspection maps them back to
	 * property names that start with v, matching the fields.
	 */
	public Long getvId() {
		return vId;
	}

	public void setvId(Long vId) {
		this.vId = vId;
	}

	public String getVconfName() {
		return vconfName;
	}

	public void setVconfName(String vconfName) {
		this.vconfName = vconfName;
	}

	public String getMeetingNumber() {
		return meetingNumber;
	}

	public void setMeetingNumber(String meetingNumber) {
		this.meetingNumber = meetingNumber;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public Date getvStartTime() {
		return vStartTime;
	}

	public void setvStartTime(Date vStartTime) {
		this.vStartTime = vStartTime;
	}

	public Date getvEndTime() {
		return vEndTime;
	}

	public void setvEndTime(Date vEndTime) {
		this.vEndTime = vEndTime;
	}

	public Date getvCreateTime() {
		return vCreateTime;
	}

	public void setvCreateTime(Date vCreateTime) {
		this.vCreateTime = vCreateTime;
	}

	public Long getDelayTime() {
		return delayTime;
	}

	public void setDelayTime(Long delayTime) {
		this.delayTime = delayTime;
	}

	public String getvAttendUser() {
		return vAttendUser;
	}

	public void setvAttendUser(String vAttendUser) {
		this.vAttendUser = vAttendUser;
	}

	public String getvAttendUserId() {
		return vAttendUserId;
	}

	public void setvAttendUserId(String vAttendUserId) {
		this.vAttendUserId = vAttendUserId;
	}

	public String getvSendMessage() {
		return vSendMessage;
	}

	public void setvSendMessage(String vSendMessage) {
		this.vSendMessage = vSendMessage;
	}

	public String getvSendMicro() {
		return vSendMicro;
	}

	public void setvSendMicro(String vSendMicro) {
		this.vSendMicro = vSendMicro;
	}

	public String getvSendEvo() {
		return vSendEvo;
	}

	public void setvSendEvo(String vSendEvo) {
		this.vSendEvo = vSendEvo;
	}

	public String getCreateUser() {
		return createUser;
	}

	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}

	public Long getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(Long createUserId) {
		this.createUserId = createUserId;
	}

	public Long getCreateOrgId() {
		return createOrgId;
	}

	public void setCreateOrgId(Long createOrgId) {
		this.createOrgId = createOrgId;
	}

	public Long getDomainId() {
		return domainId;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}
}
