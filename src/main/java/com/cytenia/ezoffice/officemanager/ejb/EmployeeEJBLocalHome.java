/*
 * Local EJB home whose create returns EmployeeEJBLocal and declares only CreateException.
 */
package com.cytenia.ezoffice.officemanager.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface EmployeeEJBLocalHome extends EJBLocalHome {

    public EmployeeEJBLocal create() throws CreateException;
}
