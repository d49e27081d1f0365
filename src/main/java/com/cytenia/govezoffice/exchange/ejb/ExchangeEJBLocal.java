/*
 * Same-JVM view of ExchangeEJBBean with the operations of ExchangeEJB but without RemoteException.
 * Each call maps onto the bean method of the same name and keeps no state between calls.
 */
package com.cytenia.govezoffice.exchange.ejb;

import com.cytenia.govezoffice.exchange.po.ExchangeReceiveFilePO;

import java.util.List;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for ExchangeEJBBean.
 */
public interface ExchangeEJBLocal extends EJBLocalObject 
{
	ExchangeReceiveFilePO getExchangeSendFilePOByLocal(String id) throws Exception;
	
	ExchangeReceiveFilePO getExchangeReceiveFilePOByRemote(String id) throws Exception;
	
	ExchangeReceiveFilePO getExchangeReceiveFilePOByLocal(String id) throws Exception;
	
	Boolean sendExchangeFile(ExchangeReceiveFilePO po,String receiveUnitId) throws Exception;
	
	Boolean saveExchangeFileLocal(ExchangeReceiveFilePO po) throws Exception;
	
	Boolean updateExchangeFileLocal(ExchangeReceiveFilePO po) throws Exception;
	
	List getExchangeFileAll(String whereSQL) throws Exception;
	
	Boolean setExchangeFileStatus(String id,String status) throws Exception;
	
	Boolean setSendFileStatus(String targetId) throws Exception;
	
	/**
	 * postIds takes the same value as unitInfo in the bean: @-separated entries, each a
	 * ;-separated field list, with group entries expanded to every member unit.
	 */
	Boolean sendExchangeFileForUnit(ExchangeReceiveFilePO po,String postIds) throws Exception;
	
	/**
	 * hsql is executed as given, so the caller writes the full query.
	 */
	List getRemoteList(String hsql) throws Exception;
	
	Boolean setExchangeFileStatus_new(String id,String status) throws Exception;
	
	Boolean setExchangeFileStatusAndUser(String id,String status,String userId,String userName) throws Exception;
	
	Boolean withdraw(String targetId) throws Exception;
	
	Boolean deleteExchangeStatus(String targetId) throws Exception;
}
