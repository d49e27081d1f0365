/*
 * Remote EJB interface for emergency contact records: save and modify take a whole
 * EmergencyContactPO and return a Long, while load and delete work by Long id.
 */
package com.cytenia.ezoffice.hrm.settings.ejb;

import com.cytenia.ezoffice.hrm.settings.po.EmergencyContactPO;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface EmergencyContactEJB extends EJBObject {

	public Long save(EmergencyContactPO po) throws Exception, RemoteException;
	
	public EmergencyContactPO load(Long id) throws Exception, RemoteException;
	
	public Long modify(EmergencyContactPO po) throws Exception, RemoteException;
	
	public Boolean delete(Long id) throws Exception, RemoteException;
}
