/*
 * Local home through which the EJB container hands out WorkReportLeaderEJBLocal references from a
 * no-argument create.
 */
package com.cytenia.ezoffice.workmanager.workreport.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface WorkReportLeaderEJBLocalHome extends EJBLocalHome{
	public WorkReportLeaderEJBLocal create() throws CreateException;
}
