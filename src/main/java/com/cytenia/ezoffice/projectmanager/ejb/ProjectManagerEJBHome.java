/*
 * Remote home: create() returns a ProjectManagerEJB, or throws CreateException or RemoteException.
 */
package com.cytenia.ezoffice.projectmanager.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface ProjectManagerEJBHome extends EJBHome {
    public ProjectManagerEJB create()
            throws CreateException, RemoteException;

}
