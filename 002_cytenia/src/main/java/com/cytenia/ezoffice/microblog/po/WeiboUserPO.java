/*
 * Holds one user's profile row: the employee id it belongs to, a signature line, three counters
 * and the id of the latest entry. Every field is read and written through plain accessors with no
 * checks.
 */
package com.cytenia.ezoffice.microblog.po;

import java.io.Serializable;

/** 
 *<p>微博用户实体类</p>
 */
public class WeiboUserPO implements Serializable{
	private Long id;
	private Long emp_id;	//员工id
	private String signature;	//签名（一句话介绍）
	/**
	 * The counters are Long wrappers that stay null until set, not 0, so a caller adding to one
	 * must handle null. Nothing here updates them when entries or follows change.
	 */
	private Long weibo_count;	//发表微博数
	private Long attention_count;	//关注人数
	private Long fans_count;		//粉丝数
	private Long latest_weibo_id;	//最新发表的微博id
	
	
	public Long getAttention_count() {
		return attention_count;
	}
	public Long getEmp_id() {
		return emp_id;
	}
	public Long getFans_count() {
		return fans_count;
	}
	public Long getId() {
		return id;
	}
	public Long getLatest_weibo_id() {
		return latest_weibo_id;
	}
	public String getSignature() {
		return signature;
	}
	public Long getWeibo_count() {
		return weibo_count;
	}
	public void setAttention_count(Long attentionCount) {
		attention_count = attentionCount;
	}
	public void setEmp_id(Long empId) {
		emp_id = empId;
	}
	public void setFans_count(Long fansCount) {
		fans_count = fansCount;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setLatest_weibo_id(Long latestWeiboId) {
		latest_weibo_id = latestWeiboId;
	}
	public void setSignature(String signature) {
		this.signature = signature;
	}
	public void setWeibo_count(Long weiboCount) {
		weibo_count = weiboCount;
	}
	
	
}
