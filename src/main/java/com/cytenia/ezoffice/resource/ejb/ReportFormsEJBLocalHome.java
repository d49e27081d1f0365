/*
 * Local home whose create call returns a ReportFormsEJBLocal for in-JVM callers.
 */
package com.cytenia.ezoffice.resource.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface ReportFormsEJBLocalHome extends EJBLocalHome {
	public ReportFormsEJBLocal create() throws CreateException;
}
