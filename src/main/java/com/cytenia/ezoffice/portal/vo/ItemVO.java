/*
 * Serializable bean for one entry shown in a portlet. Every field is a String, including the time
 * and the isConf marker, so formatting and parsing are left to whoever fills it and whoever reads
 * it.
 */
package com.cytenia.ezoffice.portal.vo;

/**
 * 门户栏目 (portlet) 中的一条内容: 标题、链接、时间等。
 */
public class ItemVO implements java.io.Serializable {
	private String id;
	private String title;
	private String link;
	private String name;
	private String content;
	/**
	 * A string, not a date, so it is shown exactly as it was set, and sorting on it compares
	 * characters rather than moments in time.
	 */
	private String time;
	/**
	 * A string, not a boolean, so any value can be stored and callers must compare text.
	 */
	private String isConf;
	private String poptitle;
	private String channelTitle;
	private String otherOption;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getIsConf() {
		return isConf;
	}

	public void setIsConf(String isConf) {
		this.isConf = isConf;
	}

	public String getPoptitle() {
		return poptitle;
	}

	public void setPoptitle(String poptitle) {
		this.poptitle = poptitle;
	}

	public String getChannelTitle() {
		return channelTitle;
	}

	public void setChannelTitle(String channelTitle) {
		this.channelTitle = channelTitle;
	}

	public String getOtherOption() {
		return otherOption;
	}

	public void setOtherOption(String otherOption) {
		this.otherOption = otherOption;
	}
}
