/*
 * Local home whose create() gives same-JVM callers a WorkFlowFormEJBLocal, without
 * RemoteException.
 */
package com.cytenia.ezoffice.workflow.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface WorkFlowFormEJBLocalHome extends EJBLocalHome
{
	public WorkFlowFormEJBLocal create() throws CreateException;
}
