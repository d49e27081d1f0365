/*
 * In-process counterpart of WorkReportProductEJB with the same operations and parameter lists,
 * minus RemoteException, so callers inside the same container invoke it directly. Instances come
 * from WorkReportProductEJBLocalHome.create.
 */
package com.cytenia.ezoffice.workmanager.workreport.ejb;

import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.ejb.EJBLocalObject;

public interface WorkReportProductEJBLocal extends EJBLocalObject {
	public Vector list(String strUserId, String sorts)  throws Exception;
	public Map load(String strId) throws Exception;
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
	)throws Exception;
	/**
	 * Keep these parameter lists in step with the remote interface so both views expose the same
	 * operations.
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
	)throws Exception;
	public String delBatch(String strId) throws Exception;	
	public List see(String cycle, Long userId) throws Exception;
	public String template(String productId, Long userId) throws Exception;
	public List initList(List result) throws Exception;
}
