/*
 * Local home whose create() returns a VocationQulificationEJBLocal for same-JVM callers.
 */
package com.cytenia.ezoffice.hrm.settings.ejb;

import javax.ejb.EJBLocalHome;

public abstract interface VocationQulificationEJBLocalHome extends EJBLocalHome
{
	public VocationQulificationEJBLocal create() throws javax.ejb.CreateException;
	
}
