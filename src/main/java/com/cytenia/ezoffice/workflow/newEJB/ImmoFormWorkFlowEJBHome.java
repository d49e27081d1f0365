package com.cytenia.ezoffice.workflow.newEJB;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Remote home. create() returns a new remote reference and may fail with CreateException or
 * RemoteException.
 */
public interface ImmoFormWorkFlowEJBHome extends EJBHome {
	/**
	 * 创建远程接口
	 * 
	 * @return ImmoFormWorkFlowEJB
	 * @throws CreateException
	 * @throws RemoteException
	 */
	ImmoFormWorkFlowEJB create() throws CreateException, RemoteException;
}
