/*
 * Remote home whose create() gives clients an AddressClassEJB remote reference.
 */
package com.cytenia.ezoffice.personalwork.netaddress.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface AddressClassEJBHome extends EJBHome
{
    public AddressClassEJB create() throws CreateException, RemoteException;
}
