/*
 * Remote view of UnitSettingEJBBean: CRUD on UnitSettingPO plus batch delete and per-domain
 * listing; save and modify return -2 when the unit name is already used in the domain.
 */
package com.cytenia.ezoffice.hrm.settings.ejb;

import com.cytenia.ezoffice.hrm.settings.po.UnitSettingPO;

import java.util.List;

import javax.ejb.EJBObject;

public abstract interface UnitSettingEJB extends EJBObject
{
	public abstract Long save(UnitSettingPO po) throws Exception, java.rmi.RemoteException;
	
	public abstract UnitSettingPO load(Long sysId) throws Exception, java.rmi.RemoteException;
	
	public abstract Long modify(UnitSettingPO po) throws Exception, java.rmi.RemoteException;
	
	public abstract Boolean delete(Long sysId) throws Exception, java.rmi.RemoteException;
	
	/**
	 * sysIds is a comma-separated list of numeric ids.
	 */
	public abstract Boolean batchDel(String sysIds) throws Exception, java.rmi.RemoteException;
	
	public List getUnitList(Long domainId) throws Exception, java.rmi.RemoteException;
	
}
