/*
 * Remote home interface whose create call returns a remote relation bean reference.
 */
package com.cytenia.ezoffice.relation.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * 远程对象
 */

public interface RelationEJBHome extends EJBHome {
	public RelationEJB create() throws CreateException, RemoteException;
}
