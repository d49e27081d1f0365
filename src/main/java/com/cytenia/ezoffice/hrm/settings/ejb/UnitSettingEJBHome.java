/*
 * Remote home whose create() returns a UnitSettingEJB session object.
 */
package com.cytenia.ezoffice.hrm.settings.ejb;

import javax.ejb.EJBHome;

public abstract interface UnitSettingEJBHome extends EJBHome
{
	public UnitSettingEJB create() throws javax.ejb.CreateException,java.rmi.RemoteException;
	
}
