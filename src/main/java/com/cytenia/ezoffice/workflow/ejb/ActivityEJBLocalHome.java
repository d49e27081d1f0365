/*
 * Local home whose create() gives same-JVM callers an ActivityEJBLocal, without RemoteException.
 */
package com.cytenia.ezoffice.workflow.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface ActivityEJBLocalHome extends EJBLocalHome
{
	public ActivityEJBLocal create() throws CreateException;
}
