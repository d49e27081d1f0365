/*
 * Local home for the receive-file-type bean; create returns GovReceiveFileTypeEJBLocal, throwing
 * only CreateException.
 */
package com.cytenia.govezoffice.documentmanager.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 *
 * 描述：该EJB接口是公文工单类型EJBLocalHome
 */
public interface GovReceiveFileTypeEJBLocalHome extends EJBLocalHome{
	public GovReceiveFileTypeEJBLocal create() throws CreateException;
}
