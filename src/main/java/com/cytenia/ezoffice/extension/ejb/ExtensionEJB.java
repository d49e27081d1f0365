/*
 * Remote business interface of the extension session bean. Through it callers run assembled HQL
 * queries, add, update, load and delete extension field definitions, and save field values. Every
 * call may throw RemoteException.
 */
package com.cytenia.ezoffice.extension.ejb;

import com.cytenia.ezoffice.extension.po.ExtensionFieldPO;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

public interface ExtensionEJB extends EJBObject{
	public List getResultList(String hqlSelect,String hqlFrom,String hqlWhere) throws Exception, RemoteException;
	
	public Long addExtField(ExtensionFieldPO po) throws Exception, RemoteException;
	
	public Boolean delete(Long id) throws Exception, RemoteException;
	
	public Boolean batchDel(String ids) throws Exception, RemoteException;
	
	public ExtensionFieldPO load(Long id) throws Exception, RemoteException;
	
	public Long updateExtField(ExtensionFieldPO po) throws Exception, RemoteException;
	
	public Boolean saveExtFieldInfos(List list)throws Exception, RemoteException;
	

}
