/*
 * Local home whose create() returns an in-JVM DossierEJBLocal and throws no RemoteException.
 */
package com.cytenia.ezoffice.dossier.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface DossierEJBLocalHome extends EJBLocalHome {

    public DossierEJBLocal create() throws CreateException;

}
