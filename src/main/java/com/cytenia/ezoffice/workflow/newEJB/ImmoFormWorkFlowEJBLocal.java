package com.cytenia.ezoffice.workflow.newEJB;

import java.util.Map;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the same three methods. It has no RemoteException, so callers must be co-located
 * with the bean.
 */
public interface ImmoFormWorkFlowEJBLocal extends EJBLocalObject {
	/**
	 * 
	 * @param sFreeWorkflowCode
	 *            String
	 * @param sFreework
	 *            String
	 * @param strWFID
	 *            String
	 * @return String[]
	 * @throws Exception
	 */
	String[] getCommPO(String sFreeWorkflowCode, String sFreework, String strWFID)
			throws Exception;

	Map getComment(String strFlowCode, String strWFID, String strWFT)
			throws Exception;

	String getImmoFormRealName(String strForm) throws Exception;
}
