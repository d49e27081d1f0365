/*
 * Remote client view of a bean that checks whether a record id exists and returns rows for a
 * caller-supplied SQL string.
 */
package com.cytenia.govezoffice.exchange.ejb;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

/**
 * Remote interface for ElecFileEJBBean.
 */
public interface ElecFileEJB extends EJBObject 
{
	Boolean getHasRecordId(String recordId) throws RemoteException,Exception;
	
	List getSendDocProcRecord(String strSQL) throws RemoteException,Exception;
}
