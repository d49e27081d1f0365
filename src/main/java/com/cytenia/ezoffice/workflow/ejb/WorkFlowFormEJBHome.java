/*
 * Remote home whose create() gives clients a WorkFlowFormEJB reference, failing with
 * CreateException or RemoteException.
 */
package com.cytenia.ezoffice.workflow.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface WorkFlowFormEJBHome extends EJBHome
{
	public WorkFlowFormEJB create() throws CreateException, RemoteException;
}
