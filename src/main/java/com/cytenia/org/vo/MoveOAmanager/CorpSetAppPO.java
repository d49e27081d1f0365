/*
 * A plain bean for one application row of the enterprise account, with no logic; every field may
 * be null until set.
 */
package com.cytenia.org.vo.MoveOAmanager;

import java.io.Serializable;

/** An application of the WeChat enterprise account (企业号应用): its app id and name. */
public class CorpSetAppPO implements Serializable {

	/**
	 * Database key, separate from appid.
	 */
	private Long id;

	private String corpid;

	private String appid;

	private String appname;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getCorpid() {
		return corpid;
	}

	public void setCorpid(String corpid) {
		this.corpid = corpid;
	}

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getAppname() {
		return appname;
	}

	public void setAppname(String appname) {
		this.appname = appname;
	}
}
