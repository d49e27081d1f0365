/*
 * Same-JVM counterpart of RzxxEJB offering save, load, modify and delete on RzxxPO without
 * RemoteException; obtained from RzxxEJBLocalHome.
 */
package com.cytenia.ezoffice.hrm.settings.ejb;

import com.cytenia.ezoffice.hrm.settings.po.RzxxPO;

import javax.ejb.EJBLocalObject;

public abstract interface RzxxEJBLocal extends EJBLocalObject
{
	public abstract Long save(RzxxPO po) throws Exception;
	
	public abstract RzxxPO load(Long sysId) throws Exception;
	
	public abstract Long modify(RzxxPO po) throws Exception;
	
	public abstract Boolean delete(Long sysId) throws Exception;
	
}
