/*
 * Local view of the remind bean, with the same three methods as SystemRemindEJB but without
 * RemoteException, for callers in the same container.
 */
package com.cytenia.component.remind.ejb;

import java.util.Map;

import javax.ejb.EJBLocalObject;

public interface SystemRemindEJBLocal extends EJBLocalObject{
	/**
	 * 获取某个人的提醒事项数字符串
	 */
	public String getSystemRemindStr(String types, String userid)throws Exception;

	/**
	 * 获取某个人的提醒事项数
	 */
	public Integer getSystemReminCount(String sql)throws Exception;
	
	/**
	 * 获取某个人的提醒事项数
	 */
	public Map getSystemRemindsCount(Map mapsql)throws Exception;
}
