/*
 * Remote interface for card class nodes. It adds a node under a path for an organization, loads
 * one by node id, updates a name by path, and deletes nodes in batch or as personal nodes from an
 * id string. Every method may also throw RemoteException.
 */
package com.cytenia.ezoffice.subsidiarywork.ejb;

import javax.ejb.EJBObject;

public interface CardClassEJB extends EJBObject{
	/**
	 * 批删节点
	 * @exception java.rmi.RemoteException EJB远程异常
	 * @exception java.lang.Exception 一般业务异常
	 */
	public void delBatch(String ids)throws Exception,java.rmi.RemoteException;	
	/**
	 * 删除个人节点
	 * @exception java.rmi.RemoteException EJB远程异常
	 * @exception java.lang.Exception 一般业务异常
	 */
	public void delAll(String ids)throws Exception,java.rmi.RemoteException;	
	public String add(String name,String path,String remark,String orgId)throws Exception,java.rmi.RemoteException;
	public String load(String nodeId)throws Exception,java.rmi.RemoteException;
	public String update(String path,String name)throws Exception,java.rmi.RemoteException;
}
