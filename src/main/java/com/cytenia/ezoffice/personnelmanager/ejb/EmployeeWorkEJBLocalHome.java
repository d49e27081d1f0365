/*
 * Local home interface whose create returns an EmployeeWorkEJBLocal for in-process callers.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface EmployeeWorkEJBLocalHome extends EJBLocalHome {

    public EmployeeWorkEJBLocal create() throws CreateException;

}
