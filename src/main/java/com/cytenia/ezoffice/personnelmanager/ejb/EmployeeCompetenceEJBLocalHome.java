/*
 * Local home interface whose create method hands in-process callers an EmployeeCompetenceEJBLocal
 * reference.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface EmployeeCompetenceEJBLocalHome extends EJBLocalHome {

    public EmployeeCompetenceEJBLocal create() throws CreateException;

}
