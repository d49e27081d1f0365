/*
 * Remote home for the custom-form bean; create returns a GovCustomEJB or throws CreateException.
 */
package com.cytenia.govezoffice.documentmanager.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 *
 * 描述：该EJB接口是自定义表单
 */
public interface GovCustomEJBHome extends EJBHome{
	
	public GovCustomEJB create() throws CreateException,RemoteException;
}
