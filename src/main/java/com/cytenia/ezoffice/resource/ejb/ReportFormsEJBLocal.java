/*
 * Local view with the same two queries as ReportFormsEJB, without RemoteException, for callers in
 * the same JVM.
 */
package com.cytenia.ezoffice.resource.ejb;

import java.util.List;

import javax.ejb.EJBLocalObject;

public interface ReportFormsEJBLocal extends EJBLocalObject {
	
	public List search11(String date, String beginTime,
			String endTime, String periodicity,
			String quarter, String month,
			String year, String domain)
			throws Exception;
	
	public List getReportForms(String[] attention,String keyword)
			throws Exception;

}
