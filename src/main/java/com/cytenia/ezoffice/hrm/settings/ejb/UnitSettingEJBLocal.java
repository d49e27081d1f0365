/*
 * Same-JVM view of UnitSettingEJBBean with the same operations as UnitSettingEJB but without
 * RemoteException; obtained from UnitSettingEJBLocalHome.
 */
package com.cytenia.ezoffice.hrm.settings.ejb;

import com.cytenia.ezoffice.hrm.settings.po.UnitSettingPO;

import java.util.List;

import javax.ejb.EJBLocalObject;

public abstract interface UnitSettingEJBLocal extends EJBLocalObject
{
	public abstract Long save(UnitSettingPO po) throws Exception;
	
	public abstract UnitSettingPO load(Long sysId) throws Exception;
	
	public abstract Long modify(UnitSettingPO po) throws Exception;
	
	public abstract Boolean delete(Long sysId) throws Exception;
	
	/**
	 * sysIds is comma-separated; blank entries are ignored.
	 */
	public abstract Boolean batchDel(String sysIds) throws Exception;
	
	public List getUnitList(Long domainId) throws Exception;
	
}
