/*
 * Remote home: create() returns an IncomeTaxRatioEJB reference, or fails with CreateException or
 * RemoteException.
 */
package com.cytenia.ezoffice.hrm.salary.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface IncomeTaxRatioEJBHome extends javax.ejb.EJBHome
{
	IncomeTaxRatioEJB create()throws javax.ejb.CreateException, javax.ejb.CreateException, java.rmi.RemoteException;
}
