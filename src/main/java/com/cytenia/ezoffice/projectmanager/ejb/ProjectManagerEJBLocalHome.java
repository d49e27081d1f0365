/*
 * Local home: create() returns a ProjectManagerEJBLocal or throws CreateException, with no
 * RemoteException.
 */
package com.cytenia.ezoffice.projectmanager.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface ProjectManagerEJBLocalHome extends EJBLocalHome {
    public ProjectManagerEJBLocal create()
            throws CreateException;

}
