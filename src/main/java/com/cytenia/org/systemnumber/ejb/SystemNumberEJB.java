/*
 * Remote business interface of the system-number session bean, declaring the operations
 * SystemNumberEJBBean implements; it is the type the remote home's create returns.
 */
package com.cytenia.org.systemnumber.ejb;

import com.cytenia.org.systemnumber.po.SystemNumberPO;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface SystemNumberEJB extends EJBObject {
	public void delBatch(String ids) throws Exception, RemoteException;

	public void delAll(String wherePara) throws Exception, RemoteException;

	public String add(SystemNumberPO po) throws Exception, RemoteException;

	public SystemNumberPO load(String editId) throws Exception, RemoteException;

	public String update(SystemNumberPO params, String editId) throws Exception, RemoteException;
}
