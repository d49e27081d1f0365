/*
 * Remote business interface for work report products: listing by user and sort order, loading one
 * record as a Map, adding, updating, and batch deleting by an id string, plus lookups by cycle and
 * user and by product and user. Clients obtain an instance from WorkReportProductEJBHome.create,
 * and every method declares RemoteException because calls pass through the container's remote
 * stub.
 */
package com.cytenia.ezoffice.workmanager.workreport.ejb;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.ejb.EJBObject;

public interface WorkReportProductEJB extends EJBObject {
    
    public Vector list(String strUserId, String sorts) throws Exception,RemoteException;
    
    public Map load(String strId) throws Exception,RemoteException;
    
    public void add
	(
		String strCycle,
		String strStartDate,
		String strEndDate,
		String strRemark,
		String strTemplateId,
		String[] userIds,
		String[] objectTypes,
		String[] authTypes
	)throws Exception,RemoteException;
    
    /**
     * Unlike add, update takes the record id and a name but no start or end date.
     */
    public void update
	(
		String strId,
		String name,
		String strCycle,					
		String strRemark,
		String strTemplateId,
		String[] userIds,
		String[] objectTypes,
		String[] authTypes
	)throws Exception,RemoteException;
    
    /**
     * The ids arrive as one string, and the outcome is returned as a String rather than thrown.
     */
    public String delBatch(String strId) throws Exception,RemoteException;
    
    public List see(String cycle, Long userId) throws Exception,RemoteException;
    
    public String template(String productId, Long userId) throws Exception,RemoteException;
    
    public List initList(List result) throws Exception, RemoteException;
}
