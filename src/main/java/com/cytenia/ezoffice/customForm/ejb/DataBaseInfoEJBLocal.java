/*
 * Local view of the metadata bean; it declares Exception where the remote view declares
 * RemoteException.
 */
package com.cytenia.ezoffice.customForm.ejb;

import javax.ejb.EJBLocalObject;

public interface DataBaseInfoEJBLocal  extends EJBLocalObject
{
	public String[][] getTableInfo(String domainId, String tableIds) throws Exception;
	public String[][] getFieldInfo(String tableId) throws Exception;
}
