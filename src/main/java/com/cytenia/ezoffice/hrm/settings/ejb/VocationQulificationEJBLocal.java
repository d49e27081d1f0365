/*
 * Same-JVM counterpart of VocationQulificationEJB: the same four operations on
 * VocationQulificationPO without RemoteException, obtained from VocationQulificationEJBLocalHome.
 */
package com.cytenia.ezoffice.hrm.settings.ejb;

import com.cytenia.ezoffice.hrm.settings.po.VocationQulificationPO;

import javax.ejb.EJBLocalObject;

public abstract interface VocationQulificationEJBLocal extends EJBLocalObject
{
	public abstract Long save(VocationQulificationPO po) throws Exception;
	
	public abstract VocationQulificationPO load(Long sysId) throws Exception;
	
	public abstract Long modify(VocationQulificationPO po) throws Exception;
	
	public abstract Boolean delete(Long sysId) throws Exception;
	
}
