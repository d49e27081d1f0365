/*
 * Remote home whose create yields a WorkReportTemplateEJB, with the container raising
 * CreateException or RemoteException on failure.
 */
package com.cytenia.ezoffice.workmanager.workreport.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * 工作报告模板Home
 */
public interface WorkReportTemplateEJBHome extends EJBHome{
	
	WorkReportTemplateEJB create() throws CreateException, RemoteException;
}
