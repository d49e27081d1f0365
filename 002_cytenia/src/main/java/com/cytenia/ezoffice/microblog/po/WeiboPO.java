/*
 * Carries one posted entry: its sender, time and content, links to the entries it forwards, and
 * two counters. Every field is a nullable wrapper or String that is set and read through plain
 * accessors. Nothing here checks values, derives them, or keeps the counters in step with other
 * records.
 */
package com.cytenia.ezoffice.microblog.po;

import java.io.Serializable;
import java.util.Date;

/** 
 * <p>微博实体类</p>
 */
public class WeiboPO implements Serializable{
	private Long id;
	private Long send_user_id;
	private Date send_time;
	/**
	 * able and topic_id are Strings rather than Longs like the other ids, so their allowed values
	 * are decided outside this class.
	 */
	private String able;
	private String topic_id;
	private String content;
	/**
	 * Both forward links are independent nullable Longs, and nothing here ties them to each other
	 * or to forward_weibo_ids.
	 */
	private Long forward_source_weibo_id;
	private Long forward_direct_weibo_id;
	/**
	 * Counts are Long wrappers, so an unset count reads as null rather than 0, and unboxing it
	 * into a long throws NullPointerException.
	 */
	private Long comment_count;
	private Long forward_count;
	private String forward_weibo_ids;
	
	
	public String getAble() {
		return able;
	}
	public Long getComment_count() {
		return comment_count;
	}
	public String getContent() {
		return content;
	}
	public Long getForward_count() {
		return forward_count;
	}
	public Long getForward_direct_weibo_id() {
		return forward_direct_weibo_id;
	}
	public Long getForward_source_weibo_id() {
		return forward_source_weibo_id;
	}
	public String getForward_weibo_ids() {
		return forward_weibo_ids;
	}
	public Long getId() {
		return id;
	}
	public Date getSend_time() {
		return send_time;
	}
	public Long getSend_user_id() {
		return send_user_id;
	}
	public String getTopic_id() {
		return topic_id;
	}
	public void setAble(String able) {
		this.able = able;
	}
	public void setComment_count(Long commentCount) {
		comment_count = commentCount;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setForward_count(Long forwardCount) {
		forward_count = forwardCount;
	}
	public void setForward_direct_weibo_id(Long forwardDirectWeiboId) {
		forward_direct_weibo_id = forwardDirectWeiboId;
	}
	public void setForward_source_weibo_id(Long forwardSourceWeiboId) {
		forward_source_weibo_id = forwardSourceWeiboId;
	}
	public void setForward_weibo_ids(String forwardWeiboIds) {
		forward_weibo_ids = forwardWeiboIds;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setSend_time(Date sendTime) {
		send_time = sendTime;
	}
	public void setSend_user_id(Long sendUserId) {
		send_user_id = sendUserId;
	}
	public void setTopic_id(String topicId) {
		topic_id = topicId;
	}
}
