/*
 * Remote home for the telegraph-check bean; clients call create to get a GovTelgraphCheckEJB.
 */
package com.cytenia.govezoffice.documentmanager.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 *
 * 描述：该EJB接口是管请示电报
 */
public interface GovTelgraphCheckEJBHome extends EJBHome{
	
	public GovTelgraphCheckEJB create() throws CreateException,RemoteException;
}
