package com.cytenia.ezoffice.workflow.newEJB;

import java.rmi.RemoteException;
import java.util.Map;

import javax.ejb.EJBObject;

/**
 * Remote view of the bean. Every method also declares RemoteException, since a call through this
 * interface may cross process boundaries.
 */
public interface ImmoFormWorkFlowEJB extends EJBObject {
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
	public String[] getCommPO(String sFreeWorkflowCode, String sFreework,
			String strWFID) throws Exception, RemoteException;

	public Map getComment(String strFlowCode, String strWFID, String strWFT)
			throws Exception, RemoteException;

	public String getImmoFormRealName(String strForm) throws RemoteException, Exception;
}
