/*
 * Remote factory whose create() hands clients an EventEJB reference; CreateException reports
 * failure.
 */
package com.cytenia.ezoffice.workmanager.event.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface EventEJBHome extends EJBHome {
    public EventEJB create()
            throws CreateException, RemoteException;
}
