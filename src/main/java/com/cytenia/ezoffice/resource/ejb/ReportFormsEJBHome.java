/*
 * Remote home whose create call gives remote clients a new ReportFormsEJB reference.
 */
package com.cytenia.ezoffice.resource.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface ReportFormsEJBHome extends EJBHome {
	public ReportFormsEJB create() throws CreateException,	RemoteException;
}
