/*
 * Local home that returns WorkReportTemplateEJBLocal instances from a no-argument create.
 */
package com.cytenia.ezoffice.workmanager.workreport.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface WorkReportTemplateEJBLocalHome extends EJBLocalHome{
	public WorkReportTemplateEJBLocal create() throws CreateException;
}
