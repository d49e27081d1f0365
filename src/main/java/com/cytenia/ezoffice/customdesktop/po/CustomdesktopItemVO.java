/*
 * Plain holder of four string settings for one desktop menu entry (its title, link target, popup
 * title and whether it shows as a confirm/cancel choice), where every field starts null and is
 * only read or written through its getter and setter.
 */
package com.cytenia.ezoffice.customdesktop.po;

/**
 * CustomdesktopItemVO value object 用于用户自定义参数设置
 * 
 */
public class CustomdesktopItemVO {

	private String title; // 菜单名称  如：公文管理..

	private String link; // 菜单链接地址  如：../officialdocument/index.jsp

	private String poptitle; // 弹出窗口title  消息弹出框使用打开新窗口则为新窗口name

	private String isConf; // 是否是确定/取消的形式

	public CustomdesktopItemVO() {
	}

	public String getIsConf() {
		return isConf;
	}

	public String getLink() {
		return link;
	}

	public String getPoptitle() {
		return poptitle;
	}

	public String getTitle() {
		return title;
	}

	public void setIsConf(String isConf) {
		this.isConf = isConf;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setPoptitle(String poptitle) {
		this.poptitle = poptitle;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
