/*
 * Local home interface whose create returns an EmployeeEdustoryEJBLocal for in-process callers.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface EmployeeEdustoryEJBLocalHome extends EJBLocalHome {

    public EmployeeEdustoryEJBLocal create() throws CreateException;

}
