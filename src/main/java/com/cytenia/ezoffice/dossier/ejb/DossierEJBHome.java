/*
 * Remote home whose no-argument create() returns a DossierEJB reference to remote callers.
 */
package com.cytenia.ezoffice.dossier.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface DossierEJBHome extends EJBHome {

    public DossierEJB create() throws CreateException, RemoteException;

}
