/*
 * Remote home whose create returns the RemindEJB remote interface.
 */
package com.cytenia.ezoffice.remind.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface RemindEJBHome extends EJBHome {
    public RemindEJB create() throws CreateException, RemoteException;
}
