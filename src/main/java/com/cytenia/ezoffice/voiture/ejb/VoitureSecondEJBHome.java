/*
 * Remote home that creates VoitureSecondEJB instances. Each create call may fail with
 * CreateException or RemoteException.
 */
package com.cytenia.ezoffice.voiture.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface VoitureSecondEJBHome extends EJBHome {
    public VoitureSecondEJB create() throws CreateException,RemoteException;
}
