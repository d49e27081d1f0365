/*
 * Local home that creates CustomizeReportEJBLocal references for callers in the same JVM.
 */
package com.cytenia.ezoffice.hrm.report.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface CustomizeReportEJBLocalHome  extends EJBLocalHome{
	public CustomizeReportEJBLocal create()
		throws CreateException;
}
