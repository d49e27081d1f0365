/*
 * Remote home whose create returns the remote SystemRemindEJB view of the remind bean.
 */
package com.cytenia.component.remind.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface SystemRemindEJBHome extends EJBHome{
	SystemRemindEJB create() throws CreateException, RemoteException;
}
