/*
 * Remote home whose create returns a new AdageEJB reference.
 */
package com.cytenia.ezoffice.subsidiarywork.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface AdageEJBHome extends EJBHome {
    public AdageEJB create() throws CreateException, RemoteException;

}
