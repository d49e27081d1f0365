/*
 * Remote home of the report session bean; create() hands out a CustomizeReportEJB stub.
 */
package com.cytenia.ezoffice.hrm.report.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface CustomizeReportEJBHome extends EJBHome {
	public CustomizeReportEJB create()
		throws CreateException, RemoteException;
}
