/*
 * Remote home for the document-type bean; clients call create to get a GovTypeSetEJB.
 */
package com.cytenia.govezoffice.documentmanager.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 *
 * 描述：该EJB接口是公文管理文种设置
 */
public interface GovTypeSetEJBHome extends EJBHome{
	
	public GovTypeSetEJB create() throws CreateException,RemoteException;
}
