/*
 * Remote home interface whose create() yields an OrgWrapEJB reference.
 */
package com.cytenia.ezoffice.personalwork.setup.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface OrgWrapEJBHome extends EJBHome {
	public OrgWrapEJB create() throws CreateException,RemoteException;
}
