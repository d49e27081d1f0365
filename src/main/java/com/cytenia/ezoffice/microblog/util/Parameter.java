/*
 * Plain JavaBean that carries a list query's nine filter values as strings; each is null until set
 * and is never parsed or checked here. The accessor names, underscores included, are the property
 * names a template reads, so renaming a getter changes what the page sees.
 */
package com.cytenia.ezoffice.microblog.util;

/**
 * 微博查询条件: a list's query, handed to the page as parameter.
 */
public class Parameter {

	private String current_latest_id;
	private String is_current_user;
	private String keyword;
	private String keyword_refer;
	private String oa_user_id;
	private String order;
	private String range;
	private String type;
	private String weibo_user_id;

	public String getCurrent_latest_id() {
		return current_latest_id;
	}

	public void setCurrent_latest_id(String current_latest_id) {
		this.current_latest_id = current_latest_id;
	}

	public String getIs_current_user() {
		return is_current_user;
	}

	public void setIs_current_user(String is_current_user) {
		this.is_current_user = is_current_user;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getKeyword_refer() {
		return keyword_refer;
	}

	public void setKeyword_refer(String keyword_refer) {
		this.keyword_refer = keyword_refer;
	}

	public String getOa_user_id() {
		return oa_user_id;
	}

	public void setOa_user_id(String oa_user_id) {
		this.oa_user_id = oa_user_id;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getRange() {
		return range;
	}

	public void setRange(String range) {
		this.range = range;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getWeibo_user_id() {
		return weibo_user_id;
	}

	public void setWeibo_user_id(String weibo_user_id) {
		this.weibo_user_id = weibo_user_id;
	}
}
