/*
 * Remote EJB view through which clients save, load, modify and delete RzxxPO records by Long id;
 * obtained from RzxxEJBHome.create().
 */
package com.cytenia.ezoffice.hrm.settings.ejb;

import com.cytenia.ezoffice.hrm.settings.po.RzxxPO;

import javax.ejb.EJBObject;

public abstract interface RzxxEJB extends EJBObject
{
	public abstract Long save(RzxxPO po) throws Exception, java.rmi.RemoteException;
	
	public abstract RzxxPO load(Long sysId) throws Exception, java.rmi.RemoteException;
	
	public abstract Long modify(RzxxPO po) throws Exception, java.rmi.RemoteException;
	
	public abstract Boolean delete(Long sysId) throws Exception, java.rmi.RemoteException;
	
}
