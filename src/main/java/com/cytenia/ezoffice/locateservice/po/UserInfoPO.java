/*
 * Holds one user's locate settings: the user id, the linked EmployeeVO, the last locate time and
 * the whitelist flag.
 */
package com.cytenia.ezoffice.locateservice.po;

import com.cytenia.org.vo.usermanager.EmployeeVO;

import java.util.Date;

public class UserInfoPO {
	private Long userId;
	private EmployeeVO user;
	private Date lastLocateTime;
	/**
	 * Flag 1 marks the user as whitelisted and 0 as removed, as addWhite and delWhite set it;
	 * getWhiteList selects only 1.
	 */
	private Long isInWhiteList;
	
	public EmployeeVO getUser() {
		return user;
	}

	public void setUser(EmployeeVO user) {
		this.user = user;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Date getLastLocateTime() {
		return lastLocateTime;
	}

	public void setLastLocateTime(Date lastLocateTime) {
		this.lastLocateTime = lastLocateTime;
	}

	public Long getIsInWhiteList() {
		return isInWhiteList;
	}

	public void setIsInWhiteList(Long isInWhiteList) {
		this.isInWhiteList = isInWhiteList;
	}
}
