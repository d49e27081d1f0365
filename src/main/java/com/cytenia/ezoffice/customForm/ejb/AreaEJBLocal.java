/*
 * Local counterpart of AreaEJB with the same save and delete, minus RemoteException, for callers
 * in the same container.
 */
package com.cytenia.ezoffice.customForm.ejb;

import com.cytenia.ezoffice.customForm.po.TAreaPO;

import javax.ejb.EJBLocalObject;

import net.sf.hibernate.HibernateException;

public interface AreaEJBLocal extends EJBLocalObject
{
	public Long save(TAreaPO area, String domainId, String userId) throws HibernateException;

	public Boolean delete(String areaId) throws Exception;
}
