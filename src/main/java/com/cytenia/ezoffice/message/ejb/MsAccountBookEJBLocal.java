/*
 * Local counterpart of MsAccountBookEJB with the same method but no RemoteException.
 */
package com.cytenia.ezoffice.message.ejb;

import javax.ejb.EJBLocalObject;

import net.sf.hibernate.HibernateException;

public interface MsAccountBookEJBLocal extends EJBLocalObject{
	
	public String getMeAccountInfo(String userID) 
		throws Exception,HibernateException;
}
