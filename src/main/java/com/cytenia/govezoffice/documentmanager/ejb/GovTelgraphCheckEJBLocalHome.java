/*
 * Local home whose create gives same-container callers a GovTelgraphCheckEJBLocal, without
 * RemoteException.
 */
package com.cytenia.govezoffice.documentmanager.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 *
 * 描述：该EJB接口是管请示电报
 */
public interface GovTelgraphCheckEJBLocalHome extends EJBLocalHome{
	public GovTelgraphCheckEJBLocal create() throws CreateException;
}
