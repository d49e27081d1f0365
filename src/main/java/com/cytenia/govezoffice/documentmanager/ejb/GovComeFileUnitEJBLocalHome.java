/*
 * Local home whose create gives same-container callers a GovComeFileUnitEJBLocal, with no
 * RemoteException.
 */
package com.cytenia.govezoffice.documentmanager.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 *
 * 描述：该EJB接口是管来文单位设置
 */
public interface GovComeFileUnitEJBLocalHome extends EJBLocalHome{
	public GovComeFileUnitEJBLocal create() throws CreateException;
}
