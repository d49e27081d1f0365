/*
 * Local home whose create() returns a RzxxEJBLocal for same-JVM callers.
 */
package com.cytenia.ezoffice.hrm.settings.ejb;

import javax.ejb.EJBLocalHome;

public abstract interface RzxxEJBLocalHome extends EJBLocalHome
{
	public RzxxEJBLocal create() throws javax.ejb.CreateException;
	
}
