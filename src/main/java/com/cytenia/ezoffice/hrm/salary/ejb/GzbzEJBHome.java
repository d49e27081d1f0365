/*
 * Remote home: create() returns a GzbzEJB and takes no arguments, like ejbCreate.
 */
package com.cytenia.ezoffice.hrm.salary.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface GzbzEJBHome extends EJBHome {
    GzbzEJB create() throws CreateException, RemoteException;
}
