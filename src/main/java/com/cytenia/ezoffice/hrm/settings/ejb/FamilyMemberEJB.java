/*
 * Remote EJB interface for family member records: save and modify take a FamilyMemberPO and return
 * a Long, and load and delete work by Long id.
 */
package com.cytenia.ezoffice.hrm.settings.ejb;

import com.cytenia.ezoffice.hrm.settings.po.FamilyMemberPO;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface FamilyMemberEJB extends EJBObject {

	public Long save(FamilyMemberPO po) throws Exception, RemoteException;
	
	public FamilyMemberPO load(Long id) throws Exception, RemoteException;
	
	public Long modify(FamilyMemberPO po) throws Exception, RemoteException;
	
	public Boolean delete(Long id) throws Exception, RemoteException;
}
