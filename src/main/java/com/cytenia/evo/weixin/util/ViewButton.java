/*
 * Menu button with its own type and url fields. Neither field has a default value, so both start
 * null.
 */
package com.cytenia.evo.weixin.util;

/**
 * 打开网页的菜单按钮（type=view）
 */
public class ViewButton extends Button {

	private String type;
	private String url;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
