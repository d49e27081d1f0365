/*
 * Local counterpart of PartyInfoEJB offering the same nine record and history methods, without
 * RemoteException, for callers in the same container.
 */
package com.cytenia.ezoffice.hrm.settings.ejb;

import com.cytenia.ezoffice.hrm.settings.po.PartyHistoryInfoPO;
import com.cytenia.ezoffice.hrm.settings.po.PartyInfoPO;

import java.util.Map;

import javax.ejb.EJBLocalObject;

public interface PartyInfoEJBLocal extends EJBLocalObject {
	
	public Long save(PartyInfoPO po) throws Exception;
	
	public PartyInfoPO load(Long id) throws Exception;
	
	public Long modify(PartyInfoPO po) throws Exception;
	
	public Boolean delete(Long id) throws Exception;
	
	public Boolean batchDel(String ids) throws Exception;
	
	public Long saveHistory(PartyHistoryInfoPO po) throws Exception;
	
	public Map loadPartyHistory(Long partyId) throws Exception;
	
	public PartyHistoryInfoPO loadHistory(String historyId) throws Exception;
	
	/**
	 * back takes a party id and returns a Long, as save and modify do.
	 */
	public Long back(Long partyId) throws Exception;
}
