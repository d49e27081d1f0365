/*
 * Remote home whose create() hands out a RzxxEJB session object.
 */
package com.cytenia.ezoffice.hrm.settings.ejb;

import javax.ejb.EJBHome;

public abstract interface RzxxEJBHome extends EJBHome
{
	public RzxxEJB create() throws javax.ejb.CreateException,java.rmi.RemoteException;
	
}
