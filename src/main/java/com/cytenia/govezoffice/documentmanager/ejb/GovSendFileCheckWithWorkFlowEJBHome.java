package com.cytenia.govezoffice.documentmanager.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * 描述：该EJB接口是签报管理WithWorkFlowEJBHome
 */
public interface GovSendFileCheckWithWorkFlowEJBHome extends EJBHome{
	/**
	 * 
	 * 返回：GovSendFileCheckWithWorkFlowEJB
	 */
	public GovSendFileCheckWithWorkFlowEJB create() throws CreateException,RemoteException;
}
