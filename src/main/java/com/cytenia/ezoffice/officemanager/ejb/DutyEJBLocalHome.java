/*
 * Local EJB home whose create returns DutyEJBLocal and declares only CreateException.
 */
package com.cytenia.ezoffice.officemanager.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface DutyEJBLocalHome extends EJBLocalHome {

    public DutyEJBLocal create() throws CreateException;
}
