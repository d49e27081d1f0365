/*
 * Remote home for the request-form bean; clients call create to get a GovPleaseCheckEJB.
 */
package com.cytenia.govezoffice.documentmanager.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 *
 * 描述：该EJB接口是管请示单
 */
public interface GovPleaseCheckEJBHome extends EJBHome{
	
	public GovPleaseCheckEJB create() throws CreateException,RemoteException;
}
