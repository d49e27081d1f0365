/*
 * Local home whose create() returns in-container EmpAttendanceEJBLocal references.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface EmpAttendanceEJBLocalHome extends EJBLocalHome {
	public EmpAttendanceEJBLocal create() throws CreateException;

}
