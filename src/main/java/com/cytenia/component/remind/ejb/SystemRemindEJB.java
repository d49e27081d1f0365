/*
 * Remote component interface of the remind session bean, declaring the three query methods that
 * SystemRemindEJBBean implements.
 */
package com.cytenia.component.remind.ejb;

import java.rmi.RemoteException;
import java.util.Map;

import javax.ejb.EJBObject;

public interface SystemRemindEJB extends EJBObject{
	/**
	 * 获取某个人的提醒事项数字符串
	 */
	public java.lang.String getSystemRemindStr(String types, String userid)throws Exception, RemoteException;

	/**
	 * 获取某个人的提醒事项数
	 */
	public java.lang.Integer getSystemReminCount(String sql)throws Exception, RemoteException;
	
	/**
	 * 获取某个人的提醒事项数
	 */
	public Map getSystemRemindsCount(Map mapsql)throws Exception, RemoteException;
}
