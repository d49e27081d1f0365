/*
 * Remote home interface: create() gives clients a NotePaperEJB reference, and fails with
 * CreateException or RemoteException.
 */
package com.cytenia.ezoffice.personalwork.paper.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface NotePaperEJBHome extends EJBHome
{
    public NotePaperEJB create() throws CreateException, RemoteException;
}
