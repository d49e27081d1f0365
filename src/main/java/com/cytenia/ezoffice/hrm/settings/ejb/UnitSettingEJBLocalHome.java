/*
 * Local home whose create() returns a UnitSettingEJBLocal for same-JVM callers.
 */
package com.cytenia.ezoffice.hrm.settings.ejb;

import javax.ejb.EJBLocalHome;

public abstract interface UnitSettingEJBLocalHome extends EJBLocalHome
{
	public UnitSettingEJBLocal create() throws javax.ejb.CreateException;
	
}
