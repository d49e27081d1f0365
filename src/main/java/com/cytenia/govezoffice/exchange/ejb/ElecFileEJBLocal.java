/*
 * In-process counterpart of ElecFileEJB with the same two queries, declaring only Exception
 * because no remote call is involved.
 */
package com.cytenia.govezoffice.exchange.ejb;

import java.util.List;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for ElecFileEJBBean.
 */
public interface ElecFileEJBLocal extends EJBLocalObject 
{
	Boolean getHasRecordId(String recordId) throws Exception;
	
	List getSendDocProcRecord(String strSQL) throws Exception;
}
