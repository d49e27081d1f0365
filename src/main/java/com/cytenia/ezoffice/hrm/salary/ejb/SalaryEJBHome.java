/*
 * Remote home: create() returns a SalaryEJB reference, failing with CreateException or
 * RemoteException.
 */
package com.cytenia.ezoffice.hrm.salary.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface SalaryEJBHome extends EJBHome
{
	public SalaryEJB create()throws RemoteException, CreateException;
}
