/*
 * Holds one review posted on a site: email, content, time, IP, a visibility flag, the id of the
 * item reviewed, the site id and the user name. The three-argument constructor fills only the
 * content, item id and site id. The eight-argument one fills everything except id. Equality and
 * hash use the id alone, so reviews are told apart only once ids are assigned.
 */
package com.cytenia.site.sitemanager.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class SiteReviewPO implements Serializable {

	/**
	 * 中心管理站点的评论信息持久类
	 */
	private String email;//邮件
	private String content;//评论内容
	private java.util.Date reviewtime;//评论时间
	private String reviewip;//评论ip
	/**
	 * Boxed Integer that may be null. This class does not map its values to visible or hidden, so
	 * whatever reads it decides.
	 */
	private Integer reviewright;//评论是否可见。
	private Long titleid;//信息id
	private Long siteid;//站点id
	private String username;//评论用户名
	private Long id;

	/**
	 * Leaves email, time, IP, visibility, user name and id null.
	 */
	public SiteReviewPO(String content,Long titleid,Long siteid) {
		this.content=content;
		this.titleid=titleid;
		this.siteid=siteid;
	}
	public SiteReviewPO() {
	}
	/**
	 * Argument order is email, content, time, IP, visibility, titleid, siteid, username. titleid
	 * and siteid are adjacent Longs, so swapping them still compiles.
	 */
	public SiteReviewPO(String email,String content,java.util.Date reviewtime,String reviewip,Integer reviewright,
			Long titleid,Long siteid,String username) {
		this.email=email;
		this.content=content;
		this.reviewtime=reviewtime;
		this.reviewip=reviewip;
		this.reviewright=reviewright;
		this.titleid=titleid;
		this.siteid=siteid;
		this.username=username;
	}

	public boolean equals(Object other) {
		if ( !(other instanceof SiteReviewPO) ) return false;
		SiteReviewPO castOther = (SiteReviewPO) other;
		// Ignores the content and author, so two reviews with the same id are equal even if their
		// text differs.
		return new EqualsBuilder().append(this.getId(), castOther.getId()).isEquals();
	}


	public String getContent() {
		return content;
	}

	public String getEmail() {
		return email;
	}

	public Long getId() {
		return this.id;
	}


	public String getReviewip() {
		return reviewip;
	}


	public Integer getReviewright() {
		return reviewright;
	}


	public java.util.Date getReviewtime() {
		return reviewtime;
	}


	public Long getSiteid() {
		return siteid;
	}


	public Long getTitleid() {
		return titleid;
	}

	public String getUsername() {
		return username;
	}


	public int hashCode() {
		return new HashCodeBuilder().append(getId()).toHashCode();
	}

	public void setContent(String content) {
		this.content = content;
	}


	public void setEmail(String email) {
		this.email = email;
	}

	public void setId(Long id) {
		this.id = id;
	}


	public void setReviewip(String reviewip) {
		this.reviewip = reviewip;
	}


	public void setReviewright(Integer reviewright) {
		this.reviewright = reviewright;
	}


	public void setReviewtime(java.util.Date reviewtime) {
		this.reviewtime = reviewtime;
	}


	public void setSiteid(Long siteid) {
		this.siteid = siteid;
	}


	public void setTitleid(Long titleid) {
		this.titleid = titleid;
	}


	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * Prints only the id, so the content, email and IP do not appear in the output.
	 */
	public String toString() {
		return new ToStringBuilder(this)
		.append("id", getId())
		.toString();
	}

}
