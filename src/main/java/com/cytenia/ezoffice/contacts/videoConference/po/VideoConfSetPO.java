/*
 * Holds the video-conference platform settings as a serializable bean: application and enterprise
 * ids as text, with the count and domain as Long.
 */
package com.cytenia.ezoffice.contacts.videoConference.po;

/**
 * 视频会议平台的设置: 应用、企业与并发数。
 */
public class VideoConfSetPO implements java.io.Serializable {
	private Long id;
	private String vSappId;
	private String vSenterpriseId;
	/**
	 * A Long that may be null; no limit is enforced here.
	 */
	private Long videoseize;
	private Long domainId;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * The accessor keeps the lower-case v (getvSappId), which bean introspection reads back as the
	 * property vSappId, matching the field.
	 */
	public String getvSappId() {
		return vSappId;
	}

	public void setvSappId(String vSappId) {
		this.vSappId = vSappId;
	}

	public String getvSenterpriseId() {
		return vSenterpriseId;
	}

	public void setvSenterpriseId(String vSenterpriseId) {
		this.vSenterpriseId = vSenterpriseId;
	}

	public Long getVideoseize() {
		return videoseize;
	}

	public void setVideoseize(Long videoseize) {
		this.videoseize = videoseize;
	}

	public Long getDomainId() {
		return domainId;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}
}
