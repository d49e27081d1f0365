/*
 * Carries one favorite record, tying weibo_id to favorite_user_id with the time it was saved, as a
 * Serializable bean whose setters store values unchecked.
 */
package com.cytenia.ezoffice.microblog.po;

import java.io.Serializable;
import java.util.Date;

/** 
 * <p>微博收藏实体类</p>
 */
public class WeiboFavoritePO implements Serializable{
	private Long id;
	private Long weibo_id;
	private Long favorite_user_id;
	/**
	 * The setter keeps the caller's Date object itself, not a copy, so later changes to that Date
	 * show through the getter.
	 */
	private Date favorite_time;
	
	public Date getFavorite_time() {
		return favorite_time;
	}
	public Long getFavorite_user_id() {
		return favorite_user_id;
	}
	public Long getId() {
		return id;
	}
	public Long getWeibo_id() {
		return weibo_id;
	}
	public void setFavorite_time(Date favoriteTime) {
		favorite_time = favoriteTime;
	}
	public void setFavorite_user_id(Long favoriteUserId) {
		favorite_user_id = favoriteUserId;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setWeibo_id(Long weiboId) {
		weibo_id = weiboId;
	}
}
