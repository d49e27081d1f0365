/*
 * Remote home whose create() hands out EmpAttendanceEJB references, failing with CreateException
 * or RemoteException.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface EmpAttendanceEJBHome extends EJBHome {
	public EmpAttendanceEJB create() throws CreateException, RemoteException;
}
