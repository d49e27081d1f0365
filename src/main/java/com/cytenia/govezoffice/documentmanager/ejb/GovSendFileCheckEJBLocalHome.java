/*
 * Local home whose create gives callers a GovSendFileCheckEJBLocal reference.
 */
package com.cytenia.govezoffice.documentmanager.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface GovSendFileCheckEJBLocalHome extends EJBLocalHome {

	public GovSendFileCheckEJBLocal create() throws CreateException;
}
