/*
 * Holds one guestbook message for a site: a title, content, time, author name and IP, email, a
 * flag, and bookParent. bookParent is a plain Long rather than a reference to another object, so
 * messages relate only through that number. Identity rests on the id, which no constructor sets,
 * and equals, hashCode and toString read the id alone.
 */
package com.cytenia.site.foreground.po;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class SiteGuestBookPO implements Serializable {

	/**
	 * 主键
	 */
	private Long id;

	/**
	 * 站点ID
	 */
	private Long siteId;

	/**
	 * 留言主题
	 */
	private String bookTitle;

	/**
	 * 留言内容
	 */
	private String bookContent;

	/**
	 * 留言时间
	 */
	private Date bookTime;

	/**
	 * 留言人员
	 */
	private String bookGuest;

	/**
	 * 留言人员IP
	 */
	private String bookGuestIp;

	/**
	 * 主留言
	 */
	private Long bookParent;

	/**
	 * 电子邮箱
	 */
	private String bookEmail;

	/**
	 * 留言标志
	 */
	private Short bookFlag;

	/**
	 * Fills only the title and bookParent. Everything else, including the site id and the time,
	 * stays null.
	 */
	public SiteGuestBookPO(String bookTitle, Long bookParent) {
		this.bookTitle = bookTitle;
		this.bookParent = bookParent;
	}

	public SiteGuestBookPO() {
	}

	/**
	 * bookTime keeps the given Date reference rather than a copy. A caller that later changes that
	 * Date object changes what getBookTime returns.
	 */
	public SiteGuestBookPO(Long siteId, String bookTitle,
			String bookContent, Date bookTime, String bookGuest,
			String bookGuestIp, Long bookParent, String bookEmail,
			Short bookFlag) {
		this.siteId = siteId;
		this.bookTitle = bookTitle;
		this.bookContent = bookContent;
		this.bookTime = bookTime;
		this.bookGuest = bookGuest;
		this.bookGuestIp = bookGuestIp;
		this.bookParent = bookParent;
		this.bookEmail = bookEmail;
		this.bookFlag = bookFlag;
	}

	/**
	 * Equality uses the id alone. Two messages with identical text are unequal once their ids
	 * differ, and all messages without ids are equal to one another.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof SiteGuestBookPO))
			return false;
		SiteGuestBookPO castOther = (SiteGuestBookPO) other;
		return new EqualsBuilder().append(this.getId(), castOther.getId())
				.isEquals();
	}

	public String getBookContent() {
		return this.bookContent;
	}

	public String getBookEmail() {
		return this.bookEmail;
	}

	public Short getBookFlag() {
		return this.bookFlag;
	}

	public String getBookGuest() {
		return this.bookGuest;
	}

	public String getBookGuestIp() {
		return this.bookGuestIp;
	}

	public Long getBookParent() {
		return this.bookParent;
	}

	/**
	 * Returns the stored Date itself, so changes made to the returned object alter this message's
	 * time.
	 */
	public Date getBookTime() {
		return this.bookTime;
	}

	public String getBookTitle() {
		return this.bookTitle;
	}

	public Long getId() {
		return this.id;
	}

	public Long getSiteId() {
		return this.siteId;
	}

	/**
	 * Hashes only the id, matching equals. Changing the id of a message held as a hash key makes
	 * later lookups miss it.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(this.getId()).toHashCode();
	}

	public void setBookContent(String bookContent) {
		this.bookContent = bookContent;
	}

	public void setBookEmail(String bookEmail) {
		this.bookEmail = bookEmail;
	}

	public void setBookFlag(Short bookFlag) {
		this.bookFlag = bookFlag;
	}

	public void setBookGuest(String bookGuest) {
		this.bookGuest = bookGuest;
	}

	public void setBookGuestIp(String bookGuestIp) {
		this.bookGuestIp = bookGuestIp;
	}

	public void setBookParent(Long bookParent) {
		this.bookParent = bookParent;
	}

	/**
	 * Stores the reference as given and accepts null.
	 */
	public void setBookTime(Date bookTime) {
		this.bookTime = bookTime;
	}

	public void setBookTitle(String bookTitle) {
		this.bookTitle = bookTitle;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setSiteId(Long siteId) {
		this.siteId = siteId;
	}

	public String toString() {
		return new ToStringBuilder(this).append("id", this.getId()).toString();
	}
}
