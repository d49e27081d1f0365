/*
 * Remote view of the asset manager bean, with the same six operations as the local interface. Each
 * declares RemoteException for remote calls, plus a general Exception for failures inside the
 * bean.
 */
package com.cytenia.ezoffice.assetManager.ejb;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

public interface AssetManagerEJB extends EJBObject
{
	public Long  savePO(Object obj,String type) throws Exception,RemoteException;
	
	public List  getListByHQL(String hql) throws Exception,RemoteException;
	
	public Object  loadPO(String id,String type) throws Exception,RemoteException;
	
	public Long updatePO(Object obj,Long lastUpdateTime) throws Exception,RemoteException;
	
	public List getDataBySQL(String sql) throws Exception,RemoteException;
	
	public void excuteBySQL(String sql) throws Exception,RemoteException;

}
