/*
 * Remote home interface whose create returns a NetdiskEJB remote reference.
 */
package com.cytenia.ezoffice.netdisk.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface NetdiskEJBHome extends EJBHome {
 NetdiskEJB create() throws CreateException,RemoteException;
}
