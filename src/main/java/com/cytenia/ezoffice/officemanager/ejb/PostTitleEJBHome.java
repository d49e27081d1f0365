/*
 * Remote EJB home whose create method returns a PostTitleEJB remote reference.
 */
package com.cytenia.ezoffice.officemanager.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface PostTitleEJBHome extends EJBHome {

    public PostTitleEJB create() throws CreateException, RemoteException;
}
