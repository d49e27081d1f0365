/*
 * Remote view of party settings whose methods match PartySettingEJBBean's. save and modify return
 * the record id, -2 for a name already used in the same domain, or -1 by default.
 * getPartySettingList returns id and name pairs for one domain.
 */
package com.cytenia.ezoffice.hrm.settings.ejb;

import com.cytenia.ezoffice.hrm.settings.po.PartySettingPO;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

public interface PartySettingEJB extends EJBObject {

	public Long save(PartySettingPO po) throws Exception, RemoteException;
	
	public PartySettingPO load(Long id) throws Exception, RemoteException;
	
	public Long modify(PartySettingPO po) throws Exception, RemoteException;
	
	public Boolean delete(Long id) throws Exception, RemoteException;
	
	public Boolean batchDel(String ids) throws Exception, RemoteException;
	
	public List getPartySettingList(Long domainId) throws Exception, RemoteException;
}
