/*
 * Remote view for saving, loading, modifying and deleting VocationQulificationPO records keyed by
 * Long id; each call may also throw RemoteException. Obtained via VocationQulificationEJBHome.
 */
package com.cytenia.ezoffice.hrm.settings.ejb;

import com.cytenia.ezoffice.hrm.settings.po.VocationQulificationPO;

import javax.ejb.EJBObject;

public abstract interface VocationQulificationEJB extends EJBObject
{
	public abstract Long save(VocationQulificationPO po) throws Exception, java.rmi.RemoteException;
	
	public abstract VocationQulificationPO load(Long sysId) throws Exception, java.rmi.RemoteException;
	
	public abstract Long modify(VocationQulificationPO po) throws Exception, java.rmi.RemoteException;
	
	public abstract Boolean delete(Long sysId) throws Exception, java.rmi.RemoteException;
	
}
