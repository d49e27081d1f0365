/*
 * Remote home whose create() returns a VocationQulificationEJB session object.
 */
package com.cytenia.ezoffice.hrm.settings.ejb;

import javax.ejb.EJBHome;

public abstract interface VocationQulificationEJBHome extends EJBHome
{
	public VocationQulificationEJB create() throws javax.ejb.CreateException,java.rmi.RemoteException;
	
}
