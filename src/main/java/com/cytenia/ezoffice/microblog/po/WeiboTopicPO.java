/*
 * Holds one topic: its text, the user who added it and when, and a count. It is a Serializable
 * bean whose plain accessors neither check nor derive values.
 */
package com.cytenia.ezoffice.microblog.po;

import java.io.Serializable;
import java.util.Date;

/** 
 * <p>微博话题实体类</p>
 */
public class WeiboTopicPO implements Serializable{
	private Long id;
	private Long add_user_id;
	private Date add_time;
	private String content;
	/**
	 * count is a Long wrapper, so it is null until set, and nothing in this class increments it.
	 */
	private Long count;
	
	public Date getAdd_time() {
		return add_time;
	}
	public Long getAdd_user_id() {
		return add_user_id;
	}
	public String getContent() {
		return content;
	}
	public Long getCount() {
		return count;
	}
	public Long getId() {
		return id;
	}
	public void setAdd_time(Date addTime) {
		add_time = addTime;
	}
	public void setAdd_user_id(Long addUserId) {
		add_user_id = addUserId;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setCount(Long count) {
		this.count = count;
	}
	public void setId(Long id) {
		this.id = id;
	}
}
