/*
 * Remote business interface for area records: save takes an area plus domain and user ids and
 * returns a Long, and delete takes an area id.
 */
package com.cytenia.ezoffice.customForm.ejb;

import com.cytenia.ezoffice.customForm.po.TAreaPO;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import net.sf.hibernate.HibernateException;

public interface AreaEJB extends EJBObject
{
	public Long save(TAreaPO area, String domainId, String userId) throws HibernateException, RemoteException;

	public Boolean delete(String areaId) throws Exception, RemoteException;
}
