/*
 * Pairs two user ids, attention_user_id and attentioned_user_id, with the time of the follow,
 * stored as plain fields with get/set pairs.
 */
package com.cytenia.ezoffice.microblog.po;

import java.util.Date;

/** 
 *<p>微博关注信息表</p>
 */
public class Weibo_attentionPO {
	private Long id;
	private Long  attention_user_id;
	private Long  attentioned_user_id;
	/**
	 * This class does not implement Serializable, so Java serialization of an object graph holding
	 * it throws NotSerializableException.
	 */
	private Date  attention_time;
	public Date getAttention_time() {
		return attention_time;
	}
	public Long getAttention_user_id() {
		return attention_user_id;
	}
	public Long getAttentioned_user_id() {
		return attentioned_user_id;
	}
	
	public Long getId() {
		return id;
	}
	public void setAttention_time(Date attentionTime) {
		attention_time = attentionTime;
	}
	public void setAttention_user_id(Long attentionUserId) {
		attention_user_id = attentionUserId;
	}
	public void setAttentioned_user_id(Long attentionedUserId) {
		attentioned_user_id = attentionedUserId;
	}
	public void setId(Long id) {
		this.id = id;
	}
}
