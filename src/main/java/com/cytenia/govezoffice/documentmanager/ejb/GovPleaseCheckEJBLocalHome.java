/*
 * Local home whose create gives same-container callers a GovPleaseCheckEJBLocal, without
 * RemoteException.
 */
package com.cytenia.govezoffice.documentmanager.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 *
 * 描述：该EJB接口是管请示单
 */
public interface GovPleaseCheckEJBLocalHome extends EJBLocalHome{
	public GovPleaseCheckEJBLocal create() throws CreateException;
}
