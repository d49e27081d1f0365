/*
 * Remote business interface that clients use to ask the container-managed bean to delete old
 * internal mail.
 */
package com.cytenia.org.basedata.ejb;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface DataClearEJB extends EJBObject {
	public void clearMail(String mailMonth,String mailType) throws RemoteException, Exception;
}
