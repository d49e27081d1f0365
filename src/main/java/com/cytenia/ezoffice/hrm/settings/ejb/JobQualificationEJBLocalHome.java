/*
 * Local home whose create() returns a JobQualificationEJBLocal without any remote call.
 */
package com.cytenia.ezoffice.hrm.settings.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface JobQualificationEJBLocalHome extends EJBLocalHome {
	
	public JobQualificationEJBLocal create() throws CreateException;
}
