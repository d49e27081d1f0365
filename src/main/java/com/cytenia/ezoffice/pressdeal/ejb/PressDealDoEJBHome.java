/*
 * Remote home interface whose create returns a PressDealDoEJB, throwing CreateException or
 * RemoteException.
 */
package com.cytenia.ezoffice.pressdeal.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface PressDealDoEJBHome
    extends EJBHome
{

    public abstract PressDealDoEJB create()
        throws CreateException, RemoteException;
}
