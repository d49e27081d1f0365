/*
 * Local view with the same six methods as PartySettingEJB, free of RemoteException; batchDel takes
 * the ids as one comma-separated String such as "3,5".
 */
package com.cytenia.ezoffice.hrm.settings.ejb;

import com.cytenia.ezoffice.hrm.settings.po.PartySettingPO;

import java.util.List;

import javax.ejb.EJBLocalObject;

public interface PartySettingEJBLocal extends EJBLocalObject {

	public Long save(PartySettingPO po) throws Exception;
	
	public PartySettingPO load(Long id) throws Exception;
	
	public Long modify(PartySettingPO po) throws Exception;
	
	public Boolean delete(Long id) throws Exception;
	
	public Boolean batchDel(String ids) throws Exception;
	
	public List getPartySettingList(Long domainId) throws Exception;
}
