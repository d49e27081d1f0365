/*
 * Remote home interface that creates VoitureEJB instances. create may throw CreateException or
 * RemoteException.
 */
package com.cytenia.ezoffice.voiture.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface VoitureEJBHome extends EJBHome {
    public VoitureEJB create() throws CreateException,RemoteException;
}
