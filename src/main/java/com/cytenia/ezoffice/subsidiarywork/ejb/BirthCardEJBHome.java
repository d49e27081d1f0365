/*
 * Remote home whose create returns a new BirthCardEJB reference.
 */
package com.cytenia.ezoffice.subsidiarywork.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface BirthCardEJBHome extends EJBHome {
    public BirthCardEJB create() throws CreateException, RemoteException;

}
