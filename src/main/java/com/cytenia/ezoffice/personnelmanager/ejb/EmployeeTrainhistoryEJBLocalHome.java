/*
 * Local home interface whose create returns an EmployeeTrainhistoryEJBLocal for in-process
 * callers.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface EmployeeTrainhistoryEJBLocalHome extends EJBLocalHome {

    public EmployeeTrainhistoryEJBLocal create() throws CreateException;

}
