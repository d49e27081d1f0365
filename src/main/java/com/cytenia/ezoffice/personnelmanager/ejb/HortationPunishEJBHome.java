/*
 * Remote home interface whose create returns a HortationPunishEJB stub and may throw
 * CreateException or RemoteException.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface HortationPunishEJBHome extends EJBHome {
    public HortationPunishEJB create() throws CreateException,
            RemoteException;
}
