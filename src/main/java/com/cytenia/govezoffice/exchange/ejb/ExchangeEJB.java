/*
 * Remote client view of ExchangeEJBBean: reading exchanged documents, sending them to receiving
 * units, keeping local copies, listing records, changing receive status and withdrawing. Each call
 * maps onto the bean method of the same name. That method opens and closes its own Hibernate
 * session, so calls share no state and may come in any order.
 */
package com.cytenia.govezoffice.exchange.ejb;

import com.cytenia.govezoffice.exchange.po.ExchangeReceiveFilePO;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

/**
 * Remote interface for ExchangeEJBBean.
 */
public interface ExchangeEJB extends EJBObject 
{
	ExchangeReceiveFilePO getExchangeSendFilePOByLocal(String id) throws Exception,RemoteException;
	
	ExchangeReceiveFilePO getExchangeReceiveFilePOByRemote(String id) throws Exception,RemoteException;
	
	ExchangeReceiveFilePO getExchangeReceiveFilePOByLocal(String id) throws Exception,RemoteException;
	
	Boolean sendExchangeFile(ExchangeReceiveFilePO po,String receiveUnitId) throws Exception,RemoteException;
	
	Boolean saveExchangeFileLocal(ExchangeReceiveFilePO po) throws Exception,RemoteException;
	
	Boolean updateExchangeFileLocal(ExchangeReceiveFilePO po) throws Exception,RemoteException;
	
	List getExchangeFileAll(String whereSQL) throws Exception,RemoteException;
	
	Boolean setExchangeFileStatus(String targetId,String status) throws Exception,RemoteException;
	
	Boolean setSendFileStatus(String targetId) throws Exception,RemoteException;
	
	/**
	 * unitInfo holds @-separated unit entries whose fields are ;-separated; an entry whose first
	 * field is group expands to every unit in that group.
	 */
	Boolean sendExchangeFileForUnit(ExchangeReceiveFilePO po,String unitInfo) throws Exception,RemoteException;
	
	/**
	 * hsql is run as given, so the caller writes the whole query.
	 */
	List getRemoteList(String hsql) throws Exception,RemoteException;
	
	Boolean setExchangeFileStatus_new(String targetId,String status) throws Exception,RemoteException;
	
	Boolean setExchangeFileStatusAndUser(String targetId,String status,String userId,String userName) throws Exception,RemoteException;
	
	Boolean withdraw(String targetId) throws Exception,RemoteException;
	
	Boolean deleteExchangeStatus(String targetId) throws Exception,RemoteException;
}
