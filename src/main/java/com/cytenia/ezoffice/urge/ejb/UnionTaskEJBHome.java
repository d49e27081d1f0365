/*
 * Remote home whose create returns a UnionTaskEJB stub for the union task bean.
 */
package com.cytenia.ezoffice.urge.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface UnionTaskEJBHome extends EJBHome {
	public UnionTaskEJB create() throws CreateException,RemoteException;
}
