/*
 * Local home: create() returns the in-JVM SyxxEJBLocal view of the submission bean.
 */
package com.cytenia.ezoffice.infosend.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface SyxxEJBLocalHome extends EJBLocalHome {
	public SyxxEJBLocal create() throws CreateException;
}
