/*
 * Remote client view of the document-submission bean: run an arbitrary HQL query, save or insert a
 * WdxxPO, load one by xxid, and delete a comma-separated id list. Every method can raise
 * RemoteException in addition to the bean's own exceptions.
 */
package com.cytenia.ezoffice.infosend.ejb;

import com.cytenia.ezoffice.infosend.po.WdxxPO;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

public interface WdxxEJB extends EJBObject {
	/**
	 * 根据hql语句查找实体
	 * @param hql
	 * @return实体根据hql语句
	 * @throws Exception
	 * @throws RemoteException
	 */
	public List getHql(String hql) throws Exception,RemoteException;
	/**
	 * 保存或新增方法
	 * @param po
	 * @return 是否保存成功
	 * @throws Exception
	 * @throws RemoteException
	 */
	public int save(WdxxPO po) throws Exception,RemoteException;
	/**
	 * 根据id查找实体
	 * @param xxid
	 * @return 文档信息实体
	 * @throws Exception
	 * @throws RemoteException
	 */
	public WdxxPO load(String xxid) throws Exception,RemoteException;
	/**
	 * 删除文档接口
	 * @param xxids
	 * @return 是否删除成功
	 * @throws Exception
	 * @throws RemoteException
	 */
	public int remove(String xxids) throws Exception,RemoteException;
}
