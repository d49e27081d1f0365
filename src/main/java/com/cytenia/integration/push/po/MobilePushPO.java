/*
 * Holds one mobile push message as JavaBean properties, each field commented where it is declared.
 * There is no constructor logic and no checking: an empty touser, or a sysmodule outside the
 * listed channels, is stored as given. serialVersionUID is fixed at 1, so changing the fields does
 * not change the stream id, and serialized copies must stay compatible by hand.
 */
package com.cytenia.integration.push.po;

import java.io.Serializable;
import java.util.Date;

/**
 * 手机推送消息：推送到微信、钉钉、evo推送的一条消息（PushUtil）
 */
public class MobilePushPO implements Serializable {

	private static final long serialVersionUID = 1L;
	private Long id;// 主键
	private Date createDate;// 创建时间
	private String title;// 标题
	private String description;// 摘要
	private String url;// 链接
	private String picurl;// 图片链接
	private String touser;// 接收人，多个以逗号分隔
	private String menumodule;// 业务模块，如mail、information、workflow
	private String sysmodule;// 推送通道：weixin、dingding、evo
	private String paramString;// 打开时的参数串
	private Long domain_id;// 域

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public String getTouser() {
		return touser;
	}

	public void setTouser(String touser) {
		this.touser = touser;
	}

	public String getMenumodule() {
		return menumodule;
	}

	public void setMenumodule(String menumodule) {
		this.menumodule = menumodule;
	}

	public String getSysmodule() {
		return sysmodule;
	}

	public void setSysmodule(String sysmodule) {
		this.sysmodule = sysmodule;
	}

	public String getParamString() {
		return paramString;
	}

	public void setParamString(String paramString) {
		this.paramString = paramString;
	}

	/**
	 * The property name is domain_id with an underscore, unlike domainId in the attendance
	 * classes, so bean introspection sees it as domain_id.
	 */
	public Long getDomain_id() {
		return domain_id;
	}

	public void setDomain_id(Long domain_id) {
		this.domain_id = domain_id;
	}
}
