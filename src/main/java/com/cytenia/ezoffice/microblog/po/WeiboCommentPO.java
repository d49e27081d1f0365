/*
 * Carries one comment on an entry: its sender and receiver ids, its text and time, the entry id,
 * and a comment_id kept beside the primary key. Besides the stored fields it holds two display
 * values that are filled in for listing. Its accessors store and return values unchecked.
 */
package com.cytenia.ezoffice.microblog.po;

import java.io.Serializable;
import java.util.Date;

/** 
 * <p>微博评论实体类</p>
 */
public class WeiboCommentPO implements Serializable{
	private Long id;				//主键ID
	private Long comment_id;	//评论ID
	private Long receive_user_id;	//评论接收人ID
	private Long send_user_id;		//评论发送人ID
	private Date comment_time;		//评论时间
	private String content;			//评论内容
	private Long weibo_id;			//微博ID
	/**
	 * The sender's name and photo, carried with the comment for its list (not stored).
	 */
	private String userName;
	/**
	 * Like userName, this is a plain String with no link to send_user_id, so a caller that changes
	 * the sender must refill both.
	 */
	private String empLivingPhoto;
	
	public Long getComment_id() {
		return comment_id;
	}
	public Date getComment_time() {
		return comment_time;
	}
	public String getContent() {
		return content;
	}
	public Long getId() {
		return id;
	}
	public Long getReceive_user_id() {
		return receive_user_id;
	}
	public Long getSend_user_id() {
		return send_user_id;
	}
	public Long getWeibo_id() {
		return weibo_id;
	}
	public void setComment_id(Long commentId) {
		comment_id = commentId;
	}
	public void setComment_time(Date commentTime) {
		comment_time = commentTime;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setReceive_user_id(Long receiveUserId) {
		receive_user_id = receiveUserId;
	}
	public void setSend_user_id(Long sendUserId) {
		send_user_id = sendUserId;
	}
	public void setWeibo_id(Long weiboId) {
		weibo_id = weiboId;
	}
	
	
	/**
	 * Bean property names follow the getters, so these two are userName and empLivingPhoto, while
	 * the stored fields keep underscores, as in comment_id.
	 */
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getEmpLivingPhoto() {
		return empLivingPhoto;
	}
	public void setEmpLivingPhoto(String empLivingPhoto) {
		this.empLivingPhoto = empLivingPhoto;
	}
}
