/*
 * Records that one user follows another, with the time and the display name and photo to show.
 * Unlike the other beans here, it does not implement Serializable. Its accessors store values as
 * given.
 */
package com.cytenia.ezoffice.microblog.po;

import java.util.Date;

public class Weibo_attentionPO {
     private Long id;
     /**
      * The two user ids differ by one suffix, so the setters are easy to swap. Their roles are set
      * by the code that fills them.
      */
     private Long attentioned_user_id;	
     private Long attention_user_id;
     /**
      * Time the follow was recorded, null until set.
      */
     private Date attention_time;
     private String empLivingPhoto;
     private String userName;
	public Long getId() {
		return id;
	}
	public Date getAttention_time() {
		return attention_time;
	}
	public Long getAttentioned_user_id() {
		return attentioned_user_id;
	}
	public void setAttention_user_id(Long attention_user_id) {
		this.attention_user_id = attention_user_id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setAttention_time(Date attention_time) {
		this.attention_time = attention_time;
	}
	public void setAttentioned_user_id(Long attentioned_user_id) {
		this.attentioned_user_id = attentioned_user_id;
	}
	public void setEmpLivingPhoto(String empLivingPhoto) {
		this.empLivingPhoto = empLivingPhoto;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public Long getAttention_user_id() {
		return attention_user_id;
	}
	public String getEmpLivingPhoto() {
		return empLivingPhoto;
	}
	public String getUserName() {
		return userName;
	}	
}
