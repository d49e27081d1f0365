/*
 * Remote home for the topic-word bean; clients call create to get a GovTopicWordEJB.
 */
package com.cytenia.govezoffice.documentmanager.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 *
 * 描述：该EJB接口是公文管理主题词设置
 */
public interface GovTopicWordEJBHome extends EJBHome{
	
	public GovTopicWordEJB create() throws CreateException,RemoteException;
}
