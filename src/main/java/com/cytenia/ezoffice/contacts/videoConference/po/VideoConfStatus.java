/*
 * A serializable bean with one row per participant of a video conference: the conference id, the
 * user and that user's state.
 */
package com.cytenia.ezoffice.contacts.videoConference.po;

/**
 * 视频会议的与会人状态 (0 未参加, 1 已参加)。
 */
public class VideoConfStatus implements java.io.Serializable {
	private Long id;
	/**
	 * A Long of the same type as VideoConferencePO.vId.
	 */
	private Long vId;
	private Long userId;
	/**
	 * Held as text beside vId; the bean does not check that the two agree.
	 */
	private String meetingNumber;
	/**
	 * Text, not a number, so comparisons must use "0" or "1".
	 */
	private String status;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getvId() {
		return vId;
	}

	public void setvId(Long vId) {
		this.vId = vId;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getMeetingNumber() {
		return meetingNumber;
	}

	public void setMeetingNumber(String meetingNumber) {
		this.meetingNumber = meetingNumber;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
