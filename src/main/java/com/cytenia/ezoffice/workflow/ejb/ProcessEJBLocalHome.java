/*
 * Local home whose create() gives same-JVM callers a ProcessEJBLocal, without RemoteException.
 */
package com.cytenia.ezoffice.workflow.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface ProcessEJBLocalHome extends EJBLocalHome
{
	public ProcessEJBLocal create() throws CreateException;
}
