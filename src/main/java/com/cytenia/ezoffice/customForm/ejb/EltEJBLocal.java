/*
 * Local counterpart of EltEJB with identical save and delete, dropping RemoteException for callers
 * in the same container.
 */
package com.cytenia.ezoffice.customForm.ejb;

import com.cytenia.ezoffice.customForm.po.TEltPO;

import javax.ejb.EJBLocalObject;

import net.sf.hibernate.HibernateException;

public interface EltEJBLocal extends EJBLocalObject
{
	public Boolean save(TEltPO elt, String domainId, String userId) throws HibernateException;

	public Boolean delete(String eltId) throws Exception;
}
