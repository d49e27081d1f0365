/*
 * Home interface whose create() gives the remote WFPackageEJB view.
 */
package com.cytenia.ezoffice.workflow.newEJB;

import javax.ejb.EJBHome;

/**
 * <p>EJB Home for WFPackageEJB</p>
 */
public interface WFPackageEJBHome extends EJBHome {
    public WFPackageEJB create() throws javax.ejb.CreateException, java.rmi.RemoteException;
}
