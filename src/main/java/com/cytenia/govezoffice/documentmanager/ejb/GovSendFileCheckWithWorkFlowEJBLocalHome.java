/*
 * Local home for the send-file-check workflow bean; create returns
 * GovSendFileCheckWithWorkFlowEJBLocal, throwing only CreateException.
 */
package com.cytenia.govezoffice.documentmanager.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * 描述：该EJB接口是签报管理WithWorkFlowEJBLocalHome
 */
public interface GovSendFileCheckWithWorkFlowEJBLocalHome extends EJBLocalHome{
	public GovSendFileCheckWithWorkFlowEJBLocal create() throws CreateException;
}
