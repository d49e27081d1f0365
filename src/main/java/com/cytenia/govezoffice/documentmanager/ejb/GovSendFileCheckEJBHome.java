/*
 * Remote home for the send-file-check bean; create returns GovSendFileCheckEJB or throws.
 */
package com.cytenia.govezoffice.documentmanager.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface GovSendFileCheckEJBHome extends EJBHome {

	public GovSendFileCheckEJB create() throws CreateException, RemoteException;
}
