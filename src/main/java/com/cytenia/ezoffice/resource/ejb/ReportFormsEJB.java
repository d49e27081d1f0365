/*
 * Remote business interface for the report-forms session bean, reached through
 * ReportFormsEJBHome.create; both queries return an untyped List.
 */
package com.cytenia.ezoffice.resource.ejb;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

public interface ReportFormsEJB extends EJBObject {
	
	public List search11(String date, String beginTime,
			String endTime, String periodicity,
			String quarter, String month,
			String year, String domain)
	throws Exception, RemoteException;
	
	public List getReportForms(String[] attention,String keyword)
	throws Exception, RemoteException;

}
