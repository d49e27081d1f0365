/*
 * Local counterpart of JobQualificationEJB with the same save, load, modify and delete methods but
 * no RemoteException in their signatures.
 */
package com.cytenia.ezoffice.hrm.settings.ejb;

import com.cytenia.ezoffice.hrm.settings.po.JobQualificationPO;

import javax.ejb.EJBLocalObject;

public interface JobQualificationEJBLocal extends EJBLocalObject {

	public Long save(JobQualificationPO po) throws Exception;
	
	public JobQualificationPO load(Long id) throws Exception;
	
	public Long modify(JobQualificationPO po) throws Exception;
	
	public Boolean delete(Long id) throws Exception;
}
