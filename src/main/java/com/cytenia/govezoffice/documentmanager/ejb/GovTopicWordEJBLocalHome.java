/*
 * Local home whose create gives same-container callers a GovTopicWordEJBLocal, without
 * RemoteException.
 */
package com.cytenia.govezoffice.documentmanager.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 *
 * 描述：该EJB接口是公文管理主题词设置
 */
public interface GovTopicWordEJBLocalHome extends EJBLocalHome{
	public GovTopicWordEJBLocal create() throws CreateException;
}
