/*
 * Local home whose create() returns an EmergencyContactEJBLocal without any remote call.
 */
package com.cytenia.ezoffice.hrm.settings.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface EmergencyContactEJBLocalHome extends EJBLocalHome {
	
	public EmergencyContactEJBLocal create() throws CreateException;
}
