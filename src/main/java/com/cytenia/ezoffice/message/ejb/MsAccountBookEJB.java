/*
 * Remote interface exposing getMeAccountInfo, which takes a user ID and returns a String over RMI.
 */
package com.cytenia.ezoffice.message.ejb;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import net.sf.hibernate.HibernateException;

public interface MsAccountBookEJB extends EJBObject{
	
	public String getMeAccountInfo(String userID) 
	throws Exception,RemoteException,HibernateException;
}
