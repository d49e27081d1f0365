/*
 * Remote EJB interface for job qualification records: save and modify take a JobQualificationPO
 * and return a Long, and load and delete work by Long id.
 */
package com.cytenia.ezoffice.hrm.settings.ejb;

import com.cytenia.ezoffice.hrm.settings.po.JobQualificationPO;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface JobQualificationEJB extends EJBObject {

	public Long save(JobQualificationPO po) throws Exception, RemoteException;
	
	public JobQualificationPO load(Long id) throws Exception, RemoteException;
	
	public Long modify(JobQualificationPO po) throws Exception, RemoteException;
	
	public Boolean delete(Long id) throws Exception, RemoteException;
}
