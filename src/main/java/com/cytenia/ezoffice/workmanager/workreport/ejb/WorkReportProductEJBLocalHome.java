/*
 * Local home that yields WorkReportProductEJBLocal instances from a no-argument create.
 */
package com.cytenia.ezoffice.workmanager.workreport.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface WorkReportProductEJBLocalHome extends EJBLocalHome{
	public WorkReportProductEJBLocal create() throws CreateException;
}
