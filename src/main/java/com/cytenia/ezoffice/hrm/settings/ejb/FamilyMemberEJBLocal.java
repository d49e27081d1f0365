/*
 * Local counterpart of FamilyMemberEJB with the same four record methods, declared without
 * RemoteException for callers in the same container.
 */
package com.cytenia.ezoffice.hrm.settings.ejb;

import com.cytenia.ezoffice.hrm.settings.po.FamilyMemberPO;

import javax.ejb.EJBLocalObject;

public interface FamilyMemberEJBLocal extends EJBLocalObject {

	public Long save(FamilyMemberPO po) throws Exception;
	
	public FamilyMemberPO load(Long id) throws Exception;
	
	public Long modify(FamilyMemberPO po) throws Exception;
	
	public Boolean delete(Long id) throws Exception;
}
