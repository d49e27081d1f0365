/*
 * Remote view of the metadata bean: both methods return query rows as string arrays, or null when
 * the query fails.
 */
package com.cytenia.ezoffice.customForm.ejb;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface DataBaseInfoEJB extends EJBObject
{
	public String[][] getTableInfo(String domainID, String tableId) throws RemoteException;

	public String[][] getFieldInfo(String tableId) throws RemoteException;
}
