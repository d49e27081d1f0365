package com.cytenia.govezoffice.documentmanager.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 *
 * 描述：该EJB接口是公文工单类型EJBHome
 */
public interface GovReceiveFileTypeEJBHome extends EJBHome{
	/**
	 * 
	 * 返回：GovReceiveFileTypeEJB
	 */
	public GovReceiveFileTypeEJB create() throws CreateException,RemoteException;
}
