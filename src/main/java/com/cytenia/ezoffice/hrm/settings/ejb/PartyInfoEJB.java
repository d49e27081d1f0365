/*
 * Remote EJB for party information and its history records. It offers save, load, modify and
 * delete by Long id, and batchDel with all ids in one String. Its history calls save a
 * PartyHistoryInfoPO, return a Map for one party, or load a single record.
 */
package com.cytenia.ezoffice.hrm.settings.ejb;

import com.cytenia.ezoffice.hrm.settings.po.PartyHistoryInfoPO;
import com.cytenia.ezoffice.hrm.settings.po.PartyInfoPO;

import java.rmi.RemoteException;
import java.util.Map;

import javax.ejb.EJBObject;

public interface PartyInfoEJB extends EJBObject {
	
	public Long save(PartyInfoPO po) throws Exception, RemoteException;
	
	public PartyInfoPO load(Long id) throws Exception, RemoteException;
	
	public Long modify(PartyInfoPO po) throws Exception, RemoteException;
	
	public Boolean delete(Long id) throws Exception, RemoteException;
	
	public Boolean batchDel(String ids) throws Exception, RemoteException;
	
	public Long saveHistory(PartyHistoryInfoPO po) throws Exception, RemoteException;
	
	public Map loadPartyHistory(Long partyId) throws Exception, RemoteException;
	
	/**
	 * Takes the history id as a String, unlike the Long party ids used by the other methods.
	 */
	public PartyHistoryInfoPO loadHistory(String historyId) throws Exception, RemoteException;
	
	public Long back(Long partyId) throws Exception, RemoteException;
}
