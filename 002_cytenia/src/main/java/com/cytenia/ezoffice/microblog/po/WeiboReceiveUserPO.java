/*
 * Links one entry to one receiving user, along with the author behind the triggering post or
 * comment and the author of its source. It is a Serializable bean of nullable Long ids with plain
 * accessors.
 */
package com.cytenia.ezoffice.microblog.po;

import java.io.Serializable;

/** 
 * <p>微博@事件的接收用户实体类</p>
 */
public class WeiboReceiveUserPO implements Serializable{
	private Long id;
	private Long weibo_id;	//微博文章ID
	private Long receive_user_id;	//消息接收人ID
	private Long author_comment_id;	//微博作者、评论发起人id
	/**
	 * All four ids are independent nullable Longs, and the setters store any value unchecked,
	 * including null or a value equal to another field.
	 */
	private Long source_author_comment_id;	//评论作者（源评论/转发作者）
	
	public Long getAuthor_comment_id() {
		return author_comment_id;
	}
	public Long getId() {
		return id;
	}
	public Long getReceive_user_id() {
		return receive_user_id;
	}
	public Long getSource_author_comment_id() {
		return source_author_comment_id;
	}
	public Long getWeibo_id() {
		return weibo_id;
	}
	public void setAuthor_comment_id(Long authorCommentId) {
		author_comment_id = authorCommentId;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setReceive_user_id(Long receiveUserId) {
		receive_user_id = receiveUserId;
	}
	public void setSource_author_comment_id(Long sourceAuthorCommentId) {
		source_author_comment_id = sourceAuthorCommentId;
	}
	public void setWeibo_id(Long weiboId) {
		weibo_id = weiboId;
	}

	
	
	

}
