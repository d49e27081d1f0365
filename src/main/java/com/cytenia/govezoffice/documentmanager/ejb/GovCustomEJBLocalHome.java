/*
 * Local home whose create gives same-container callers a GovCustomEJBLocal.
 */
package com.cytenia.govezoffice.documentmanager.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 *
 * 描述：该EJB接口是自定义表单
 */
public interface GovCustomEJBLocalHome extends EJBLocalHome{
	
	public GovCustomEJBLocal create() throws CreateException;
}
