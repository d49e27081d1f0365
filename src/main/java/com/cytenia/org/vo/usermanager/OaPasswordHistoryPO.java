package com.cytenia.org.vo.usermanager;

import java.io.Serializable;
import java.util.Date;

/**
 * No equals or hashCode is declared, so instances compare by identity. The password string is
 * stored exactly as the caller supplies it.
 */
public class OaPasswordHistoryPO implements Serializable{

	private Long historyId;
	
	private String historyPassword ;
	
	private String createUserId;
	
	private Date createdate;
	
	
	/**
	 * historyId is not set here and stays null until setHistoryId is called.
	 */
	public OaPasswordHistoryPO(String historyPassword, String createUserId,
			Date createdate) {
		this.historyPassword = historyPassword;
		this.createUserId = createUserId;
		this.createdate= createdate;
	}
	
	
	
	/**
	 * Leaves all four fields null.
	 */
	public OaPasswordHistoryPO()
	{
		
	}


	/**
	 * @return 返回 createUserId 属性值
	 */
	public String getCreateUserId() {
		return createUserId;
	}


	/**
	 * @return 返回 createdate 属性值
	 */
	public Date getCreatedate() {
		return createdate;
	}


	/**
	 * @return 返回 historyId 属性值
	 */
	public Long getHistoryId() {
		return historyId;
	}


	/**
	 * @return 返回 historyPassword 属性值
	 */
	public String getHistoryPassword() {
		return historyPassword;
	}


	/**
	 * @param createUserId 为createUserId赋值
	 */
	public void setCreateUserId(String createUserId) {
		this.createUserId = createUserId;
	}


	/**
	 * @param createdate 为createdate赋值
	 */
	public void setCreatedate(Date createdate) {
		this.createdate = createdate;
	}


	/**
	 * @param historyId 为historyId赋值
	 */
	public void setHistoryId(Long historyId) {
		this.historyId = historyId;
	}


	/**
	 * @param historyPassword 为historyPassword赋值
	 */
	public void setHistoryPassword(String historyPassword) {
		this.historyPassword = historyPassword;
	}
	
	
}
