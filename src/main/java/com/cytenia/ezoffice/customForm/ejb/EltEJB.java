/*
 * Remote business interface for TEltPO records: save takes the record plus domain and user ids and
 * reports a Boolean, and delete takes an id.
 */
package com.cytenia.ezoffice.customForm.ejb;

import com.cytenia.ezoffice.customForm.po.TEltPO;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import net.sf.hibernate.HibernateException;

public interface EltEJB extends EJBObject
{
	public Boolean save(TEltPO elt, String domainId, String userId) throws HibernateException, RemoteException;

	public Boolean delete(String eltId) throws Exception, RemoteException;
}
