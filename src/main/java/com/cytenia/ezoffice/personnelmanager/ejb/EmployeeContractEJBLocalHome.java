/*
 * Local home interface whose create returns an EmployeeContractEJBLocal for in-process callers.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface EmployeeContractEJBLocalHome extends EJBLocalHome {

    public EmployeeContractEJBLocal create() throws CreateException;

}
