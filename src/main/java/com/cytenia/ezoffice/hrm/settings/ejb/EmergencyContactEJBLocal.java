/*
 * Local, in-container counterpart of EmergencyContactEJB with the same save, load, modify and
 * delete methods but no RemoteException in their signatures.
 */
package com.cytenia.ezoffice.hrm.settings.ejb;

import com.cytenia.ezoffice.hrm.settings.po.EmergencyContactPO;

import javax.ejb.EJBLocalObject;

public interface EmergencyContactEJBLocal extends EJBLocalObject {

	public Long save(EmergencyContactPO po) throws Exception;
	
	public EmergencyContactPO load(Long id) throws Exception;
	
	public Long modify(EmergencyContactPO po) throws Exception;
	
	public Boolean delete(Long id) throws Exception;
}
