/*
 * Remote home for the come-file-unit bean; clients call create to get a GovComeFileUnitEJB.
 */
package com.cytenia.govezoffice.documentmanager.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 *
 * 描述：该EJB接口是管来文单位设置
 */
public interface GovComeFileUnitEJBHome extends EJBHome{

	public GovComeFileUnitEJB create() throws CreateException,RemoteException;
}
