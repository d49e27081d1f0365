/*
 * Remote home for messageSetting; create() may throw CreateException or RemoteException.
 */
package com.cytenia.ezoffice.message.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface messageSettingHome extends EJBHome {
	messageSetting create() throws CreateException,RemoteException;
}
